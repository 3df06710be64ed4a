package unnamed;

import app.StartMidlet;

import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;

/**
 * Application bootstrap: initializes services and displays the main UI.
 */
public final class AppController {
    /**
     *  Ad canvas that shows screens with ads.
     */
    private static AdCanvas adCanvas;

    /**
     *  Displayable passed in at construction.
     */
    protected Displayable currentView;

    /**
     *  MIDlet instance.
     */
    protected static StartMidlet midlet;

    /**
     *  Main UI controller.
     */
    protected static MainMidlet mainUi;

    /**
     *  Last value passed to setRefreshing.
     */
    private static boolean  refreshFlag = false;

    /**
     * Every static method below dereferences midlet, mainUi or adCanvas, so this constructor must
     * run first. A second instance replaces all three.
     */
    public AppController(final StartMidlet midlet, final Displayable currentDisplayable) {
        AppController.midlet = midlet;
        this.currentView = currentDisplayable;
        mainUi = new MainMidlet(this);
        // Built after mainUi because the canvas receives it.
        adCanvas = new AdCanvas(midlet.display, mainUi);
    }

    protected static void popView() {
        midlet.screenHelper.popView();
    }

    /**
     * Sets the primary theme color to a fixed value; the argument is ignored.
     */
    public static void setPrimaryColor(final int color) {
        MainMidlet.primaryColor = 0xFC98E0;
    }

    /**
     * Sets the secondary theme color to a fixed value; the argument is ignored.
     */
    public static void setSecondaryColor(final int color) {
        MainMidlet.secondaryColor = 0xF929DA;
    }


    /**
     * Sets the tertiary theme color to a fixed value; the argument is ignored.
     */
    public static void setTertiaryColor(final int color) {
        MainMidlet.tertiaryColor = 0x0716F0;
    }

    /**
     * Shows the ad canvas without a target screen; the arguments are ignored.
     */
    public static final void showDisplayableAnimated(final Displayable displayable, final boolean showBanner) {
        adCanvas.show(null, true);
    }

    /**
     * Shows the given screen through the ad canvas
     */
    public static final void showDisplayable(final Displayable displayable) {
        // Only device name "1" with a ready main UI takes the wait-tick path; every other case
        // advances the ad.
        if (BuyAppOptions.deviceName.equals("1") && mainUi.ready) {
            adCanvas.onWaitTick(displayable);
        } else {
            adCanvas.advanceAd( displayable);
        }
    }

    public static boolean isRegisteredInStore() {
        return mainUi.ready;
    }

    /**
     * Sets the size to 640x360; the arguments are ignored.
     */
    public static final void setScreenSize(final int width, final int height) {
        mainUi.setSize( 640, 360);
    }

    /**
     * Sets the layout; the top row is always passed as 2.
     */
    public static final void resizeLayout(final int width, final int height, final int top, final int bottom) {
        MainMidlet.layout(width, height, 2, bottom);
    }


    /**
     * Paints the main UI unless an update is required
     */
    public static final void paintMain(final Graphics g) {
        if (!AppDataStore.updateRequired) {
            mainUi.paint( g);
        }
    }

    /**
     * Paints the overlay unless an update is required
     */
    public static final void paintOverlay(final Graphics g) {
        if (!AppDataStore.updateRequired) {
            mainUi.paintOverlay( g);
        }
    }

    public static final void openHeaderBanner() {
        mainUi.openHeaderBanner();
    }

    /**
     * Retrieve default banner height
     */
    public static final int getBannerHeight() {
        // Falls back to a 300x30 banner until an image is loaded; the large-banner getters below
        // use the same defaults.
        if (mainUi.bannerImage != null) {
            return mainUi.bannerImage.getHeight();
        } else {
            return 30;
        }
    }

    /**
     * Retrieve default banner width
     */
    public static final int getBannerWidth() {
        if (mainUi.bannerImage != null) {
            return mainUi.bannerImage.getWidth();
        } else {
            return 300;
        }
    }

