package unnamed;

import java.io.File;
import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.app.ui.Message;

import app.StartMidlet;
import stubserver.VendorServer;

/**
 * Runs the MIDlet in MicroEmulator's Headless host, as the emulator starts it, against the
 * stand-in vendor server. One MIDlet a JVM: surefire forks a JVM per test class.
 */
public final class Emulator {
    public static VendorServer server;
    public static StartMidlet midlet;
    /** What the host reported: the URLs the MIDlet asked the device to open, among others. */
    public static final List<String> opened = new CopyOnWriteArrayList<String>();

    /**
     * Synchronized and cached: only the first call starts the host, and later calls return the
     * same MIDlet.
     */
    public static synchronized StartMidlet start() throws Exception {
        if (midlet == null) {
            // A fresh, empty home directory, set before the host starts, keeps stored data from
            // earlier runs out of this one.
            File home = File.createTempFile("piano", "home");
            home.delete();
            home.mkdirs();
            System.setProperty("user.home", home.getPath());
            server = VendorServer.start(0);
            // Every host message's text is recorded, and opened(url) searches these texts.
            Message.addListener((level, title, text, error) -> opened.add(text));
            // Routes the MIDlet's HTTP through the local server, so every host it names reaches
            // that server.
            System.setProperty("http.proxyHost", "127.0.0.1");
            System.setProperty("http.proxyPort", "" + server.port());
            Headless.main(new String[] {"--device", "device/piano-640x360.xml", "--impl",
                    "org.microemu.cldc.file.FileSystem", "--usesystemclassloader", "--propertiesjad",
                    "src/main/jad/piano.jad", "app.StartMidlet"});
            midlet = (StartMidlet) MIDletBridge.getCurrentMIDlet();
        }
        return midlet;
    }

    public static boolean opened(String url) {
        for (String text : opened) {
            // Substring match, since the message text may hold more than the URL.
            if (text.indexOf(url) != -1) {
                return true;
            }
        }
        return false;
    }

    /** Starts the MIDlet and passes the splash, as its timer's repaints do on a device. */
    public static StartMidlet startPastSplash() throws Exception {
        start();
        awaitCurrent(app.SplashCanvas.class);
        // At most three paints, and it stops as soon as the splash is no longer current.
        for (int i = 0; i < 3 && midlet.display.getCurrent() == midlet.mainScreen; i++) {
            paint(midlet.mainScreen);
        }
        return midlet;
    }

    /** Waits until the display shows a displayable of the given class. */
    public static Displayable awaitCurrent(Class type) throws Exception {
        // 200 tries at 25 ms each: about 5 seconds.
        for (int i = 0; i < 200; i++) {
            Displayable d = midlet.display.getCurrent();
            if (type.isInstance(d)) {
                return d;
            }
            Thread.sleep(25);
        }
        throw new AssertionError("expected " + type.getName() + " but showing " + midlet.display.getCurrent());
    }

    /** Waits until the condition holds, or fails. */
    public static void await(String what, java.util.concurrent.Callable condition) throws Exception {
        // 400 tries at 25 ms each: about 10 seconds.
        for (int i = 0; i < 400; i++) {
            // A null or non-Boolean result counts as false.
            if (Boolean.TRUE.equals(condition.call())) {
                return;
            }
            Thread.sleep(25);
        }
        throw new AssertionError("timed out waiting for " + what);
    }

    public static void paint(Canvas canvas) throws Exception {
        // Each paint goes to a new off-screen image, and its pixels are discarded.
        invoke(canvas, "paint", new Class[] {javax.microedition.lcdui.Graphics.class},
                new Object[] {Image.createImage(640, 360).getGraphics()});
    }

    /** A touch: press and release at one point. */
    public static void tap(Canvas canvas, int x, int y) throws Exception {
        Class[] types = {int.class, int.class};
        invoke(canvas, "pointerPressed", types, new Object[] {x, y});
        invoke(canvas, "pointerReleased", types, new Object[] {x, y});
    }

    /** A soft key: fires the displayable's command of this label through its listener. */
    public static void command(Displayable d, String label) throws Exception {
        // getCommands and getCommandListener are reached by reflection through invoke.
        java.util.Vector commands = (java.util.Vector) invoke(d, "getCommands", new Class[0], new Object[0]);
        for (int i = 0; i < commands.size(); i++) {
            javax.microedition.lcdui.Command c = (javax.microedition.lcdui.Command) commands.elementAt(i);
            if (c.getLabel().equals(label)) {
                ((javax.microedition.lcdui.CommandListener) invoke(d, "getCommandListener", new Class[0],
                        new Object[0])).commandAction(c, d);
                return;
            }
        }
        throw new AssertionError("no command " + label + " on " + d);
    }

    public static Object invoke(Object target, String name, Class[] types, Object[] args) throws Exception {
        // getDeclaredMethod sees only a class's own methods, so the search walks up the
        // superclasses. setAccessible reaches methods that are not public.
        for (Class c = target.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Method m = c.getDeclaredMethod(name, types);
                m.setAccessible(true);
                return m.invoke(target, args);
            } catch (NoSuchMethodException e) {
                // declared higher up
            }
        }
        throw new NoSuchMethodException(name);
    }
}
