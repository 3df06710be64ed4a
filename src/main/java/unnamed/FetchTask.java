/*
 * Runnable that fetches the header banner for its MainMidlet, but only while MainMidlet.enabled is
 * set.
 */
package unnamed;

final class FetchTask implements Runnable {
    private MainMidlet owner;

    FetchTask(MainMidlet owner) {
        this.owner = owner;
    }

    public final void run() {
        synchronized (this) {
            if (MainMidlet.enabled) {
                MainMidlet.fetchHeaderBanner(this.owner);
            }
        }

    }
}
