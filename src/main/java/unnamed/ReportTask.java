/*
 * Runnable that calls MainMidlet.report for its owner on whichever thread runs it.
 */
package unnamed;

final class ReportTask implements Runnable {
	private MainMidlet owner;

	ReportTask(MainMidlet owner) {
		this.owner = owner;
	}

	public final void run() {
		synchronized (this) {
			MainMidlet.report(owner);
		}
	}
}
