package unnamed;

/**
 * Runs the activation when the activated flag is set.
 */
final class GuardedTask implements Runnable {
	private MainMidlet owner;

	GuardedTask(MainMidlet owner) {
		this.owner = owner;
	}

	public final void run() {
		// activate runs only if the static flag is set when the task runs, not when it is created.
		synchronized (this) {

			if (MainMidlet.activated) {
				MainMidlet.activate(owner);
			}

		}
	}
}