    /**
     * Retrieve default large banner height
     */
    public static final int getLargeBannerHeight() {
        if (mainUi.largeBannerImage != null) {
            return mainUi.largeBannerImage.getHeight();
        } else {
            return 30;
        }
    }

    /**
     * Retrieve default large banner width
     */
    public static final int getLargeBannerWidth() {
        if (mainUi.largeBannerImage != null) {
            return mainUi.largeBannerImage.getWidth();
        } else {
            return 300;
        }
    }


    /**
     * Resize banner width and height
     */
    public static final void resizeBanner(final int width, final int height) {
        // Does nothing while no banner image is loaded; resizeLargeBanner behaves the same.
        if (mainUi.bannerImage != null) {
            mainUi.bannerImage = MainMidlet.resizeImage( mainUi.bannerImage,  width, height);
        }
    }

    /**
     * Resize large banner width and height
     */
    public static final void resizeLargeBanner(final int width, final int height) {
        if (mainUi.largeBannerImage != null) {
            mainUi.largeBannerImage = MainMidlet.resizeImage( mainUi.largeBannerImage,  width, height);
        }
    }

    public static final void showFreeApps() {
        mainUi.showFreeApps();
    }

    /**
     * Returns false when an update is required, otherwise the main UI's check result
     */
    public static final boolean checkUpdates() {
        if (AppDataStore.updateRequired)
            return false;
        else
            return MainMidlet.checkUpdates();
    }

    /**
     * Returns the timeout value, or 30 when it is zero or cannot be parsed
     */
    public static final int getTimeoutSeconds() {
        try {
            int time;
            // Non-numeric or null text throws here and yields 30. For example "0" gives 30 and
            // "45" gives 45, while "-5" is returned unchanged.
            time = Integer.parseInt(mainUi.timeoutText);
            if (time == 0) {
                time = 30;
            }
            return time;
        } catch (Exception e) {
            e.printStackTrace();
            return 30;
        }
    }


    public static boolean isEnabled() {
        return mainUi.enabled;
    }

    /**
     * Fetches the banners again; while refreshing, only up to the main UI's
     * maximum number of retries.
     *
     * @param setRefreshing true counts a retry, false resets the retry count
     */
    public static final void setRefreshing(final boolean setRefreshing) {
        // The flag is stored before any early return, so it records the request even when no fetch
        // happens.
        AppController.refreshFlag = setRefreshing;
        try {
            if (AppController.refreshFlag) {
                // With maxRetries 3, refreshing calls 1 to 3 each fetch and the 4th returns at
                // once. The count rises even if the fetch is then skipped for a required update.
                if ( MainMidlet.retryCount < mainUi.maxRetries) {
                    MainMidlet.retryCount++;
                } else {
                    return;
                }
                if (!AppDataStore.updateRequired) {
                    mainUi.refetchBanners();
                } else {
                    return;
                }
            } else {
                 // Resetting the count first gives later refreshing calls the full retry budget
                 // again.
                 MainMidlet.retryCount = 0;
                if (!AppDataStore.updateRequired) {
                    mainUi.refetchBanners();
                } else {
                    return;
                }
            }
        } catch (Exception e) {
            // Any exception from the fetch is swallowed, so callers get no failure signal.
            return;
        }
    }

    /**
     * Start the main screen
     */
    public static final void startMainUi() {
        mainUi.startMainUi();
    }

    public static final void openFooterBanner() {
        mainUi.openFooterBanner();
    }

    /**
     * Show the About menu
     */
    public static final void showAboutMenu() {
        mainUi.showScreen(null);
    }

    public static final boolean hasFreeApps() {
        return mainUi.hasFreeApps();
    }

    /**
     * Returns false when an update is required, otherwise the registration state
     */
    public static final boolean isRegistered() {
        if (AppDataStore.updateRequired) {
            return false;
        } else {
            return mainUi.isRegistered();
        }
    }

