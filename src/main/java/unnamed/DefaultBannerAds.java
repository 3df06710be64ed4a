/*
 * When AppController.checkUpdates() returns true, the constructor starts a thread running
 * BannerFetchTask, which calls fetchBanner. That method builds a request from the product id,
 * screen size and duc, then fetches it. A response starting with "<root>" is handed to
 * AdsXmlParser, whose handler stores the new ad.
 */
package unnamed;

public  final class DefaultBannerAds {

	private String requestUrl = "";
	private UrlFetcher httpClient;
	private AdsXmlParser parser;	
	
	
	public DefaultBannerAds(){
		
		parser = new AdsXmlParser();
		httpClient = new UrlFetcher();
		boolean status = AppController.checkUpdates();		
		
		if (status) {
			try {
				BannerFetchTask task = new BannerFetchTask(this);
				new Thread(task).start();	
			} catch (Exception ex) {
				System.out.println("DefaultBannerAdsSetting : Exception Found = "	+ ex);
			}

		}
	}

	public final void fetchBanner() {
		try {
			
			// Screen width and height come from MessageCanvas and the product id is trimmed before
			// use.
			requestUrl = "http://maps1.adhost.example/V4/masterdetail/default_banner.php?pid="
					+ MainMidlet.productId.trim()
					+"&W="+MessageCanvas.screenWidth+"&H="+MessageCanvas.screenHeight+""
					+ "&osid=1"
					+ "&filetype=1"
					+ "&duc="+MainMidlet.duc
					+ "&btype=2"
					+ "&mode=1";
			
			
			String responceText = httpClient.fetchUrl(requestUrl);
			
			System.out
			.println("---------Default Adv Value Details-----------"
					+ responceText);
			
			// Any other response leaves the stored ad unchanged.
			if (!responceText.startsWith("<root>")) {
				return;
			}else {
				parser.parseResponse(responceText);
			}
		
		} catch (Exception e) {		
			System.out.println("--Exception in Default_Ads---------");	
			e.printStackTrace();
		}	
	
	}
}
