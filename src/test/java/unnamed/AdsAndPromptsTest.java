/*
 * Exercises the full-screen ads, the review, buy and more-apps prompt forms, and the trial form
 * shown around the MenuCanvas game, using settings served by Emulator.server. All tests share one
 * started midlet; the first @Before also cancels AppController.mainUi's timer and waits for the
 * served settings. Every @Before clears mainUi.ready, sets the three prompt thresholds to -1 and
 * shows the game again. Private and static state of AdCanvas, ReviewForm and AppController is read
 * and set through find, field and setField, which take either an object or a Class. Opened links
 * are matched in Emulator.opened.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.StringItem;

import org.junit.Before;
import org.junit.Test;

import app.MenuCanvas;
import app.StartMidlet;

public class AdsAndPromptsTest {
    /**
     * The buy link that the ad, prompt and trial paths each must open.
     */
    private static final String BUY = "http://store.example/piano/buy";
    private static final List<String> opened = Emulator.opened;
    private static StartMidlet midlet;
    private static MenuCanvas game;

    @Before
    public void showTheGameWithTheServedSettings() throws Exception {
        if (midlet == null) {
            midlet = Emulator.startPastSplash();
            Emulator.tap((Canvas) Emulator.awaitCurrent(RegistrationCanvas.class), 580, 250);
            game = (MenuCanvas) Emulator.awaitCurrent(MenuCanvas.class);
            ((java.util.Timer) field(AppController.mainUi, "timer")).cancel();
            Emulator.await("ad settings", () -> BuyAppOptions.serverPort.length() > 0);
        }
        AppController.mainUi.ready = false;
        AdCanvas.reviewThreshold = AdCanvas.buyThreshold = AdCanvas.moreThreshold = -1;
        // A test may end on a form or an ad, so the game is shown again.
        midlet.display.setCurrent(game);
        Emulator.awaitCurrent(MenuCanvas.class);
        opened.clear();
    }

    @Test
    public void gameEventsShowFullAdsWhoseSkipAdTouchAndRemoveAdsWork() throws Exception {
        // A Class target reads the static adCanvas field.
        AdCanvas ad = (AdCanvas) field(AppController.class, "adCanvas");
        Emulator.invoke(game, "showScreen", new Class[] {int.class}, new Object[] {0});
        Emulator.paint(game);
        Object events = field(ad, "promptCount");
        Emulator.tap(game, 605, 330);
        // The tap at (605, 330) on the first screen counts one game event in promptCount.
        assertEquals(((Integer) events).intValue() + 1, field(ad, "promptCount"));
        eventsUntilAd(ad);
        // The touch at (540, 54) closes the ad back to the game.
        touch(ad, 540, 54);
        Emulator.awaitCurrent(MenuCanvas.class);

        eventsUntilAd(ad);
        // Read before the touch so the opened link and the click report can be matched against it.
        String link = (String) field(ad, "clickUrl");
        touch(ad, 320, 260);
        awaitOpened(link);
        // The click is reported as fullclick with Target equal to the link and version 1.0.
        Emulator.await("click report", () -> Emulator.server.received("fullclick").size() > 0);
        Map<String, String> click = Emulator.server.received("fullclick").get(0);
        assertEquals(link, click.get("Target"));
        assertEquals("1.0", click.get("version"));
        Emulator.awaitCurrent(MenuCanvas.class);

        eventsUntilAd(ad);
        // The touch at (140, 54) opens the buy link and sends an activation, after which
        // MainMidlet.activated is false and checkUpdates answers true.
        touch(ad, 140, 54);
        awaitOpened(BUY);
        Emulator.await("activation", () -> Emulator.server.received("activation").size() > 0 && !MainMidlet.activated);
        assertTrue(AppController.checkUpdates());
        Emulator.awaitCurrent(MenuCanvas.class);
    }

    @Test
    public void theFullAdParseKeepsImageLinkIdCountersAndBeacon() throws Exception {
        AdBanner banner = new AdBanner(AppController.mainUi);
        // A one-pixel beacon is fetched along with the 640-wide image; "@" in the link becomes
        // "&", so x=1@y=2 reads x=1&y=2.
        banner.load("<Ads><src>http://img.adserver.example/V4/img/full-1.png</src><link>http://shop.example/a?x=1@y=2</link>"
                + "<id>F7</id><times>4</times><counter>6</counter><beacon>http://img.adserver.example/V4/img/beacon-1.png</beacon></Ads>");
        assertEquals(640, banner.image.getWidth());
        assertEquals(1, banner.beaconImage.getWidth());
        assertEquals("http://shop.example/a?x=1&y=2", banner.link);
        assertEquals("F7", banner.adId);
        assertEquals("4", banner.times);
        assertEquals("6", banner.counter);
        // A percent-encoded link is decoded, and with no src the image stays null while times and
        // counter read NA.
        banner.load("<Ads><link>http%3A%2F%2Fshop.example%2Fb</link><times>NA</times><counter>NA</counter></Ads>");
        assertEquals("http://shop.example/b", banner.link);
        assertNull(banner.image);
    }

    @Test
    public void theServedSettingsShowTheReviewBuyAndMoreAppsFormsWithTheirLinks() throws Exception {
        // Building a ReviewForm fills BuyAppOptions from the served settings.
        new ReviewForm(AppController.mainUi);
        assertEquals("1", BuyAppOptions.deviceName);
        assertEquals("0", BuyAppOptions.deviceModel);
        assertEquals("3:10,6:20,9:30", BuyAppOptions.licenseKey);
        AdCanvas ads = new AdCanvas(midlet.display, AppController.mainUi);
        // adRequestCount is forced to 99 before advancing: the second advance shows the review
        // form, the third Buy App and the fourth More Apps.
        setField(ads, "adRequestCount", 99);
        ads.advanceAd(game);
        ads.advanceAd(game);
        Form form = (Form) Emulator.awaitCurrent(Form.class);
        assertEquals("WRITE YOUR REVIEW", form.getTitle());
        select(form, "Post Review");
        awaitOpened("http://store.example/piano/review");
        select(form, "Buy App");
        awaitOpened(BUY);
        select(form, "More Apps");
        awaitOpened("http://store.example/apps");
        AppController.mainUi.promptForms.commandAction((Command) field(AppController.mainUi.promptForms, "backCommand"), form);
        Emulator.awaitCurrent(MenuCanvas.class);
        ads.advanceAd(game);
        select(awaitForm("Buy App"), "Buy Now");
        awaitOpened(BUY);
        // The game is shown again before the fourth advance.
        midlet.display.setCurrent(game);
        ads.advanceAd(game);
        select(awaitForm("More Apps"), "Get Now");
        awaitOpened("http://store.example/apps");
    }

    @Test
    public void eachPromptComesAtItsCountThenEveryFifthThreeTimes() throws Exception {
        AdCanvas.reviewThreshold = 2;
        AdCanvas.buyThreshold = 3;
        AdCanvas.moreThreshold = 4;
        AdCanvas ads = new AdCanvas(midlet.display, AppController.mainUi);
        setField(ads, "adRequestCount", 99);
        StringBuffer shown = new StringBuffer();
        for (int count = 1; count <= 20; count++) {
            // A prompt shows a new Form in reviewForm, so an unchanged reference means none came
            // at that count.
            Object before = field(AppController.mainUi.promptForms, "reviewForm");
            ads.advanceAd(game);
            Object after = field(AppController.mainUi.promptForms, "reviewForm");
            shown.append(after == before ? "-" : ((Form) after).getTitle().substring(0, 1));
        }
        // With thresholds 2, 3 and 4, W comes at 2, 7 and 12, B at 3, 8 and 13, M at 4, 9 and 14,
        // and nothing from 15 to 20.
        assertEquals("-WBM--WBM--WBM------", shown.toString());
    }

    @Test
    public void theWaitConfigSetsThePhaseWaitsByTheSixthEvents() throws Exception {
        BuyAppOptions.licenseKey = "3:10,6:20,9:30";
        AdCanvas ads = new AdCanvas(midlet.display, AppController.mainUi);
        ReviewForm forms = AppController.mainUi.promptForms;
        // Only multiples of six bring the trial: 6 and 18 wait 10 s, 24 and 42 wait 20, 48 and 72
        // wait 30, while 78 and 7 bring none.
        int[] levels = {6, 18, 24, 42, 48, 72, 78, 7};
        int[] waits = {10, 10, 20, 20, 30, 30, -1, -1};
        for (int i = 0; i < levels.length; i++) {
            Emulator.invoke(forms, "stop", new Class[0], new Object[0]);
            setField(AdCanvas.class, "levelCounter", levels[i]);
            Object before = field(forms, "reviewForm");
            ads.onWaitTick(game);
            boolean trial = field(forms, "reviewForm") != before;
            assertEquals("level " + levels[i], waits[i] > 0, trial);
            if (trial) {
                assertEquals("level " + levels[i], waits[i], ((Integer) field(forms, "waitSeconds")).intValue());
            }
        }
        // The phase counts end holding the second number of each pair in the key.
        assertEquals(10, AdCanvas.firstPhaseCount);
        assertEquals(20, AdCanvas.secondPhaseCount);
        assertEquals(30, AdCanvas.thirdPhaseCount);
        Emulator.invoke(forms, "stop", new Class[0], new Object[0]);
    }

    @Test
    public void theTrialFormComesEverySixthEventAndContinueWaitsForTheCountdown() throws Exception {
        // deviceModel 1 leaves the app unregistered after onTimer, and 0 registers it.
        BuyAppOptions.deviceModel = "1";
        AppController.mainUi.onTimer();
        assertFalse(AppController.isRegisteredInStore());
        BuyAppOptions.deviceModel = "0";
        AppController.mainUi.onTimer();
        assertTrue(AppController.isRegisteredInStore());
        // The first pair waits 2 s instead of 10, keeping the countdown short.
        BuyAppOptions.licenseKey = "3:2,6:20,9:30";
        setField(AdCanvas.class, "levelCounter", 1);
        Object before = field(AppController.mainUi.promptForms, "reviewForm");
        // From levelCounter 1, five shows bring no form and the sixth brings the trial form.
        for (int i = 1; i < 6; i++) {
            AppController.showDisplayable(game);
        }
        assertSame(before, field(AppController.mainUi.promptForms, "reviewForm"));
        AppController.showDisplayable(game);
        Form trial = awaitForm(MainMidlet.appName);
        Emulator.command(trial, "Continue");
        // Continue before the countdown ends keeps the form up, checked ten times 30 ms apart.
        for (int i = 0; i < 10; i++) {
            assertNotSame(game, midlet.display.getCurrent());
            Thread.sleep(30);
        }
        // Buy works during the countdown; Continue after waitOver returns to the game.
        Emulator.command(trial, "Buy");
        awaitOpened(BUY);
        Emulator.await("countdown", () -> ReviewForm.waitOver);
        Emulator.command(trial, "Continue");
        assertSame(game, Emulator.awaitCurrent(MenuCanvas.class));
    }

    @Test
    public void aShortRemoveAdsTextPaintsOnTheSmallLargeAndMediumScreens() throws Exception {
        AdCanvas ad = new AdCanvas(midlet.display, AppController.mainUi);
        // Every Image field gets a 40 by 40 image so painting needs no loaded ad art.
        for (Field f : AdCanvas.class.getDeclaredFields()) {
            if (f.getType() == Image.class) {
                f.setAccessible(true);
                f.set(ad, Image.createImage(40, 40));
            }
        }
        setField(ad, "adText", "Play without ads.");
        for (int width : new int[] {360, 240, 400}) {
            // Each of the three widths is painted with the touch off the screen at -100 and on it
            // at 50; the test passes if no paint throws.
            for (int touch : new int[] {-100, 50}) {
                setField(ad, "screenWidth", width);
                setField(ad, "selectedButton", -1);
                setField(ad, "touchX", touch);
                setField(ad, "touchY", touch);
                Emulator.paint(ad);
            }
        }
    }

    @Test
    public void afterRemoveAdsATapBesideTheButtonsOfTheNextAdLeavesItShown() throws Exception {
        AdCanvas ad = new AdCanvas(midlet.display, AppController.mainUi);
        // The ad image is set before each show, 570 by 200 both times.
        setField(ad, "adImage", Image.createImage(570, 200));
        ad.show(game, false);
        touch((Canvas) Emulator.awaitCurrent(AdCanvas.class), 140, 54);
        awaitOpened(BUY);
        Emulator.awaitCurrent(MenuCanvas.class);
        Emulator.await("activation", () -> !MainMidlet.activated);
        opened.clear();
        setField(ad, "adImage", Image.createImage(570, 200));
        ad.show(game, false);
        // Once the buy link has opened, a tap at (600, 20) on the next ad opens nothing and leaves
        // the ad shown 300 ms later.
        touch((Canvas) Emulator.awaitCurrent(AdCanvas.class), 600, 20);
        Thread.sleep(300);
        assertSame(ad, midlet.display.getCurrent());
        assertTrue(opened.isEmpty());
        touch(ad, 540, 54);
        Emulator.awaitCurrent(MenuCanvas.class);
    }

    @Test
    public void aSettingTheParserDeliversInPiecesIsKeptWhole() throws Exception {
        String served = new UrlFetcher().fetchUrl("http://maps1.vendor.example/V4/masterdetail/masterdetail.php");
        try {
            // The buy link is given an escaped "&amp;", which must come out as "&" with the whole
            // link kept in serverSecret.
            new AdConfig().loadXml(served.replace(BUY, BUY + "?a=1&amp;b=2"));
            assertEquals(BUY + "?a=1&b=2", BuyAppOptions.serverSecret);
        } finally {
            // The served settings are loaded again so other tests see them unchanged.
            new AdConfig().loadXml(served);
        }
    }

    private static void eventsUntilAd(AdCanvas ad) throws Exception {
        // At most 12 events: when one raises adRequestCount an ad is shown, else the next waits
        // until fetching is false.
        for (int i = 0; i < 12; i++) {
            Object shown = field(ad, "adRequestCount");
            AppController.showDisplayable(game);
            if (!shown.equals(field(ad, "adRequestCount"))) {
                Emulator.awaitCurrent(AdCanvas.class);
                Emulator.paint(ad);
                return;
            }
            Emulator.await("full ad fetch", () -> field(ad, "fetching").equals(Boolean.FALSE));
        }
        throw new AssertionError("no full ad");
    }

    /** A touch as on a device: the press repaints before the release. */
    private static void touch(Canvas canvas, int x, int y) throws Exception {
        Class[] types = {int.class, int.class};
        Emulator.invoke(canvas, "pointerPressed", types, new Object[] {x, y});
        Emulator.paint(canvas);
        Emulator.invoke(canvas, "pointerReleased", types, new Object[] {x, y});
    }

    private static Form awaitForm(String title) throws Exception {
        Emulator.await("form " + title, () -> midlet.display.getCurrent() instanceof Form
                && title.equals(((Form) midlet.display.getCurrent()).getTitle()));
        return (Form) midlet.display.getCurrent();
    }

    private static void select(Form form, String text) throws Exception {
        for (int i = 0; i < form.size(); i++) {
            // Text is compared trimmed, so padding around a StringItem's text still matches.
            if (form.get(i) instanceof StringItem && text.equals(((StringItem) form.get(i)).getText().trim())) {
                Emulator.invoke(form.get(i), "select", new Class[0], new Object[0]);
                return;
            }
        }
        throw new AssertionError("no item " + text);
    }

    private static void awaitOpened(String url) throws Exception {
        // Only an entry ending in a space and the URL matches here, unlike the "&" form used for
        // the About links.
        Emulator.await("platformRequest " + url, () -> opened.stream().anyMatch(t -> t.endsWith(" " + url)));
    }

    private static Field find(Object target, String name) throws Exception {
        // A Class target looks up its own declared fields, so inherited fields are not found.
        Field f = (target instanceof Class ? (Class) target : target.getClass()).getDeclaredField(name);
        f.setAccessible(true);
        return f;
    }

    private static Object field(Object target, String name) throws Exception {
        // A Class target reads a static field, passing null as the instance.
        return find(target, name).get(target instanceof Class ? null : target);
    }

    private static void setField(Object target, String name, Object value) throws Exception {
        find(target, name).set(target instanceof Class ? null : target, value);
    }
}
