/*
 * Exercises the About menu reached from the MenuCanvas game: which items it lists as the free-apps
 * record and sound credits change, the pages behind each item, the links handed to the platform,
 * and the feedback, update and password exchanges with Emulator.server. All tests share one
 * started midlet; @Before starts it once and afterwards only waits for the game screen, so each
 * test returns to the game. Screens are driven by calling their own CommandListeners, and the next
 * screen is read by waiting until the current one changes. Opened links are matched in
 * Emulator.opened, which @Before clears.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Map;
import java.util.Vector;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;

import org.junit.Before;
import org.junit.Test;
import org.microemu.app.ui.Message;

import app.MenuCanvas;
import app.StartMidlet;

public class AboutMenuTest {
    private static final java.util.List<String> opened = Emulator.opened;
    /**
     * Static so the started midlet outlives the test instance JUnit creates for each test.
     */
    private static StartMidlet midlet;

    @Before
    public void showTheGame() throws Exception {
        // Only the first test pays for startup and the registration tap; later ones reuse the
        // state left behind.
        if (midlet == null) {
            midlet = Emulator.startPastSplash();
            Emulator.tap((Canvas) Emulator.awaitCurrent(RegistrationCanvas.class), 580, 250);
        }
        Emulator.awaitCurrent(MenuCanvas.class);
        // Links opened by earlier tests would otherwise satisfy awaitOpened.
        opened.clear();
    }

    @Test
    public void aboutButtonShowsTheMenuForFreeAppsAndSoundCreditsAndBackReturnsToTheGame() throws Exception {
        MenuCanvas game = midlet.gameCanvas;
        // Two taps, each after a paint of the game, bring up the About List.
        Emulator.paint(game);
        Emulator.tap(game, 35, 330);
        Emulator.paint(game);
        Emulator.tap(game, 320, 115);
        List menu = (List) Emulator.awaitCurrent(List.class);
        assertItems(MenuLabels.fullMenu, menu);
        String credits = MainMidlet.soundCredit;
        // The free-apps flag is written false and read back; showMenu then rebuilds the list,
        // which with credits still set gives menuWithSoundCredits.
        AppDataStore.writeFreeAppsDB(false, AppDataStore.freeAppsLabel);
        AppDataStore.readFreeAppsDB();
        assertItems(MenuLabels.menuWithSoundCredits, menu = showMenu(menu));
        // No credits and no free apps leave menuBasic.
        MainMidlet.soundCredit = "";
        assertItems(MenuLabels.menuBasic, menu = showMenu(menu));
        // Free apps on with credits still empty gives menuWithFreeApps.
        AppDataStore.writeFreeAppsDB(true, AppDataStore.freeAppsLabel);
        AppDataStore.readFreeAppsDB();
        assertItems(MenuLabels.menuWithFreeApps, menu = showMenu(menu));
        // soundCredit is static, so its text is put back for the tests that run later.
        MainMidlet.soundCredit = credits;
        assertSame(game, press(menu, "Back"));
    }

    @Test
    public void aboutPagesAndShareOpenTheirLinks() throws Exception {
        Form company = (Form) select("About Company");
        assertEquals("About Company", company.getTitle());
        // Each item is selected through its default command; the links are checked together
        // afterwards, and since awaitOpened searches the whole list their order does not matter.
        selectItem(company, "Website :");
        selectItem(company, "Facebook");
        assertTrue(press(company, "Back") instanceof List);
        Form product = (Form) select("About Product");
        assertEquals("About Product", product.getTitle());
        selectItem(product, "Twitter");
        selectItem(product, "Google+");
        press(product, "Back");
        Form share = (Form) select("Share");
        selectItem(share, "Facebook");
        selectItem(share, "Twitter");
        selectItem(share, "Google+");
        // The Share page names its back command BackToList rather than Back.
        assertTrue(press(share, "BackToList") instanceof List);
        awaitOpened("http://www.vendor.example");
        awaitOpened("https://www.facebook.com/examplevendor");
        awaitOpened("https://plus.google.com/u/0/000000000000000000000");
        // A share link is matched by the "&" form of awaitOpened, which accepts more parameters
        // after the URL.
        awaitOpened("http://www.facebook.com/sharer/sharer.php?u=http://www.vendor.example&t=Title");
        awaitOpened("https://plus.google.com/share?url=http://www.vendor.example");
        awaitOpened("https://twitter.com/examplevendor");
        leaveMenu();
    }

    @Test
    public void privacyPolicyOkAndBackReturnToTheMenu() throws Exception {
        List menu = (List) showAbout();
        Form policy = (Form) select("Privacy Policy");
        // Both ok and Back return to the same List object that showAbout gave.
        assertSame(menu, press(policy, "ok"));
        // The second press is fired on the first policy form object as its source.
        select("Privacy Policy");
        assertSame(menu, press(policy, "Back"));
        leaveMenu();
    }

    @Test
    public void soundCreditsShowOneEntryPerShippedSound() throws Exception {
        Form credits = (Form) select("Sound Credits");
        // One StringItem per sound; each text is two newlines, the number and name, then a
        // Provided by line, so index 3 holds entry 4.
        assertEquals(5, credits.size());
        assertEquals("\n\n1: 90 piano 1\n Provided by: sampler", ((StringItem) credits.get(0)).getText());
        assertEquals("\n\n4: piano melody 3\n Provided by: melodist", ((StringItem) credits.get(3)).getText());
        assertEquals("\n\n5: piano harp up 2\n Provided by: harpist", ((StringItem) credits.get(4)).getText());
        press(credits, "Back");
        leaveMenu();
    }

    @Test
    public void freeAppsOpensItsLinkAndUpgradePageBackReturnsToTheMenu() throws Exception {
        // Picking Free Apps waits until BuyAppOptions.serverPort has been filled.
        Emulator.await("the served more-apps link", () -> BuyAppOptions.serverPort.length() > 0);
        // pick, not select: opening the link leaves the menu shown, and select would wait for a
        // new screen.
        pick("Free Apps");
        awaitOpened("http://store.example/apps");
        Canvas upgrade = (Canvas) select("Upgrade App");
        // The upgrade page sets both flags, and the tap at (480, 355) that leaves it for the List
        // clears both.
        assertTrue(MainMidlet.finalScreen && MainMidlet.moreDetailsAvailable);
        Emulator.tap(upgrade, 480, 355);
        assertTrue(next(upgrade) instanceof List);
        assertFalse(MainMidlet.finalScreen || MainMidlet.moreDetailsAvailable);
        leaveMenu();
    }

    @Test
    public void updateAppYesAsksTheStandInAndNoReturns() throws Exception {
        // The server's lists persist across tests, so only requests after this count.
        int asked = Emulator.server.received("status").size();
        Form prompt = (Form) select("Update App");
        press(prompt, "Yes");
        Alert alert = (Alert) Emulator.awaitCurrent(Alert.class);
        assertEquals("Version 1.1 is available", alert.getString());
        Emulator.await("status request", () -> Emulator.server.received("status").size() > asked);
        // DISMISS_COMMAND is fired through the alert's listener like any other command and leads
        // back to the List.
        assertTrue(press(alert, Alert.DISMISS_COMMAND) instanceof List);
        select("Update App");
        assertTrue(press(prompt, "No") instanceof List);
        leaveMenu();
    }

    @Test
    public void feedbackIsPostedWholeAndThankedAlsoForAnAnswerWithoutLength() throws Exception {
        // Counted first so that the post checked below is the first one this test adds.
        int posted = Emulator.server.received("feedback").size();
        Form form = (Form) select("Feedback");
        ((TextField) form.get(0)).setString("ann+piano@mail.example");
        ((ChoiceGroup) form.get(1)).setSelectedIndex(1, true);
        ((TextField) form.get(2)).setString("Keys & pedals = great");
        // The writefeedback.php answer is sent chunked, so the reply carries no length.
        Emulator.server.setChunked("writefeedback.php");
        try {
            // While the test holds the server's monitor, the press must already have shown
            // BusyIndicatorCanvas; the thanks alert comes after release.
            synchronized (Emulator.server) { // the stand-in holds its answer: the busy canvas stays
                assertTrue(press(form, "Submit") instanceof BusyIndicatorCanvas);
            }
            Emulator.awaitCurrent(Alert.class);
        } finally {
            Emulator.server.setChunked("");
        }
        Alert thanks = (Alert) midlet.display.getCurrent();
        assertEquals("Thanks for your Valuable Feedback.", thanks.getString());
        java.util.List<Map<String, String>> sent = Emulator.server.received("feedback");
        assertEquals(posted + 1, sent.size());
        // Index posted is the first entry added by this test; the "+", "&" and "=" in the fields
        // must come back unchanged.
        Map<String, String> last = sent.get(posted);
        assertEquals("ann+piano@mail.example", last.get("email"));
        // Choice index 1 is posted as the topic Report a problem.
        assertEquals("Report a problem", last.get("topic"));
        assertEquals("Keys & pedals = great", last.get("message"));
        assertTrue(press(thanks, "OK") instanceof List);
        leaveMenu();
    }

    @Test
    public void feedbackWithBadEmailOrEmptyMessageShowsItsErrorAndPostsNothing() throws Exception {
        int posted = Emulator.server.received("feedback").size();
        Form form = (Form) select("Feedback");
        ((TextField) form.get(0)).setString("tester@mail");
        ((TextField) form.get(2)).setString("Hello");
        // An address whose domain has no dot is refused before anything is sent, and dismissing
        // returns to the same form.
        Alert error = (Alert) press(form, "Submit");
        assertEquals("Please enter valid E-mail address.", error.getString());
        assertSame(form, press(error, Alert.DISMISS_COMMAND));
        ((TextField) form.get(0)).setString("tester@mail.example");
        ((TextField) form.get(2)).setString("  ");
        error = (Alert) press(form, "Submit");
        assertEquals("Message field cannot be left empty.", error.getString());
        assertSame(form, press(error, Alert.DISMISS_COMMAND));
        assertEquals(posted, Emulator.server.received("feedback").size());
        press(form, "Back");
        leaveMenu();
    }

    @Test
    public void hiddenCodeOpensPasswordFormAndTheRefusedPasswordUnlocksNothing() throws Exception {
        int asked = Emulator.server.received("password").size();
        Form form = (Form) select("Feedback");
        ((TextField) form.get(2)).setString("*12345*");
        // This message opens a password form instead of posting feedback.
        Form password = (Form) press(form, "Submit");
        assertEquals("Please enter password", password.getTitle());
        ((TextField) password.get(0)).setString("letmein");
        Alert error = (Alert) press(password, "Submit");
        assertEquals("Unable to establish Connection !", error.getString());
        java.util.List<Map<String, String>> sent = Emulator.server.received("password");
        // One refused submit sends three password requests, the first carrying the typed password.
        assertEquals(asked + 3, sent.size());
        assertEquals("letmein", sent.get(asked).get("password"));
        assertTrue(press(error, "OK") instanceof List);
        leaveMenu();
    }

    @Test
    public void aScreenPushedOverTheRateAlertReturnsToTheGameNotTheAlert() throws Exception {
        Alert alert = new Alert("Rate Me");
        // FOREVER keeps the alert until another screen replaces it.
        alert.setTimeout(Alert.FOREVER);
        midlet.screenHelper.pushView(alert);
        Emulator.awaitCurrent(Alert.class);
        Form form = new Form("Form");
        midlet.screenHelper.pushView(form);
        assertSame(form, next(alert));
        // Popping the form skips the alert underneath and returns to the game canvas.
        midlet.screenHelper.popView();
        assertSame(midlet.gameCanvas, next(form));
    }

    @Test
    public void passwordSubmitLeavesTheEventThreadWhileTheServerAnswers() throws Exception {
        Form form = (Form) select("Feedback");
        ((TextField) form.get(2)).setString("*12345*");
        Form password = (Form) press(form, "Submit");
        ((TextField) password.get(0)).setString("letmein");
        // Submit runs on its own thread so the test can see whether commandAction returns while
        // the server holds its answer.
        Thread submit = new Thread(() -> {
            try {
                Emulator.command(password, "Submit");
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        synchronized (Emulator.server) { // the stand-in holds its answer
            submit.start();
            // Joins for at most 3000 ms inside the lock; a thread still alive means Submit waited
            // for the answer.
            submit.join(3000);
            assertFalse("Submit waited for the server", submit.isAlive());
        }
        // The error alert follows once the lock is released and the answer arrives.
        Alert error = (Alert) Emulator.awaitCurrent(Alert.class);
        assertEquals("Unable to establish Connection !", error.getString());
        assertTrue(press(error, "OK") instanceof List);
        leaveMenu();
    }

    private static Displayable showAbout() throws Exception {
        Displayable game = midlet.display.getCurrent();
        // Returns whatever screen replaces the one current before showAbout.
        midlet.showAbout();
        return next(game);
    }

    private static List showMenu(List shown) throws Exception {
        // The rebuilt menu is a new List object, since next waits for a screen other than the one
        // passed in.
        AppController.showAboutMenu();
        return (List) next(shown);
    }

    /**
     * Only for items whose selection shows another screen; otherwise next would keep waiting.
     */
    private static Displayable select(String label) throws Exception {
        return next(pick(label));
    }

    /** Picks a menu item, showing the menu first when it is not shown. */
    private static List pick(String label) throws Exception {
        Displayable current = midlet.display.getCurrent();
        List menu = (List) (current instanceof List ? current : showAbout());
        for (int i = 0; i < menu.size(); i++) {
            if (menu.getString(i).equals(label)) {
                menu.setSelectedIndex(i, true);
                // The listener is AppController.mainUi, called with SELECT_COMMAND and the list as
                // a List's implicit select would.
                AppController.mainUi.commandAction(List.SELECT_COMMAND, menu);
                return menu;
            }
        }
        throw new AssertionError("no item " + label);
    }

    private static void leaveMenu() throws Exception {
        // Back on whatever is current must reach the game canvas itself.
        assertSame(midlet.gameCanvas, press(midlet.display.getCurrent(), "Back"));
    }

    /** Selects an item as a device's select key does: its default command. */
    private static void selectItem(Form form, String label) throws Exception {
        for (int i = 0; i < form.size(); i++) {
            Item item = form.get(i);
            // The label must match exactly, e.g. "Website :" with its colon.
            if (label.equals(item.getLabel())) {
                // Item.select is not public API, so it is invoked reflectively.
                Emulator.invoke(item, "select", new Class[0], new Object[0]);
                return;
            }
        }
        throw new AssertionError("no item " + label);
    }

    private static Displayable press(Displayable d, String label) throws Exception {
        // The first command whose label matches is pressed; none matching fails with the screen
        // named.
        for (Object c : (Vector) Emulator.invoke(d, "getCommands", new Class[0], new Object[0])) {
            if (((Command) c).getLabel().equals(label)) {
                return press(d, (Command) c);
            }
        }
        throw new AssertionError("no command " + label + " on " + d);
    }

    private static Displayable press(Displayable d, Command c) throws Exception {
        ((CommandListener) Emulator.invoke(d, "getCommandListener", new Class[0], new Object[0])).commandAction(c, d);
        return next(d);
    }

    private static Displayable next(Displayable from) throws Exception {
        // Identity comparison: any other screen, even a new instance of the same kind, ends the
        // wait.
        Emulator.await("a screen after " + from, () -> midlet.display.getCurrent() != from);
        return midlet.display.getCurrent();
    }

    private static void awaitOpened(String url) throws Exception {
        // An entry matches when it ends with a space and the URL, or holds the URL followed by
        // "&".
        Emulator.await("platformRequest " + url, () -> opened.stream().anyMatch(t -> t.endsWith(" " + url) || t.contains(url + "&")));
    }

    private static void assertItems(String[] expected, List menu) {
        String[] items = new String[menu.size()];
        for (int i = 0; i < items.length; i++) {
            items[i] = menu.getString(i);
        }
        // Compared as lists so count and order both matter and a failure shows both.
        assertEquals(java.util.Arrays.asList(expected), java.util.Arrays.asList(items));
    }
}
