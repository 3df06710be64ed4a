/*
 * Runnable that runs FeedbackForm.sendFeedback for one form on its own thread.
 */
package unnamed;

final class FeedbackSubmitTask implements Runnable {

	private FeedbackForm form;

	FeedbackSubmitTask(FeedbackForm form) {
		this.form = form;
	}

	public final void run() {
		FeedbackForm.sendFeedback(form);
	}

}
