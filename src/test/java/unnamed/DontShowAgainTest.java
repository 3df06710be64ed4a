/*
 * Checks that the prompt's other choice, tapped after a paint, starts the game with MainMidlet
 * enabled and no skip flag stored, and that the prompt then stays hidden at launches 3 and 5,
 * where RegistrationTest shows it after a plain skip.
 */
package unnamed;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class DontShowAgainTest {
    @Test
    public void dontShowAgainStartsTheGameWithTheEngineAndThePromptNeverShowsAgain() throws Exception {
        Emulator.startPastSplash();
        Emulator.server.setLatestVersion("1.0", false);
        RegistrationCanvas prompt = (RegistrationCanvas) Emulator.awaitCurrent(RegistrationCanvas.class);
        Emulator.paint(prompt);
        Emulator.tap(prompt, 125, 226);
        Emulator.awaitCurrent(app.MenuCanvas.class);
        assertTrue(MainMidlet.enabled);
        assertFalse(AppDataStore.readSkipFlag());
        assertFalse(RegistrationTest.shownAtLaunch(3));
        assertFalse(RegistrationTest.shownAtLaunch(5));
    }
}
