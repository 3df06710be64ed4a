/*
 * Central coordinator of the engine. The constructor reads app info from a bundled XML resource,
 * loads stored flags and the server list through AppDataStore, builds the screens and starts a
 * background launch request. Banner rows are filled by loadBanner, which falls back to a stored
 * default banner. They are drawn by paint and paintOverlay, with a striped placeholder when no
 * image arrived. The static fields are shared state read by other classes and by worker threads,
 * and the two ad counters change only under the instance lock. Status checks compare dotted
 * versions and store a newer release for hasUpdate, and prepareUrl adds the device and app
 * parameters to each engine request it builds.
 */
package unnamed;

import java.io.InputStream;
import java.util.Timer;
import java.util.Vector;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.List;
import javax.xml.rpc.Stub;

/**
 * The engine's hub: app info, start path, banners, the About menu and the
 * links, purchase and update checks behind AppController.
 */
public final class MainMidlet implements CommandListener {
    /**
     * Engine endpoints. Each one goes through prepareUrl before use, which hands it to
     * DeviceInfo.replaceUrlBase together with the selected server base.
     */
    private static final String STATUS_URL = "http://server-one.example/engine/java/AppStatus.php";
    private static final String ACTIVATION_URL = "http://server-one.example/engine/java/Activation.php";
    private static final String LAUNCH_URL = "http://server-one.example/engine/java/Launch.php";
    private static final String DOWNLOAD_URL = "http://server-one.example/engine/java/Download.php";
    private static final String FREE_APPS_URL = "http://server-one.example/engine/java/FreeApps.php";

    /**
     * Shared app state, filled by the constructor from the app info. The constructor replaces
     * sessionId with the stored upgrade counter, so "1" only holds until then.
     */
    static String appName = "", appVersion = "", productId = "", duc = "", adsId = "", buildNo = "",
            engineVersion = "", soundCredit = "", version = "", extra = "", sessionId = "1";
    static String midletName, midletVersion, titleText = "";
    /**
     * deviceWidth and deviceHeight are set by setSize and sent with every banner request as the w
     * and h arguments.
     */
    static int deviceWidth, deviceHeight, retryCount = 0;
    static int primaryColor, secondaryColor, tertiaryColor;
    /**
     * Banner geometry set by layout. Banners are centred on layoutWidth / 2, topRow is the top
     * edge of the header banner and bottomRow the bottom edge of the footer banner.
     */
    private static int layoutWidth, topRow, bottomRow;
    /**
     * gameRequested gates proceed, and bought switches ads off through checkUpdates.
     */
    static boolean enabled = false, syncEnabled = true, gameRequested = false, activated = false, bought = false;
    /**
     * downloadAvailable and moreDetailsAvailable make proceed show the message canvas instead of
     * the game.
     */
    static boolean finalScreen = false, downloadAvailable = false, moreDetailsAvailable = false, continueAllowed = false;

    protected AppController owner;
    /**
     * bParam is sent as the b argument of each banner call. releaseType is overwritten from the
     * app info.
     */
    String releaseType = "1", versionName = "", bParam = "", timeoutText = "30";
    String downloadPage = "", detailsPage = "";
    /**
     * These arrays run parallel to AppDataStore.serverUrls: index i holds that server's
     * feedback-password and unlock endpoints.
     */
    String[] passwordUrls, unlockUrls;
    int maxRetries = 3;
    boolean ready = false;
    Image bannerImage, largeBannerImage;
    /**
     * Link and ad id of the banner now shown in each row, used when that row is tapped. reportId
     * hands the tapped id to the reporting thread.
     */
    private String headerLink = "", headerId = "", footerLink = "", footerId = "", reportId = "", status = "";
    /**
     * Counts since the last report: banner calls that returned, and banners that produced an
     * image. Both change only under the instance lock, and reset sets them back to zero.
     */
    private int adRequests = 0, adsShown = 0;

    AppDataStore appDataStore;
    RegistrationStore imeiSource;
    RegistrationCanvas registrationScreen;
    ExitPromptCanvas exitPrompt;
    AboutScreen aboutScreen;
    ReviewForm promptForms;
    UrlFetcher urlFetcher;
    private FeedbackForm feedbackForm;
    private PrivacyPolicyForm privacyPolicyForm;
    private SoundCreditsForm soundCreditsForm;
    private UpdatePromptForm updatePromptForm;
    private MessageCanvas messageCanvas;
    private AdsService adsService;
    private List menu;
    private Command backCommand = new Command("Back", Command.BACK, 1);
    private Timer timer;

