/*
 * Covers the registration prompt as the tests pass it in name order, each starting where the
 * previous one left the display and the server. shownAtLaunch replays the start-up decision for a
 * given launch count and reports whether the prompt became current; tests a and c and
 * DontShowAgainTest rely on it. Account creation is driven through the form's text fields and
 * commands, and the recorded registration requests are checked with lastRegistration.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.List;
import java.util.Map;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** The registration prompt: when it shows, its account form and the shared key (one launch, in this order). */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class RegistrationTest {

    @Test
    public void a_afterSkipThePromptComesBackOnOddLaunchesUpToTheFifth() throws Exception {
        Emulator.startPastSplash();
        Emulator.server.setLatestVersion("1.0", false);
        RegistrationCanvas prompt = (RegistrationCanvas) Emulator.awaitCurrent(RegistrationCanvas.class);
        Emulator.tap(prompt, 580, 250);
        Emulator.awaitCurrent(app.MenuCanvas.class);
        // After one skip, launch 2 keeps the prompt hidden and launch 3 shows it, leaving it
        // current for the next tap to skip again.
        assertFalse(shownAtLaunch(2));
        assertTrue(shownAtLaunch(3));
        Emulator.tap(prompt, 580, 250);
        Emulator.awaitCurrent(app.MenuCanvas.class);
        // Launch 7 stays hidden while launch 5 shows, and that final check leaves the prompt
        // current for test b.
        assertFalse(shownAtLaunch(7));
        assertTrue(shownAtLaunch(5));
    }

    @Test
    public void b_createAnAccountAlertsOnBadOrRefusedEmailThenRegistersAndWritesTheSharedKey() throws Exception {
        RegistrationCanvas prompt = (RegistrationCanvas) Emulator.awaitCurrent(RegistrationCanvas.class);
        // This tap opens the account form.
        Emulator.tap(prompt, 320, 71);
        Form form = (Form) Emulator.awaitCurrent(Form.class);
        // A malformed address is rejected on the device, so no request reaches the server.
        submit(form, "bad");
        awaitAlert("Please enter valid E-mail address.");
        assertEquals(0, Emulator.server.received("registration").size());

        // This address reaches the server, which refuses it; the prompt stays unsaved and Back
        // returns to it.
        submit(form, "ann@mail.invalid");
        awaitAlert("Registration failed. Please try again.");
        assertEquals("ann@mail.invalid", lastRegistration().get("email"));
        assertFalse(prompt.isSaved());
        Emulator.command(form, "Back");
        Emulator.awaitCurrent(RegistrationCanvas.class);

        Emulator.tap(prompt, 320, 71);
        submit((Form) Emulator.awaitCurrent(Form.class), "ann@mail.example");
        Emulator.awaitCurrent(app.MenuCanvas.class);
        Map<String, String> sent = lastRegistration();
        assertEquals("ann@mail.example", sent.get("email"));
        assertEquals(MainMidlet.appName, sent.get("appname"));
        assertEquals(MainMidlet.productId, sent.get("appid"));
        assertEquals(DeviceInfo.imei, sent.get("imei"));
        Emulator.await("the saved registration", () -> prompt.isSaved());
        // The shared key written after registering is the device IMEI, read back through
        // imeiSource.
        Emulator.await("the shared key", () -> DeviceInfo.imei.equals(AppController.mainUi.imeiSource.read()));
    }

    @Test
    public void c_aSharedKeyFromAnotherAppRegistersInternallyWithoutThePrompt() throws Exception {
        // A key already written by another app, with the upgrade-app record cleared, makes launch
        // 1 register on its own with a fixed address instead of showing the prompt.
        AppController.mainUi.imeiSource.writeKey("KEY-OF-ANOTHER-APP");
        AppDataStore.writeUpgradeAppDB(false, "", "");
        int before = Emulator.server.received("registration").size();
        assertFalse(shownAtLaunch(1));
        Emulator.await("the internal registration", () -> Emulator.server.received("registration").size() == before + 1);
        assertEquals("test@abc.com", lastRegistration().get("email"));
        Emulator.await("the saved registration", () -> AppController.mainUi.registrationScreen.isSaved());
    }

    @Test
    public void d_anAddressWithAPlusArrivesWholeAndSubmitWhileSendingRegistersOnce() throws Exception {
        int before = Emulator.server.received("registration").size();
        AppController.mainUi.registrationScreen.menuController.openMenu(true);
        Emulator.await("the account form", () -> "Create An Account".equals(Emulator.midlet.display.getCurrent().getTitle()));
        Form form = (Form) Emulator.midlet.display.getCurrent();
        synchronized (Emulator.server) { // the stand-in holds its answer while Submit is pressed again
            submit(form, "ann+piano@mail.example");
            Emulator.command(form, "Submit");
        }
        Emulator.await("the registration", () -> Emulator.server.received("registration").size() > before);
        // The pause gives a duplicate request time to arrive before the exact count is checked;
        // the + in the address must also arrive unaltered.
        Thread.sleep(1000);
        assertEquals(before + 1, Emulator.server.received("registration").size());
        assertEquals("ann+piano@mail.example", lastRegistration().get("email"));
    }

    /** Decides the prompt as the given launch does: whether it shows. */
    static boolean shownAtLaunch(int launch) throws Exception {
        // Sets the launch counter the decision reads, then parks a fresh placeholder so any later
        // change of screen comes from startRegistration.
        AppDataStore.upgradeCounter = launch;
        Form placeholder = new Form("");
        Emulator.midlet.display.setCurrent(placeholder);
        Emulator.await("the placeholder", () -> Emulator.midlet.display.getCurrent() == placeholder);
        AppController.startRegistration();
        Emulator.await("the next screen", () -> Emulator.midlet.display.getCurrent() != placeholder);
        // True only if the screen that replaced the placeholder is the prompt; any other screen
        // counts as hidden.
        return Emulator.midlet.display.getCurrent() instanceof RegistrationCanvas;
    }

    /**
     * Field 0 takes the address and field 1 the name, then Submit fires as the soft key would.
     */
    private static void submit(Form form, String email) throws Exception {
        ((TextField) form.get(0)).setString(email);
        ((TextField) form.get(1)).setString("Ann");
        Emulator.command(form, "Submit");
    }

    private static void awaitAlert(String text) throws Exception {
        Emulator.await(text, () -> {
            Displayable d = Emulator.midlet.display.getCurrent();
            return d instanceof Alert && ((Alert) d).getString().equals(text);
        });
    }

    /**
     * Fails with an index error if no registration has been recorded.
     */
    private static Map<String, String> lastRegistration() {
        List<Map<String, String>> sent = Emulator.server.received("registration");
        return sent.get(sent.size() - 1);
    }
}
