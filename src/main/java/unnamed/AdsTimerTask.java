package unnamed;

import java.util.TimerTask;

/**
 *       Timer task that calls onTimer() of its MainMidlet owner.
 */

final class AdsTimerTask extends TimerTask {
    private MainMidlet  owner;

    public AdsTimerTask(MainMidlet owner) {
        this.owner = owner;
    }

    /**
     * This runs on the Timer's own thread each time the task fires.
     */
    public final void run() {
        owner.onTimer();
    }
}
