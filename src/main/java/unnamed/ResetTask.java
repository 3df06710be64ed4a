package unnamed;

final class ResetTask implements Runnable {
	private AdHelper owner;

	ResetTask(AdHelper owner) {
		this.owner = owner;
	}

	public final void run() {
		synchronized (this) {
			AdHelper.reset(owner);
		}
	}
}
