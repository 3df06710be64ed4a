/*
 * Runnable that calls MainMidlet.save for its owner when run.
 */
package unnamed;

final class SaveTask implements Runnable {
	private MainMidlet owner;

	SaveTask(MainMidlet owner) {
		this.owner = owner;
	}

	public final void run() {
		synchronized (this) {
			MainMidlet.save(owner);
		}
	}
}