    /**
     * The order of steps matters. The app info must be read before the stored flags are written
     * from it. The server list must be read before passwordUrls and unlockUrls are sized, and
     * before prepareUrl builds the launch URL at the end.
     */
    public MainMidlet(AppController owner) {
        this.owner = owner;
        midletName = AppController.midlet.getAppProperty("MIDlet-Name");
        midletVersion = AppController.midlet.getAppProperty("MIDlet-Version");
        // Element positions are fixed: 0 name, 1 product id, 2 duc, 3 version, 4 build number, 5
        // ads id, 6 release type, 7 buy option, 8 free apps, 9 engine version, 10 sound credit.
        // With fewer than eleven elements, elementAt throws.
        Vector info = readAppInfo();
        appName = (String) info.elementAt(0);
        productId = (String) info.elementAt(1);
        duc = (String) info.elementAt(2);
        appVersion = (String) info.elementAt(3);
        buildNo = (String) info.elementAt(4);
        adsId = (String) info.elementAt(5);
        releaseType = (String) info.elementAt(6);
        engineVersion = (String) info.elementAt(9);
        soundCredit = (String) info.elementAt(10);
        version = versionName = appVersion;
        titleText = appName;

        appDataStore = new AppDataStore(this);
        // The session id sent with requests is the stored upgrade counter, so it can only be read
        // after AppDataStore has been constructed.
        sessionId = "" + AppDataStore.upgradeCounter;
        // The two flags from the app info ("1" means on) are written to storage and then read
        // back, so the static copies hold what was stored.
        AppDataStore.writeBuyAppOptionDB(info.elementAt(7).equals("1"), "bango");
        AppDataStore.writeFreeAppsDB(info.elementAt(8).equals("1"), AppDataStore.freeAppsLabel);
        AppDataStore.readBuyAppOptionDB();
        AppDataStore.readFreeAppsDB();
        AppDataStore.readUpdateFlag();
        AppDataStore.readServerUrls();
        bought = AppDataStore.readAuthorizedFlag();
        // Both arrays get one entry per configured server.
        passwordUrls = new String[AppDataStore.serverUrls.length];
        unlockUrls = new String[AppDataStore.serverUrls.length];
        for (int i = 0; i < passwordUrls.length; i++) {
            passwordUrls[i] = AppDataStore.serverUrls[i] + "/engine/java/FeedbackPassword.php";
            unlockUrls[i] = AppDataStore.serverUrls[i] + "/engine/java/Unlock.php";
        }

        new BuyAppOptions();
        imeiSource = new RegistrationStore(this);
        new DeviceInfo(this);
        urlFetcher = new UrlFetcher();
        adsService = new AdsServiceStub();
        registrationScreen = new RegistrationCanvas(this);
        exitPrompt = new ExitPromptCanvas(this);
        aboutScreen = new AboutScreen(this);
        feedbackForm = new FeedbackForm(this);
        privacyPolicyForm = new PrivacyPolicyForm(this);
        soundCreditsForm = new SoundCreditsForm(this);
        updatePromptForm = new UpdatePromptForm(this);
        promptForms = new ReviewForm(this);
        messageCanvas = new MessageCanvas(this);
        // The launch request runs on its own thread, so construction does not wait on the network.
        // It needs prepareUrl and thus the server list, which is why it comes last.
        new Thread(new LoaderTask(this, new TextFetcher(), prepareUrl(LAUNCH_URL))).start();
    }

