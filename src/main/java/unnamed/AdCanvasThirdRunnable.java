/*
 * Runnable that passes its stored canvas to AdCanvas.handleAdClick when run.
 */
package unnamed;

final class AdCanvasThirdRunnable implements Runnable {
    private AdCanvas owner;
    AdCanvasThirdRunnable(AdCanvas canvas) { this.owner = canvas; }
    public final void run() { AdCanvas.handleAdClick(this.owner); }
}
