package unnamed;

final class SaveTask implements Runnable {
	private AdHelper owner;

	SaveTask(AdHelper owner) {
		this.owner = owner;
	}

	public final void run() {
		synchronized (this) {
			AdHelper.save(owner);
		}
	}
}
