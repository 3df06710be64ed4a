package unnamed;

import java.util.TimerTask;

/**
 *       Timer task that calls onTimer() of its AdsView owner.
 */

final class AdsTimerTask extends TimerTask {
    private AdsView  owner;

    public AdsTimerTask(AdsView owner) {
        this.owner = owner;
    }

    public final void run() {
        owner.onTimer();
    }
}
