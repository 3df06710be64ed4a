/*
 * Drives StartMidlet's rate prompt through its own commands and checks the launch count kept in
 * the "RateMyApp" record. The helpers read private Command fields by reflection, fire them at the
 * midlet's listener with the current screen as source, and wait on the display's serial queue
 * before reading what is shown. The single test climbs from launch 1 through the alerts at 5 and
 * 10. It then deletes the record store to count again from nothing, and ends by exiting through
 * the main form.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.lang.reflect.Field;
import java.util.Vector;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.rms.RecordStore;

import org.junit.Test;

import unnamed.Emulator;

public class RateTest {
    /**
     * Set by the test; every helper reads it, so they work only after Emulator.start.
     */
    static StartMidlet midlet;

    /**
     * A null target reads a static field, which is how command reaches the Command fields.
     */
    static Object field(Object target, String name) throws Exception {
        Field f = StartMidlet.class.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(target);
    }

    static void command(String name) throws Exception {
        midlet.commandAction((Command) field(null, name), midlet.display.getCurrent());
    }

    /**
     * A missing record counts as 0, as happens right after deleteRecordStore.
     */
    static int launches() {
        byte[] count = ImageBank.readRecord("RateMyApp");
        return count == null ? 0 : count[0];
    }

    /** The form's Test command; answers what is shown once the display has taken what it queued. */
    static Displayable testCommand() throws Exception {
        command("testCommand");
        // A one-element array lets the lambda set the flag, since a lambda captures only
        // effectively final locals.
        final boolean[] done = {false};
        midlet.display.callSerially(() -> done[0] = true);
        Emulator.await("the display", () -> done[0]);
        return midlet.display.getCurrent();
    }

    static String labels(Displayable alert) throws Exception {
        String labels = "";
        // Displayable has no public getter for its commands, so getCommands is invoked
        // reflectively; each label gets a leading "|", giving e.g. "|Rate Now|Later".
        for (Object c : (Vector) Emulator.invoke(alert, "getCommands", new Class[0], new Object[0])) {
            labels += "|" + ((Command) c).getLabel();
        }
        return labels;
    }

    /** Runs the check up to the given launch, asserting no alert before it; answers the alert then. */
    static Displayable alertAt(int launch) throws Exception {
        // Each testCommand adds one launch, so from 1 the loop makes three checked presses up to 4
        // and the press after it reaches 5.
        while (launches() < launch - 1) {
            assertFalse(testCommand() instanceof Alert);
        }
        testCommand();
        assertEquals(launch, launches());
        // The alert may be shown after the press returns, so it is awaited rather than read.
        return Emulator.awaitCurrent(Alert.class);
    }

    @Test
    public void rateAlertOnTheFifthAndTenthLaunchUntilRated() throws Exception {
        midlet = Emulator.start();
        Emulator.awaitCurrent(Class.forName("unnamed.RegistrationCanvas"));
        // The first launch is already counted once the registration prompt shows.
        assertEquals(1, launches());

        assertEquals("|Rate Now|Later", labels(alertAt(5)));
        command("rateLaterCommand");
        Emulator.await("the alert closed", () -> !(midlet.display.getCurrent() instanceof Alert));
        // After Later the count goes on, and at 10 the second choice reads No Thanks instead.
        assertEquals("|Rate Now|No Thanks", labels(alertAt(10)));
        command("rateCancelCommand");
        assertFalse(testCommand() instanceof Alert);
        assertEquals(11, launches());

        RecordStore.deleteRecordStore("RateMyApp"); // a new install
        // With no record, launches reads 0, so four checked presses reach 4 before the fifth shows
        // the alert.
        alertAt(5);
        command("rateNowCommand"); // platformRequest answers false here: the app goes on
        Emulator.await("the alert closed", () -> !(midlet.display.getCurrent() instanceof Alert));
        // Launches 6 to 11, including the tenth that prompted before, show no alert after Rate
        // Now.
        for (int i = 0; i < 6; i++) {
            assertFalse(testCommand() instanceof Alert);
        }
        assertEquals(11, launches());

        // The main form is shown so exitCommand fires with it as source.
        midlet.display.setCurrent((Displayable) field(midlet, "mainForm"));
        Emulator.await("the form", () -> midlet.display.getCurrent() == field(midlet, "mainForm"));
        command("exitCommand");
        Emulator.await("the form closed", () -> midlet.display.getCurrent() != field(midlet, "mainForm"));
    }
}
