/*
 * Runnable that calls MainMidlet.runSync on its owner, but only while the static
 * MainMidlet.syncEnabled flag is true.
 */
package unnamed;

final class ConditionalSyncRunnable implements Runnable {
    private MainMidlet owner;
    ConditionalSyncRunnable(MainMidlet sync) { this.owner = sync; }
    public final void run() {
        synchronized (this) {
            if (MainMidlet.syncEnabled) {
                MainMidlet.runSync(this.owner);
            }
        }
    }
}
