/*
 * Runnable that calls MainMidlet.runSyncRetry on its owner, but only while the static
 * MainMidlet.syncEnabled flag is true.
 */
package unnamed;

final class ConditionalSyncRunnableB implements Runnable {
    private MainMidlet owner;
    ConditionalSyncRunnableB(MainMidlet sync) { this.owner = sync; }
    public final void run() {
        synchronized (this) {
            if (MainMidlet.syncEnabled) {
                MainMidlet.runSyncRetry(this.owner);
            }
        }
    }
}
