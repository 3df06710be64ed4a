/*
 * Timer task that calls updateCountdown on its ReviewForm each time the Timer fires it.
 */
package unnamed;

import java.util.TimerTask;

final class PollTask extends TimerTask { 
    private ReviewForm task; 
    public PollTask( ReviewForm task ) { 
        this.task = task; 
    } 
    public final void run() { 
        task.updateCountdown(); 
    } 
}
