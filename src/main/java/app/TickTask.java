/*
 * Periodic task that drives a menu canvas, skipping any run that finds the owner's tickRunning
 * flag already set. When AppController.checkUpdates() returns true, it calls onTimerTick every
 * tenth run and, while screenNames[2] is current, flips showTapToContinue every tenth run. Outside
 * free play with screenNames[0] current, it either counts overlay frames or, after levelDifficulty
 * idle runs, calls advanceFrame, then repaints.
 */
package app;

import java.util.TimerTask;

import unnamed.AppController;

final class TickTask extends TimerTask {
    private MenuCanvas owner;
    private int tickCounter = 0;
    private int blinkCounter = 0;

    public TickTask(MenuCanvas owner) {
        this.owner = owner;
    }

    public final void run() {
        if (!this.owner.tickRunning) {
            this.owner.tickRunning = true;
            if (AppController.checkUpdates()) {
                ++this.tickCounter;
                if (this.tickCounter >= 10) {
                    this.tickCounter = 0;
                    this.owner.onTimerTick();
                }

                if (this.owner.currentScreen == this.owner.screenNames[2]) {
                    ++this.blinkCounter;
                    if (this.blinkCounter >= 10) {
                        this.blinkCounter = 0;
                        if (this.owner.showTapToContinue) {
                            this.owner.showTapToContinue = false;
                        } else {
                            this.owner.showTapToContinue = true;
                        }
                    }
                }
            }

            if (!this.owner.freePlay && this.owner.currentScreen == this.owner.screenNames[0]) {
                if (this.owner.overlay != "Null" && this.owner.overlayFrames >= 0) {
                    ++this.owner.overlayFrames;
                } else if (this.owner.frameCounter < this.owner.maxFrames) {
                    ++this.owner.idleTicks;
                    // Example: with levelDifficulty 3, advanceFrame runs on every third tick
                    // without an active overlay, until frameCounter reaches maxFrames.
                    if (this.owner.idleTicks >= this.owner.levelDifficulty) {
                        this.owner.idleTicks = 0;
                        this.owner.advanceFrame();
                    }
                }

                this.owner.repaint();
            }

            this.owner.tickRunning = false;
        }

    }
}
