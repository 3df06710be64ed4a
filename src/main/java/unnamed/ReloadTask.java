/*
 * Runnable that fetches the footer banner for its MainMidlet, but only while MainMidlet.enabled is
 * set.
 */
package unnamed;

final class ReloadTask implements Runnable {
    private MainMidlet owner;

    ReloadTask(MainMidlet owner) {
        this.owner = owner;
    }

    public final void run() {
        synchronized (this) {
            if (MainMidlet.enabled) {
                MainMidlet.fetchFooterBanner(this.owner);
            }
        }

    }
}
