/*
 * Runnable that passes its stored canvas to AdCanvas.handleAdClick when run.
 */
package unnamed;

final class AdCanvasSecondRunnable implements Runnable {
    private AdCanvas owner;
    AdCanvasSecondRunnable(AdCanvas canvas) { this.owner = canvas; }
    public final void run() { AdCanvas.handleAdClick(this.owner); }
}