    public static final String getFreeAppsLabel() {
        return mainUi.getFreeAppsLabel();
    }

    public static final void startRegistration() {
        // Set before any branch, so every path below sees a requested game.
        MainMidlet.gameRequested = true;
        if (mainUi.imeiSource.read() == null && !mainUi.registrationScreen.isSaved()) {

            // Odd counters 1, 3 or 5 with the skip flag set show the registration screen. The
            // else-if is the exact complement, e.g. counter 7 or 4 goes to the next screen.
            // isSkipped reloads the flag from the store on each call.
            if (AppDataStore.upgradeCounter % 2 != 0 && AppDataStore.upgradeCounter <= 5 && isSkipped())
                midlet.display.setCurrent(mainUi.registrationScreen);
            else if (AppDataStore.upgradeCounter % 2 == 0 || AppDataStore.upgradeCounter >= 6 || !isSkipped())
                showNextScreen();
        } else if (mainUi.imeiSource.read() != null && !mainUi.registrationScreen.isSaved()) {
            mainUi.imeiSource.read();
            try {
                // Registration runs on its own thread, and showNextScreen below proceeds without
                // waiting for it.
                RegistrationTask receiver = new RegistrationTask();
                new Thread(receiver).start();

            } catch (Exception e) {
                System.out.println("T invoke app: Exception Found = " + e);
                e.printStackTrace();
            }
            System.out.println("======================Internal Registration================");
            System.out.println("IMEI ############" + mainUi.imeiSource.read());
            showNextScreen();
        } else
            showNextScreen();
    }

    private static boolean isSkipped() {
        AppDataStore rms = mainUi.appDataStore;
        // Reloads the flag from storage so that skipFlag reflects the stored value, not a stale
        // one.
        rms.readSkipFlag();
        System.out.println("------RMS.isReg--------" + rms.skipFlag);
        return rms.skipFlag;
    }

    /**
     * Starts the ads or the status sync and prepares a pending update or
     * upgrade page; then shows the game or that page
     */
    static final void showNextScreen() {
        MainMidlet.gameRequested = true;
        boolean shouldAddToStack = false;

        // A pending update skips the update and upgrade checks below and goes straight to ads.
        if (mainUi.hasUpdate()) {
            System.out.println(">>>>>>>>>>>>>>>>>>>>>>> update available for----------");
            shouldAddToStack = true;

        }
        if (!shouldAddToStack) {
            if (!AppController.checkUpdates()) {
                if (!AppController.checkUpdates()) {
                    mainUi.startSync();
                } else {
                    mainUi.startAds();
                }
            } else if (AppDataStore.upgradeLevel == 0) {
                // checkUpdates is true here. Upgrade level 0 never offers an upgrade, and any
                // other level starts ads only when showUpgradeOffer returns false.
                mainUi.startAds();
            } else if (!mainUi.showUpgradeOffer()) {
                mainUi.startAds();
            }
        }
        else {
            mainUi.startAds();
        }
        // Runs on every path, after whichever of ads, sync or upgrade offer was started.
        MainMidlet.proceed();
    }

    /**
     * Get the exit prompt
     */
    public static final Displayable getExitPrompt() {
        try {
            MainMidlet.gameRequested = false;
            // The prompt starts with index 1 selected every time it is requested.
            ExitPromptCanvas.selectedIndex = 1;
            mainUi.exitPrompt.initButtonLabels();
            return mainUi.exitPrompt;
        } catch (Exception ex) {
            // On failure the state is reset, but the same prompt object is still returned.
            MainMidlet.resetState();
            return mainUi.exitPrompt;
        }
    }

    protected static final boolean showUpgradeOffer() {
        return mainUi.showUpgradeOffer();
    }

    public static String getSessionId() {

        return mainUi.sessionId;
    }
}
