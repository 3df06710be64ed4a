/*
 * Walks the exit prompt over the game screen through its choices in one run: cancel back to the
 * menu, the free-apps link, the upgrade offer once one is stored, and leaving through an ad
 * screen. Buttons are hit either by taps at coordinates read from the prompt's private layout
 * fields or by key codes.
 */
package unnamed;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;
import org.microemu.MIDletBridge;

import app.StartMidlet;

public class ExitPromptTest {
    /** Taps an exit prompt button where its last paint put it. */
    private static void tapButton(ExitPromptCanvas prompt, int index) throws Exception {
        Emulator.paint(prompt);
        // Buttons sit side by side with a 2-pixel gap, and the tap lands 5 pixels in. For example,
        // a start of 100, a width of 60 and index 1 give x = 100 + 62 + 5 = 167.
        int x = field(prompt, "buttonStartX") + index * (field(prompt, "buttonWidth") + 2) + 5;
        Emulator.tap(prompt, x, field(prompt, "buttonY") + 3);
    }

    private static int field(Object target, String name) throws Exception {
        Field f = target.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.getInt(target);
    }

    /** Waits until a canvas of the given class is current and shown. */
    static Canvas shown(Class type) throws Exception {
        Canvas canvas = (Canvas) Emulator.awaitCurrent(type);
        // Waiting for isShown as well keeps the next tap from reaching a canvas the display has
        // not yet shown.
        Emulator.await(type.getName() + " shown", canvas::isShown);
        return canvas;
    }

    private static ExitPromptCanvas openExitPrompt(StartMidlet midlet) throws Exception {
        Emulator.tap(midlet.gameCanvas, 320, 311);
        return (ExitPromptCanvas) shown(ExitPromptCanvas.class);
    }

    @Test
    public void exitPromptCancelsOpensFreeAppsShowsTheUpgradeOfferAndLeaves() throws Exception {
        StartMidlet midlet = Emulator.startPastSplash();
        Emulator.tap(shown(RegistrationCanvas.class), 580, 250);
        shown(app.MenuCanvas.class);
        Emulator.tap(midlet.gameCanvas, 30, 330);

        ExitPromptCanvas prompt = openExitPrompt(midlet);
        tapButton(prompt, 1);
        shown(app.MenuCanvas.class);

        prompt = openExitPrompt(midlet);
        prompt.keyPressed(-4);
        prompt.keyPressed(-5);
        Emulator.await("the free-apps link", () -> Emulator.opened("/engine/java/FreeApps.php?") || Emulator.opened("store.example/apps"));
        // Opening the free-apps link leaves the prompt as the current screen.
        assertSame(prompt, midlet.display.getCurrent());

        // Level 2 is a level UpdateCheckTest shows as allowing continue, which matches the
        // continueAllowed assert.
        AppDataStore.writeUpgradeDB(true, "Piano Pro is here", 2, 5, 1L);
        prompt.keyPressed(-3);
        prompt.keyPressed(-3);
        prompt.keyPressed(-5);
        shown(MessageCanvas.class);
        assertTrue(MainMidlet.moreDetailsAvailable && MainMidlet.continueAllowed);

        // Clears the stored offer before the last pass through the prompt.
        AppDataStore.writeUpgradeDB(false, "null", 5, 0, 1L);
        midlet.display.setCurrent(AppController.getExitPrompt()); // as the settings panel shows it with ads off
        tapButton((ExitPromptCanvas) shown(ExitPromptCanvas.class), 0);
        AdCanvas ad = (AdCanvas) shown(AdCanvas.class);
        ad.keyPressed(-2);
        ad.keyPressed(-2);
        ad.keyPressed(-5);
        Emulator.await("the MIDlet ended", () -> MIDletBridge.getCurrentMIDlet() != midlet);
    }
}
