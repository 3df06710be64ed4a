package unnamed;

/**
 * Fetches the activation status and stores the authorized flag when it is "1".
 */
final class ActivationTask implements Runnable {
	private MainMidlet owner;
	private final String pid;

	ActivationTask(MainMidlet owner, String pid) {
		this.owner = owner;
		this.pid = pid;
	}

	public final void run() {
		synchronized (this) {
			String status = owner.urlFetcher.fetchUrl(pid.trim());
			MainMidlet.setStatus(owner,status);
			
			// Only a stored status of exactly "1" sets the authorized flag; any other status
			// leaves the flag as it was.
			if(MainMidlet.getStatus(owner).equals("1")) {
				owner.appDataStore.writeAuthorizedFlag(true);
			}
		}
	}
}
