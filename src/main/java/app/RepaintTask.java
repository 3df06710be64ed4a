package app;

import java.util.TimerTask;

import javax.microedition.lcdui.Canvas;

final class RepaintTask extends TimerTask {
    private SplashCanvas splash;

    public RepaintTask(SplashCanvas splash) {
        this.splash = splash;
    }

    public final void run() {
        ((Canvas) this.splash).repaint();
    }
}
