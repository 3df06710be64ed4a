/*
 * JUnit tests that drive the piano game through an emulator. Setup starts the app, taps past the
 * registration canvas and waits for the game canvas, which all tests then share. Helpers read
 * private fields by reflection, press keys at screen points, and move through the Setting panel by
 * button labels. piano() returns the game to its main screen in the chosen mode and sound state,
 * so each test starts from there.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.List;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import unnamed.Emulator;

/**
 * The tests share one running game, so a fixed order keeps their effects on it repeatable.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class PianoGameTest {
    static StartMidlet midlet;
    static MenuCanvas game;

    @BeforeClass
    public static void toThePiano() throws Exception {
        midlet = Emulator.startPastSplash();
        // The tap at (580, 250) on the registration canvas is what gets the app through to the
        // game canvas.
        Emulator.tap((Canvas) Emulator.awaitCurrent(Class.forName("unnamed.RegistrationCanvas")), 580, 250);
        game = (MenuCanvas) Emulator.awaitCurrent(MenuCanvas.class);
    }

    /**
     * Only fields declared on the target's own class are found, private or not; inherited ones are
     * not.
     */
    static Object field(Object target, String name) throws Exception {
        Field f = target.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(target);
    }

    /** The engine's free-apps and buy-option flags (AppDataStore), set as the app's info sets them. */
    static boolean[] flags(boolean freeApps, boolean buyOption) throws Exception {
        Field free = Class.forName("unnamed.AppDataStore").getDeclaredField("freeAppsOption");
        Field buy = Class.forName("unnamed.AppDataStore").getDeclaredField("buyAppOption");
        free.setAccessible(true);
        buy.setAccessible(true);
        boolean[] was = {free.getBoolean(null), buy.getBoolean(null)};
        free.setBoolean(null, freeApps);
        buy.setBoolean(null, buyOption);
        return was;
    }

    static int[] sequence() throws Exception {
        return (int[]) field(game, "randomDigits");
    }

    /** The keys lit after a press at (x, y): white keys 0..5, black keys 6..10. */
    static String pressed(int x, int y) throws Exception {
        game.pointerPressed(x, y);
        boolean[] white = (boolean[]) field(game, "slotSelected");
        boolean[] black = (boolean[]) field(game, "columnSelected");
        String lit = "";
        for (int i = 0; i < 11; i++) {
            lit += (i < 6 ? white[i] : black[i - 6]) ? " " + i : "";
        }
        game.pointerReleased(x, y);
        return lit.trim();
    }

    /** Touches key 1..11 (1..6 white, 7..11 black) at its centre. */
    static void touchKey(int key) throws Exception {
        // White key k is centred at x 93 + 90 * (k - 1) on row 300, so key 3 sits at x 273. Black
        // keys use the listed x on row 100.
        int[] blackCentres = {45, 230, 320, 410, 590};
        Emulator.tap(game, key <= 6 ? 93 + 90 * (key - 1) : blackCentres[key - 7], key <= 6 ? 300 : 100);
    }

    /**
     * Looks the label up in the panel's parallel lists and taps the stored x and y; the test fails
     * if the label is not on screen.
     */
    static void button(String label) throws Exception {
        Object panel = midlet.buttonPanel;
        int i = ((Vector) field(panel, "labelList")).indexOf(label);
        assertTrue(label + " on screen", i >= 0);
        Emulator.tap(game, Integer.parseInt((String) ((Vector) field(panel, "xValues")).elementAt(i)),
                Integer.parseInt((String) ((Vector) field(panel, "yValues")).elementAt(i)));
    }

    static Vector labels() throws Exception {
        return (Vector) field(midlet.buttonPanel, "labelList");
    }

    /** Back to the piano in the given mode and sound, through the Setting panel. */
    static void piano(boolean freePlay, boolean sound) throws Exception {
        // A middle tap leaves screenNames[2]. On the main screen, Setting opens the panel. Music
        // and Sound toggle, so each is pressed only when the current state differs from the wanted
        // one.
        if (game.currentScreen == game.screenNames[2]) {
            Emulator.tap(game, 320, 180);
        }
        if (game.currentScreen == game.screenNames[0]) {
            button("Setting");
        }
        if (game.freePlay != freePlay) {
            button("Music");
        }
        if ((Boolean) field(game, "soundMuted") == sound) {
            button("Sound");
        }
        button("Main Menu");
        assertTrue(game.currentScreen == game.screenNames[0]);
    }

    /** A touch after the level's result; the canvas's next paint starts the new round. */
    static void nextRound() throws Exception {
        Emulator.tap(game, 5, 5);
        // Waits until the overlay is the "Null" string again, compared by reference.
        Emulator.await("the next round", () -> game.overlay == "Null");
    }

    static boolean anyPlayer(String players) throws Exception {
        // True when any slot of the named player array holds a player.
        return !Arrays.asList((Object[]) field(midlet.soundPlayer, players)).stream().allMatch(p -> p == null);
    }

    @Test
    public void freePlayLightsAndSoundsTheTouchedKeyUntilRelease() throws Exception {
        piano(true, true);
        game.pointerPressed(183, 300);
        assertTrue(((boolean[]) field(game, "slotSelected"))[1]);
        assertNotNull(((Object[]) field(midlet.soundPlayer, "notePlayers"))[1]);
        game.pointerReleased(183, 300);
        assertFalse(((boolean[]) field(game, "slotSelected"))[1]);
        game.pointerPressed(590, 100);
        assertTrue(((boolean[]) field(game, "columnSelected"))[4]);
        assertNotNull(((Object[]) field(midlet.soundPlayer, "notePlayers"))[9]);
        game.pointerReleased(590, 100);
    }

    @Test
    public void keyHitTesting() throws Exception {
        piano(true, false);
        assertEquals("0", pressed(93, 300));
        assertEquals("5", pressed(587, 250));
        assertEquals("1", pressed(140, 100)); // white between the first two black keys
        assertEquals("6", pressed(20, 100));
        assertEquals("7", pressed(230, 179));
        assertEquals("2", pressed(230, 181)); // below the black key: the white one under it
        assertEquals("10", pressed(619, 0));
        assertEquals("", pressed(20, 250)); // beside the keys
        assertEquals("", pressed(138, 300)); // on the line between two white keys
        assertEquals("", pressed(35, 325)); // the Setting button
    }

    @Test
    public void mutingStopsEveryPlayerAndSilencesTheGame() throws Exception {
        piano(true, true);
        pressed(93, 300);
        pressed(590, 100);
        assertTrue(anyPlayer("notePlayers"));
        button("Setting");
        button("Sound");
        assertFalse(anyPlayer("notePlayers"));
        piano(true, false);
        pressed(93, 300);
        pressed(590, 100);
        assertFalse(anyPlayer("notePlayers"));
        piano(false, false);
        int[] digits = sequence().clone();
        for (int i = 0; i < 5; i++) {
            touchKey(digits[i]);
        }
        assertEquals("Level Complete", game.overlay);
        // A completed level leaves no note or effect players while sound is off.
        assertFalse(anyPlayer("notePlayers") || anyPlayer("sfxPlayers"));
        nextRound();
        piano(true, true);
        pressed(93, 300);
        assertTrue(anyPlayer("notePlayers"));
    }

    @Test
    public void sequenceCompletesAfterFiveRightKeysInOrder() throws Exception {
        piano(false, true);
        int[] digits = sequence().clone();
        for (int i = 0; i < 4; i++) {
            touchKey(digits[i]);
            touchKey(digits[i]); // a lit key again does not count
            assertEquals("Null", game.overlay);
        }
        touchKey(digits[4]);
        assertEquals("Level Complete", game.overlay);
        assertTrue(anyPlayer("sfxPlayers"));
        nextRound();
        assertEquals("Null", game.overlay);
        // The new round must draw a different sequence.
        assertFalse(Arrays.equals(digits, sequence()));
    }

    @Test
    public void everyFiveCompletedLevelsHideTheSequenceSoonerDownToFourTicks() throws Exception {
        piano(false, false);
        for (int round = 0; round < 40; round++) {
            int difficulty = game.levelDifficulty;
            int completed = (Integer) field(game, "levelCounter");
            int[] digits = sequence().clone();
            for (int i = 0; i < 5; i++) {
                touchKey(digits[i]);
            }
            nextRound();
            // Difficulty drops by one when the counter stood at 4, which is every fifth level, and
            // never goes below 4. Forty rounds give eight drops, enough to reach the floor.
            assertEquals(completed == 4 ? Math.max(4, difficulty - 1) : difficulty, game.levelDifficulty);
        }
        assertEquals(4, game.levelDifficulty);
    }

    @Test
    public void settingPanelShowsFreeAppsAndRemoveAdsByTheirFlags() throws Exception {
        // Flags are restored in finally so that later tests see the app's own values.
        boolean[] was = flags(true, true);
        try {
            String[][] expected = {{"Main Menu", "Music", "Sound", "About", "Exit", "Free Apps", "Remove Ads"},
                    {"Main Menu", "Music", "Sound", "About", "Exit", "Free Apps"},
                    {"Main Menu", "Music", "Sound", "About", "Exit"}};
            // Free Apps appears when the free-apps flag is on, and Remove Ads only when both flags
            // are on; {false, true} shows neither.
            boolean[][] sets = {{true, true}, {true, false}, {false, true}};
            for (int i = 0; i < 3; i++) {
                flags(sets[i][0], sets[i][1]);
                game.layoutScreen();
                piano(true, false);
                button("Setting");
                assertEquals(Arrays.asList(expected[i]), labels());
            }
            button("About");
            Emulator.awaitCurrent(List.class);
        } finally {
            flags(was[0], was[1]);
            game.layoutScreen();
        }
    }

    @Test
    public void wrongKeyFailsTheLevelAndTheNextTouchGoesThroughTheAdStep() throws Exception {
        piano(false, false);
        int[] digits = sequence().clone();
        touchKey(digits[0]);
        int wrong = 1;
        // Picks the lowest key that is neither the first nor the second digit, since a repeat of
        // the lit first key would not count as wrong.
        while (wrong == digits[0] || wrong == digits[1]) {
            wrong++;
        }
        touchKey(wrong);
        assertEquals("Level Failed", game.overlay);
        Emulator.tap(game, 5, 5); // with ads on, the next round goes through the engine's ad step
        // Passes once the display leaves the game or the game reaches screenNames[2].
        Emulator.await("the ad step", () -> midlet.display.getCurrent() != game
                || game.currentScreen == game.screenNames[2]);
    }
}
