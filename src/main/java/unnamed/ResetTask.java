/*
 * Runnable that calls MainMidlet.reset for its owner on whichever thread runs it.
 */
package unnamed;

final class ResetTask implements Runnable {
	private MainMidlet owner;

	ResetTask(MainMidlet owner) {
		this.owner = owner;
	}

	public final void run() {
		synchronized (this) {
			MainMidlet.reset(owner);
		}
	}
}
