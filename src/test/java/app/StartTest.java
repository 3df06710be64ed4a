/*
 * Starts the midlet past its splash and checks VservManager.startMainApp. It then taps the
 * registration prompt at (580, 250) and expects the midlet's own gameCanvas on the very string
 * object held at screenNames[0].
 */
package app;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

import unnamed.Emulator;

public class StartTest {
    @Test
    public void firstLaunchShowsRegistrationPromptAndSkipLeadsToThePiano() throws Exception {
        StartMidlet midlet = Emulator.startPastSplash();
        assertTrue(VservManager.startMainApp);
        javax.microedition.lcdui.Canvas prompt = (javax.microedition.lcdui.Canvas) Emulator.awaitCurrent(
                Class.forName("unnamed.RegistrationCanvas"));
        Emulator.tap(prompt, 580, 250);
        MenuCanvas game = (MenuCanvas) Emulator.awaitCurrent(MenuCanvas.class);
        assertTrue(game == midlet.gameCanvas);
        assertTrue(game.currentScreen == game.screenNames[0]);
    }
}
