/*
 * Checks the remove-ads purchase against the server's activation answers: an unpaid check keeps
 * ads and the stored flag off, then a paid answer sets the flag and checkUpdates turns false.
 * Methods run in name order because b counts on the single activation request that a leaves
 * behind.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import app.StartMidlet;

@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class PurchaseTest {
    private static void awaitActivation(int requests) throws Exception {
        // Waits for exactly this many activation requests, with activated expected to be false
        // even after a paid answer.
        Emulator.await("the activation check", () -> Emulator.server.received("activation").size() == requests
                && !MainMidlet.activated);
    }

    @Test
    public void a_removeAdsOpensTheBuyLinkAndAnUnpaidCheckKeepsAds() throws Exception {
        StartMidlet midlet = Emulator.startPastSplash();
        Emulator.tap(ExitPromptTest.shown(RegistrationCanvas.class), 580, 250);
        ExitPromptTest.shown(app.MenuCanvas.class);
        // The buy tap is made only once the ad settings have filled serverSecret.
        Emulator.await("the ad settings", () -> BuyAppOptions.serverSecret.length() > 0);
        Emulator.tap(midlet.gameCanvas, 30, 330);
        Emulator.tap(midlet.gameCanvas, 320, 213);
        Emulator.await("the buy link", () -> Emulator.opened("http://store.example/piano/buy"));
        awaitActivation(1);
        assertEquals("3422", Emulator.server.received("activation").get(0).get("pid"));
        assertFalse(AppDataStore.readAuthorizedFlag());
        assertTrue(AppController.checkUpdates());
    }

    @Test
    public void b_aPaidAnswerTurnsAdsOff() throws Exception {
        Emulator.server.setPaid(true);
        AppController.startMainUi();
        awaitActivation(2);
        assertTrue(AppDataStore.readAuthorizedFlag());
        assertFalse(AppController.checkUpdates());
    }
}
