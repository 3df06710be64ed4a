/*
 * Timer task that asks its splash canvas to repaint each time the timer fires.
 */
package app;

import java.util.TimerTask;

final class RepaintTask extends TimerTask {
    private SplashCanvas splash;

    public RepaintTask(SplashCanvas splash) {
        this.splash = splash;
    }

    public final void run() {
        this.splash.repaint();
    }
}