    /**
     * Each byte of the resource is appended as one char. If the resource is missing or parsing
     * fails, the exception is printed and whatever values the reader parsed so far are returned.
     */
    private Vector readAppInfo() {
        StatusXmlReader reader = new StatusXmlReader(this);
        try {
            InputStream in = getClass().getResourceAsStream("/appinfo.xml");
            StringBuffer xml = new StringBuffer();
            int c;
            while ((c = in.read()) != -1) {
                xml.append((char) c);
            }
            in.close();
            reader.parse(xml.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return reader.parsedValues;
    }

    // ---------------------------------------------------------------- start path

    /** Prepares the update page when a newer version is stored. */
    final boolean hasUpdate() {
        AppDataStore.readForceUpdateDB();
        if (!AppDataStore.forceUpdate) {
            return false;
        }
        // Nothing is shown here. The method only sets the labels, marks downloadAvailable and
        // builds the download page, so the next proceed routes to the message canvas.
        messageCanvas.setLabels("Version " + AppDataStore.forceUpdateMessage + " of", appName, "is available.");
        downloadAvailable = true;
        downloadPage = prepareUrl(DOWNLOAD_URL);
        return true;
    }

    /** Prepares and shows the upgrade offer when one is stored. */
    final boolean showUpgradeOffer() {
        AppDataStore.readUpgradeDB();
        if (!AppDataStore.upgradeEnabled) {
            return false;
        }
        messageCanvas.setLabels(AppDataStore.upgradeMessage, "", "");
        moreDetailsAvailable = true;
        // continueAllowed is true for every upgrade level except 1.
        continueAllowed = AppDataStore.upgradeLevel != 1;
        detailsPage = prepareUrl(DOWNLOAD_URL);
        setCurrent(messageCanvas);
        return true;
    }

    /** The ad-supported start. */
    final void startAds() {
        // Sets enabled and starts the fetch and reload workers plus the status sync. It then
        // schedules AdsTimerTask to run at once and then every 60000 ms, which is one minute.
        enabled = true;
        new Thread(new FetchTask(this)).start();
        new Thread(new ReloadTask(this)).start();
        new AdsSettingLoader();
        new DefaultBannerAds();
        startSync();
        timer = new Timer();
        timer.schedule(new AdsTimerTask(this), 0, 60000);
    }

    /** The start with ads off: only the status sync. */
    final void startSync() {
        new Thread(new ConditionalSyncRunnable(this)).start();
    }

    /**
     * Does nothing until a caller has set gameRequested. After that, a pending download or upgrade
     * offer is shown before the game; otherwise the game canvas is laid out again.
     */
    static void proceed() {
        if (!gameRequested) {
            return;
        }
        if (downloadAvailable || moreDetailsAvailable) {
            setCurrent(AppController.mainUi.messageCanvas);
        } else {
            AppController.midlet.gameCanvas.layoutScreen();
        }
    }

    final void returnToGame() {
        gameRequested = true;
        proceed();
    }

    final void nextScreen() {
        // Clearing any pending offer first makes returnToGame go straight to the game.
        resetState();
        returnToGame();
    }

    static void resetState() {
        finalScreen = false;
        downloadAvailable = false;
        moreDetailsAvailable = false;
        continueAllowed = false;
    }

    /** Ads are on while the app is not bought. */
    static boolean checkUpdates() {
        return !bought;
    }

    /** Re-evaluates the trial delay period and reports the ad counts. */
    final void onTimer() {
        AppDataStore.readWaitTimerStart();
        try {
            // Counts whole days since the stored start, so 3 days and 5 hours gives 3. ready
            // becomes true once that reaches the number held in BuyAppOptions.deviceModel, and any
            // parse failure leaves it false.
            long days = (System.currentTimeMillis() - AppDataStore.waitTimerStart) / 86400000L;
            ready = days >= Integer.parseInt(BuyAppOptions.deviceModel.trim());
        } catch (Exception e) {
            ready = false;
        }
        // Counts are reported only when at least one banner call has returned since the last
        // reset.
        if (adRequests > 0) {
            new Thread(new ResetTask(this)).start();
        }
    }

    // ---------------------------------------------------------------- banners

    final void setSize(int width, int height) {
        deviceWidth = width;
        deviceHeight = height;
    }

    static void layout(int width, int height, int top, int bottom) {
        layoutWidth = width;
        topRow = top;
        bottomRow = bottom;
    }

    /**
     * Tries the ad service first, then the stored default. When both fail, the previous image,
     * link and id stay, so the row keeps its last banner.
     */
    static void fetchHeaderBanner(MainMidlet m) {
        AdBanner banner = m.loadBanner(true);
        if (banner == null) {
            banner = m.loadDefaultBanner();
        }
        if (banner != null) {
            m.bannerImage = banner.image;
            m.headerLink = banner.link;
            m.headerId = banner.adId;
        }
    }

    /**
     * Works like fetchHeaderBanner, but fills the bottom row's image, link and id.
     */
    static void fetchFooterBanner(MainMidlet m) {
        AdBanner banner = m.loadBanner(false);
        if (banner == null) {
            banner = m.loadDefaultBanner();
        }
        if (banner != null) {
            m.largeBannerImage = banner.image;
            m.footerLink = banner.link;
            m.footerId = banner.adId;
        }
    }

    /**
     * adRequests rises for every call that returns, including null or rejected replies, but not
     * when the call throws. adsShown rises only for a banner that has an image.
     */
    private AdBanner loadBanner(boolean header) {
        try {
            String xml = header
                    ? adsService.getHeaderAds2(duc, productId, "" + deviceWidth, "" + deviceHeight, adsId, sessionId,
                            DeviceInfo.imei, DeviceInfo.userAgent, bParam, version, buildNo, extra)
                    : adsService.getFooterAds2(duc, productId, "" + deviceWidth, "" + deviceHeight, adsId, sessionId,
                            DeviceInfo.imei, DeviceInfo.userAgent, bParam, version, buildNo, extra);
            synchronized (this) {
                adRequests++;
            }
            if (xml == null || !xml.trim().startsWith("<Ads>")) {
                return null;
            }
            AdBanner banner = new AdBanner(this);
            // Every & is turned into @ before parsing, so the markup handed to AdBanner contains
            // no ampersand.
            banner.load(replaceChar(xml, '&', '@'));
            if (banner.image == null) {
                return null;
            }
            synchronized (this) {
                adsShown++;
            }
            return banner;
        } catch (Exception e) {
            System.out.println("Banner request failed: " + e);
            return null;
        }
    }

    /** The stored default banner, for a row the ad service leaves without an ad. */
    private AdBanner loadDefaultBanner() {
        try {
            new DefaultAdsStore();
            AdBanner banner = new AdBanner(this);
            banner.image = banner.fetchImage(DefaultAdsStore.adImageUrl);
            banner.link = DefaultAdsStore.adLinkUrl;
            banner.adId = DefaultAdsStore.adUniqueId;
            // A default banner without an image counts as no banner, and the caller then leaves
            // the row unchanged.
            return banner.image == null ? null : banner;
        } catch (Exception e) {
            System.out.println("Default banner failed: " + e);
            return null;
        }
    }

    final void refetchBanners() {
        // The fetches run on a new thread because both make network calls.
        new Thread(new RetryTask(this)).start();
    }

    final void retry() {
        fetchHeaderBanner(this);
        fetchFooterBanner(this);
    }

    final void paint(Graphics g) {
        drawBanner(g, bannerImage, topRow, Graphics.TOP, AppController.getBannerWidth(), AppController.getBannerHeight());
    }

    final void paintOverlay(Graphics g) {
        drawBanner(g, largeBannerImage, bottomRow, Graphics.BOTTOM, AppController.getLargeBannerWidth(),
                AppController.getLargeBannerHeight());
    }

    /**
     * With an image, it is centred horizontally and anchored at y by its top or bottom edge.
     * Without one, the placeholder is a filled box, a middle stripe one third of the height, and a
     * one-pixel outline. For example, a bottom anchor at y 300 with height 50 gives a box over
     * rows 250 to 299 and a stripe starting at 266, 16 rows tall.
     */
    private static void drawBanner(Graphics g, Image image, int y, int anchor, int width, int height) {
        if (image != null) {
            g.drawImage(image, layoutWidth / 2, y, Graphics.HCENTER | anchor);
            return;
        }
        int top = anchor == Graphics.TOP ? y : y - height;
        g.setColor(primaryColor);
        g.fillRect(layoutWidth / 2 - width / 2, top, width, height);
        g.setColor(secondaryColor);
        g.fillRect(layoutWidth / 2 - width / 2, top + height / 3, width, height / 3);
        g.setColor(tertiaryColor);
        g.drawRect(layoutWidth / 2 - width / 2, top, width - 1, height - 1);
    }

    /** Top banner tapped. */
    final void openHeaderBanner() {
        openBanner(headerLink, headerId);
    }

    /** Bottom banner tapped. */
    final void openFooterBanner() {
        openBanner(footerLink, footerId);
    }

    private void openBanner(String link, String id) {
        // An empty link means no banner has been loaded for that row, so the tap opens nothing and
        // reports nothing.
        if (link.length() == 0) {
            return;
        }
        openLink(link);
        // The id reaches ReportTask through reportId, which report reads on that thread.
        reportId = id;
        new Thread(new ReportTask(this)).start();
    }

    static void report(MainMidlet m) {
        try {
            m.adsService.updateAds2(m.reportId, productId, duc, version);
        } catch (Exception e) {
            System.out.println("Click report failed: " + e);
        }
    }

    static void reset(MainMidlet m) {
        try {
            // The ad service object must also be a JAX-RPC Stub. Its endpoint address is sent as
            // the url along with the two counts.
            String url = (String) ((Stub) m.adsService)._getProperty(Stub.ENDPOINT_ADDRESS_PROPERTY);
            // Sending and zeroing hold the same lock as the increments in loadBanner, so no banner
            // call can change a count while the report is running. If the call throws, the counts
            // are kept for the next report and the stored value is not written.
            synchronized (m) {
                m.adsService.updateAcu2(url, productId, duc, "" + m.adRequests, "" + m.adsShown, version);
                m.adRequests = 0;
                m.adsShown = 0;
            }
            AppDataStore.writeFsValue("0*0*0*");
        } catch (Exception e) {
            System.out.println("Ad count report failed: " + e);
        }
    }

    // ---------------------------------------------------------------- About menu

    final void showScreen(Displayable d) {
        // A null screen means the About menu. It is rebuilt on each call from one of four label
        // sets, chosen by the free-apps option and whether a sound credit exists. For example,
        // free apps on with no credit gives MenuLabels.menuWithFreeApps.
        if (d == null) {
            boolean credits = soundCredit.length() > 0;
            String[] items = AppDataStore.freeAppsOption
                    ? (credits ? MenuLabels.fullMenu : MenuLabels.menuWithFreeApps)
                    : (credits ? MenuLabels.menuWithSoundCredits : MenuLabels.menuBasic);
            menu = new List(appName, List.IMPLICIT, items, null);
            menu.addCommand(backCommand);
            menu.setCommandListener(this);
            d = menu;
        }
        setCurrent(d);
    }

    /**
     * Items are matched by their label text, so a label that matches none of these branches does
     * nothing when chosen.
     */
    public final void commandAction(Command c, Displayable d) {
        if (c == backCommand) {
            proceed();
            return;
        }
        String item = menu.getString(menu.getSelectedIndex());
        if (item.equals("About Company")) {
            aboutScreen.showAboutPage(1);
        } else if (item.equals("About Product")) {
            aboutScreen.showAboutPage(0);
        } else if (item.equals("Free Apps")) {
            showFreeApps();
        } else if (item.equals("Upgrade App")) {
            // Marks the message as final so goBack clears the pending state. The details page is
            // the same BuyAppOptions value that startMainUi opens.
            messageCanvas.setLabels("Upgrade to the full version of", appName, "with no ads.");
            finalScreen = true;
            downloadAvailable = false;
            moreDetailsAvailable = true;
            detailsPage = BuyAppOptions.serverSecret;
            setCurrent(messageCanvas);
        } else if (item.equals("Update App")) {
            setCurrent(updatePromptForm);
        } else if (item.equals("Share")) {
            aboutScreen.showShareScreen();
        } else if (item.equals("Feedback")) {
            feedbackForm.showFeedbackForm();
        } else if (item.equals("Privacy Policy")) {
            privacyPolicyForm.show(menu);
        } else if (item.equals("Sound Credits")) {
            soundCreditsForm.showCredits(soundCredit);
        }
    }

    /** Back to the About menu. */
    final void goBack() {
        // After a final message the pending flags are cleared, so proceed will not route back to
        // it.
        if (finalScreen) {
            resetState();
        }
        showScreen(null);
    }

    static void setCurrent(Displayable d) {
        AppController.midlet.display.setCurrent(d);
    }

    final void showAlert(String title, String text) {
        Alert alert = new Alert(title, text, null, AlertType.ERROR);
        // FOREVER keeps the alert on screen until the user dismisses it.
        alert.setTimeout(Alert.FOREVER);
        setCurrent(alert);
    }

    final void openLink(String url) {
        try {
            // platformRequest can throw, for example when the device refuses the URL; the failure
            // is only printed.
            AppController.midlet.platformRequest(url);
        } catch (Exception e) {
            System.out.println("Cannot open " + url + ": " + e);
        }
    }

    /** The update page's Exit: opens the download page, then leaves the app. */
    static void download() {
        // Uses the page built by hasUpdate. It stays empty unless hasUpdate found a stored update.
        AppController.mainUi.openLink(AppController.mainUi.downloadPage);
        exitApp();
    }

    /** Leaves the app through the MIDlet's own end. */
    static void exitApp() {
        AppController.midlet.destroyApp(true);
    }

    // ---------------------------------------------------------------- free apps, purchase

    final void showFreeApps() {
        // A non-empty BuyAppOptions.serverPort takes the place of the engine's free-apps page.
        openLink(BuyAppOptions.serverPort.length() > 0 ? BuyAppOptions.serverPort : prepareUrl(FREE_APPS_URL));
    }

    final String getFreeAppsLabel() {
        return AppDataStore.freeAppsLabel;
    }

    final boolean hasFreeApps() {
        return AppDataStore.freeAppsOption;
    }

    final boolean isRegistered() {
        return AppDataStore.buyAppOption;
    }

    /**
     * Opens the purchase page, sets activated while the check is running and starts GuardedTask on
     * a new thread. activate clears the flag afterwards.
     */
    final void startMainUi() {
        openLink(BuyAppOptions.serverSecret);
        activated = true;
        new Thread(new GuardedTask(this)).start();
    }

    /**
     * Runs ActivationTask on the caller's thread, then reloads bought from storage, so ads stop
     * once the stored flag says the app is authorized.
     */
    static void activate(MainMidlet m) {
        new ActivationTask(m, m.prepareUrl(ACTIVATION_URL)).run();
        bought = AppDataStore.readAuthorizedFlag();
        activated = false;
    }

    static String getStatus(MainMidlet m) {
        return m.status;
    }

    static void setStatus(MainMidlet m, String status) {
        m.status = status;
    }

    // ---------------------------------------------------------------- update check

    final void requestUpdate() {
        syncEnabled = true;
        // Forces the sync on and runs it on the caller's thread, unlike startSync.
        new ConditionalSyncRunnable(this).run();
    }

    /**
     * Asks the selected server first. Only when it gives no usable answer does a second thread try
     * the other servers.
     */
    static void runSync(MainMidlet m) {
        if (!m.checkStatus(m.prepareUrl(STATUS_URL))) {
            new Thread(new ConditionalSyncRunnableB(m)).start();
        }
    }

    /**
     * serverType is 1-based, so the selected server is index serverType - 1 and is skipped here.
     * The loop stops at the first server that answers: with three servers and serverType 2, it
     * tries indexes 0 and then 2.
     */
    static void runSyncRetry(MainMidlet m) {
        for (int i = 0; i < AppDataStore.serverUrls.length; i++) {
            if (i != AppDataStore.serverType - 1
                    && m.checkStatus(DeviceInfo.replaceUrlBase(m.prepareUrl(STATUS_URL), AppDataStore.serverUrls[i]))) {
                return;
            }
        }
    }

    /** Reads the latest release's status; stores a newer version. False when no answer came. */
    private boolean checkStatus(String url) {
        String xml = urlFetcher.fetchUrl(url);
        // Any reply that does not start with < counts as no answer, and so does one that parses to
        // fewer than ten values. The caller then moves on to another server.
        if (xml == null || !xml.trim().startsWith("<")) {
            return false;
        }
        StatusXmlReader reader = new StatusXmlReader(this);
        reader.parse(xml.trim());
        if (reader.parsedValues.size() < 10) {
            return false;
        }
        String latest = ((String) reader.parsedValues.elementAt(3)).trim();
        if (isNewer(latest, appVersion)) {
            // The update is mandatory when the server's engine version (value 9) differs from
            // ours. It is stored as level 1 in that case and as 2 otherwise, together with the
            // version and the current time.
            boolean mandatory = !engineVersion.equals(((String) reader.parsedValues.elementAt(9)).trim());
            AppDataStore.writeForceUpdateDB(true, latest, 15, mandatory ? 1 : 2, System.currentTimeMillis());
            // Once a newer version is stored, further syncs stop.
            syncEnabled = false;
        }
        return true;
    }

    /** Compares dotted version numbers part by part. */
    static boolean isNewer(String latest, String current) {
        String[] a = splitString(latest, ".");
        String[] b = splitString(current, ".");
        for (int i = 0; i < a.length || i < b.length; i++) {
            int x = i < a.length ? Integer.parseInt(a[i].trim()) : 0;
            int y = i < b.length ? Integer.parseInt(b[i].trim()) : 0;
            if (x != y) {
                return x > y;
            }
        }
        return false;
    }

    /** Points an engine URL at the configured server and adds the device and app parameters. */
    final String prepareUrl(String url) {
        // serverType is 1-based, so a value of 0 or one past the end of the list throws
        // ArrayIndexOutOfBoundsException.
        String target = DeviceInfo.replaceUrlBase(url, AppDataStore.serverUrls[AppDataStore.serverType - 1]);
        // Uses ? or & depending on whether the URL already has a query. The values are appended as
        // they are.
        target += (target.indexOf('?') == -1 ? "?" : "&") + "pid=" + productId + "&duc=" + duc + "&imei="
                + DeviceInfo.imei + "&version=" + version + "&buildno=" + buildNo + "&sessionid=" + sessionId;
        // The password is added only when the URL as passed in, before rebasing, equals one of the
        // feedback-password endpoints.
        for (int i = 0; i < passwordUrls.length; i++) {
            if (url.equals(passwordUrls[i])) {
                target += "&password=" + FeedbackForm.password;
            }
        }
        return target;
    }

    /** After a registration: leaves the key for the vendor's other apps. */
    static void save(MainMidlet m) {
        m.imeiSource.writeKey(DeviceInfo.imei);
    }

    // ---------------------------------------------------------------- helpers

    static String[] splitString(String text, String separator) {
        Vector parts = new Vector();
        int start = 0;
        int index;
        while ((index = text.indexOf(separator, start)) != -1) {
            parts.addElement(text.substring(start, index));
            start = index + separator.length();
        }
        if (start < text.length()) {
            parts.addElement(text.substring(start));
        }
        String[] result = new String[parts.size()];
        parts.copyInto(result);
        return result;
    }

    /** A query value in application/x-www-form-urlencoded form (UTF-8). */
    static String urlEncode(String text) {
        StringBuffer out = new StringBuffer();
        byte[] bytes;
        try {
            bytes = text.getBytes("UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            bytes = text.getBytes();
        }
        for (int i = 0; i < bytes.length; i++) {
            // Masking with 0xff turns the signed byte into 0..255 before the checks.
            int b = bytes[i] & 0xff;
            if ((b >= 'a' && b <= 'z') || (b >= 'A' && b <= 'Z') || (b >= '0' && b <= '9') || "-_.*".indexOf(b) != -1) {
                out.append((char) b);
            } else if (b == ' ') {
                out.append('+');
            } else {
                // Other bytes become %XX from their high and low nibbles. For example, @ (0x40)
                // gives %40, and the UTF-8 bytes of é give %C3%A9.
                out.append('%').append("0123456789ABCDEF".charAt(b >> 4)).append("0123456789ABCDEF".charAt(b & 15));
            }
        }
        return out.toString();
    }

    /** Reads a stream to its end, for a body of unknown length. */
    static byte[] readAll(InputStream in) throws java.io.IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] chunk = new byte[1024];
        int n;
        while ((n = in.read(chunk)) != -1) {
            out.write(chunk, 0, n);
        }
        return out.toByteArray();
    }

    static String replaceChar(String text, char from, char to) {
        return text.replace(from, to);
    }

    /**
     * Scales by nearest neighbour: each target pixel takes the source pixel at x * sourceWidth /
     * width and y * sourceHeight / height. For example, going from 100 to 50 wide samples every
     * second column. Alpha is kept.
     */
    static Image resizeImage(Image source, int width, int height) {
        int sourceWidth = source.getWidth();
        int sourceHeight = source.getHeight();
        int[] in = new int[sourceWidth * sourceHeight];
        source.getRGB(in, 0, sourceWidth, 0, 0, sourceWidth, sourceHeight);
        int[] out = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                out[y * width + x] = in[(y * sourceHeight / height) * sourceWidth + x * sourceWidth / width];
            }
        }
        return Image.createRGBImage(out, width, height, true);
    }
}
