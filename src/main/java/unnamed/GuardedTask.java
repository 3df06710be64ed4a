package unnamed;

/**
 * Runs the activation when the activated flag is set.
 */
final class GuardedTask implements Runnable {
	private AdHelper owner;

	GuardedTask(AdHelper owner) {
		this.owner = owner;
	}

	public final void run() {
		synchronized (this) {

			if (AdHelper.activated) {
				AdHelper.activate(owner);
			}

		}
	}
}
