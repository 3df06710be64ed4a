/*
 * Full-screen splash that draws a centred image on its first two paints and then hands over to
 * registration. A timer created in showNotify repaints at once and then every second, so the image
 * stays up for about two ticks. The third paint calls AppController.startRegistration and cancels
 * the timer.
 */
package app;

import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

import unnamed.AppController;

public final class SplashCanvas extends Canvas {
    private StartMidlet midlet;
    private Font smallFont;
    Font largeFont;
    private int paintCount = 0;
    /**
     * Fixed at 640x360 rather than measured; paint centres the image on these.
     */
    public static int screenWidth = 0;
    public static int screenHeight = 0;
    private Timer timer;

    public SplashCanvas(StartMidlet midlet) {
        this.setFullScreenMode(true);
        this.midlet = midlet;
        this.smallFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);
        this.largeFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_LARGE);
        screenWidth = 640;
        screenHeight = 360;
    }

    private void cancelTimer() {
        if (this.timer != null) {
            this.timer.cancel();
            this.timer = null;
        }

    }

    protected final void showNotify() {
        if (this.timer == null) {
            this.timer = new Timer();
            // First repaint runs immediately, then one every 1000 ms.
            this.timer.schedule(new RepaintTask(this), 0L, 1000L);
        }

    }

    protected final void hideNotify() {
        // The timer keeps running if the canvas is still reported as shown.
        if (this.isShown()) {
            return;
        }
        this.cancelTimer();
    }

    protected final void paint(Graphics graphics) {
        graphics.setFont(this.smallFont);
        if (this.paintCount < 2) {
            graphics.drawImage(this.midlet.images.splashImage, screenWidth / 2, screenHeight / 2, Graphics.HCENTER | Graphics.VCENTER);
        } else {
            AppController.startRegistration();
            this.cancelTimer();
        }

        // Counts every paint, including those after registration has started.
        ++this.paintCount;
    }
}
