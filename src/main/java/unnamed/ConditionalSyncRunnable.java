package unnamed;

final class ConditionalSyncRunnable implements Runnable {
    private ThemeSync owner;
    ConditionalSyncRunnable(ThemeSync sync) { this.owner = sync; }
    public final void run() {
        synchronized (this) {
            if (MainMidlet.syncEnabled) {
                ThemeSync.runSync(this.owner);
            }
        }
    }
}
