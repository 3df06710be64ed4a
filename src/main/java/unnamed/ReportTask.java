package unnamed;

final class ReportTask implements Runnable {
	private AdHelper owner;

	ReportTask(AdHelper owner) {
		this.owner = owner;
	}

	public final void run() {
		synchronized (this) {
			AdHelper.report(owner);
		}
	}
}
