package unnamed;

final class ConditionalSyncRunnableB implements Runnable {
    private ThemeSync owner;
    ConditionalSyncRunnableB(ThemeSync sync) { this.owner = sync; }
    public final void run() {
        synchronized (this) {
            if (MainMidlet.syncEnabled) {
                ThemeSync.runSyncRetry(this.owner);
            }
        }
    }
}
