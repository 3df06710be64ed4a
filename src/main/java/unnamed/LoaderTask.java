/*
 * Runnable that passes one path, fixed at construction, to its TextFetcher's fetch while holding
 * its own lock.
 */
package unnamed;

final class LoaderTask implements Runnable {
    private final TextFetcher target;
    private final String path;

    LoaderTask(MainMidlet midlet, TextFetcher target, String path) {
        this.target = target;
        this.path = path;
    }

    public final void run() {
        synchronized (this) {
            this.target.fetch(this.path);
        }
    }
}
