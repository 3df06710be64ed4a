package unnamed;

/**
 * Runnable that asks the ad canvas for a full ad.
 */
final class AdCanvasStartRunnable implements Runnable {
    /**
     * Set once in the constructor and passed to the static AdCanvas.requestFullAd on every run.
     */
    private AdCanvas owner;

    AdCanvasStartRunnable(AdCanvas o) {
        this.owner = o;
    }

    public final void run() {
        AdCanvas.requestFullAd(this.owner);
    }
}
