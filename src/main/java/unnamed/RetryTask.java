/*
 * Runnable that calls its MainMidlet's retry(), but only while MainMidlet.enabled is set.
 */
package unnamed;

final class RetryTask implements Runnable {
    private MainMidlet owner;

    RetryTask(MainMidlet owner) {
        this.owner = owner;
    }

    public final void run() {
        synchronized (this) {
            if (MainMidlet.enabled) {
                this.owner.retry();
            }
        }

    }
}
