/*
 * Tests the update and upgrade offers shown at start. The status sync stores a newer release,
 * nextStart replays the start path to the message page, and soft keys continue, download or exit.
 * Methods run in name order: a runs the launch, the two b methods reset the stored record before
 * their checks, c ends the MIDlet, and d needs only the reader.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.MIDletBridge;

import app.StartMidlet;

@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class UpdateCheckTest {
    private static boolean storedUpdate(String version, int maxVersion) {
        // Re-reads the stored record into AppDataStore's statics before comparing.
        AppDataStore.readForceUpdateDB();
        return AppDataStore.forceUpdate && AppDataStore.forceUpdateMessage.equals(version)
                && AppDataStore.forceUpdateMaxVersion == maxVersion;
    }

    /** The start path again, as a new launch begins it: ads not yet started. */
    private static MessageCanvas nextStart() throws Exception {
        // Clearing enabled makes the start path run as on a new launch, and the page reached must
        // be a MessageCanvas.
        MainMidlet.enabled = false;
        AppController.showNextScreen();
        return (MessageCanvas) ExitPromptTest.shown(MessageCanvas.class);
    }

    @Test
    public void a_newerReleaseFoundAtLaunchIsOfferedAtTheNextStart() throws Exception {
        Emulator.startPastSplash();
        Emulator.tap(ExitPromptTest.shown(RegistrationCanvas.class), 580, 250);
        Emulator.await("the launch's status sync", () -> storedUpdate("1.1", 2));
        // The first status request carries the running version, 1.0, against which 1.1 counts as
        // newer.
        assertEquals("1.0", Emulator.server.received("status").get(0).get("version"));

        MessageCanvas page = nextStart();
        assertTrue(MainMidlet.downloadAvailable && MainMidlet.enabled);
        // This key continues to the menu here but exits in test c, where the update is mandatory.
        page.keyPressed(-7);
        ExitPromptTest.shown(app.MenuCanvas.class);

        page = nextStart();
        page.keyPressed(-6);
        Emulator.await("the download page", () -> Emulator.opened("/engine/java/Download.php?pid=3422"));
        AppDataStore.readForceUpdateDB();
        assertFalse(AppDataStore.forceUpdate);
    }

    @Test
    public void b_onlyANewerVersionIsStored() throws Exception {
        AppDataStore.writeForceUpdateDB(false, "null", 15, 0, 1L);
        // Equal versions, including one with an extra .0, and an older one must all leave nothing
        // stored.
        String[] notNewer = {"1.0", "1.0.0", "0.9"};
        for (int i = 0; i < notNewer.length; i++) {
            Emulator.server.setLatestVersion(notNewer[i], false);
            MainMidlet.runSync(AppController.mainUi);
            AppDataStore.readForceUpdateDB();
            assertFalse(notNewer[i], AppDataStore.forceUpdate);
        }
        Emulator.server.setLatestVersion("1.0.1", false);
        MainMidlet.runSync(AppController.mainUi);
        assertTrue(storedUpdate("1.0.1", 2));
        // Parts compare as numbers, so 10 beats 9 and 1.10 is newer than 1.9, the reverse of a
        // plain string comparison.
        assertTrue(MainMidlet.isNewer("1.10", "1.9"));
        assertFalse(MainMidlet.isNewer("1.9", "1.10"));
    }

    @Test
    public void b_upgradeOfferAtStartAllowsContinueUnlessItsLevelIsMandatory() throws Exception {
        AppDataStore.writeForceUpdateDB(false, "null", 15, 0, 1L);
        for (int level = 1; level <= 2; level++) {
            AppDataStore.writeUpgradeDB(true, "Piano Pro is here", level, 3, 1L);
            nextStart();
            assertTrue(MainMidlet.moreDetailsAvailable);
            // Level 1 forbids continue and level 2 allows it.
            assertEquals(level != 1, MainMidlet.continueAllowed);
        }
        // Clears the offer and resets MainMidlet's statics so the next tests start without it.
        AppDataStore.writeUpgradeDB(false, "null", 5, 0, 1L);
        MainMidlet.resetState();
    }

    @Test
    public void c_aMandatoryUpdateOffersExitInsteadOfContinue() throws Exception {
        StartMidlet midlet = Emulator.midlet;
        Emulator.server.setLatestVersion("2.0", true);
        MainMidlet.runSync(AppController.mainUi);
        // A mandatory release is stored with 1 where optional ones have 2.
        assertTrue(storedUpdate("2.0", 1));
        int downloads = Emulator.opened.size();
        nextStart().keyPressed(-7);
        Emulator.await("the MIDlet ended", () -> MIDletBridge.getCurrentMIDlet() != midlet);
        // Leaving also adds at least one host message, counted from before the key press.
        assertTrue(Emulator.opened.size() > downloads);
    }

    @Test
    public void d_aValueWithAnEntityIsReadWholeAndAnEmptyOneKeepsItsPlace() throws Exception {
        StatusXmlReader reader = new StatusXmlReader(null);
        reader.parse("<AppInfo>\n<AppName>Tom &amp; Jerry</AppName>\n<Offset></Offset>\n<DUC>PIANO0001</DUC>\n</AppInfo>");
        // The &amp; entity is decoded inside a single value, and the empty Offset element still
        // yields an empty string, keeping later values in their positions.
        assertEquals(java.util.Arrays.asList("Tom & Jerry", "", "PIANO0001"), reader.parsedValues);
    }
}
