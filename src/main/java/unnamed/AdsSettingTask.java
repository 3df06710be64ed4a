package unnamed;

/**
 * Ads Setting task class calls ads page fetching data 
 */
final class AdsSettingTask implements Runnable {
    private AdsSettingLoader owner;

    AdsSettingTask(AdsSettingLoader owner) {
        this.owner = owner;
    }

    /**
     * This runs on the loader's background thread and blocks until the download ends.
     */
    public final void run() {
        owner.fetchAdsSetting();
    }
}
