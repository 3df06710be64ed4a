package unnamed;

import java.util.TimerTask;

/**
 * Timer task that triggers the ad-animation tick.
 */
final class AdCanvasTimerTask extends TimerTask {
    private AdCanvas owner;

    AdCanvasTimerTask(AdCanvas canvas) {
        this.owner = canvas;
    }

    /**
     * When scheduled on a java.util.Timer, this runs on the timer's thread, not the UI event
     * thread.
     */
    public final void run() {
        AdCanvas.animateDots(this.owner);
    }
}
