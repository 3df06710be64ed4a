/*
 * Runnable that calls fetchBanner, so the download runs on its own thread.
 */
package unnamed;

/**
 * Fetches the default banner.
 */
final class BannerFetchTask implements Runnable
{
	private DefaultBannerAds banner;
	
	BannerFetchTask(DefaultBannerAds _banner)
	{
		banner = _banner;
	}
	public final void run()
	{
		banner.fetchBanner();
	}
	
}
