package unnamed;

/**
 * Reads the background ads values from the master detail xml.
 */

public final class AdsSettingLoader {

    private AdConfig adStore;
    private String adsRequestUrl = "";
    private UrlFetcher adsClient;

    /** starts loading the ads setting in a background thread */
    public AdsSettingLoader() {
        adStore = new AdConfig();
        adsClient = new UrlFetcher();
        if (AppController.checkUpdates()) {
            try {
                Thread adsLoaderThread = null;
                adsLoaderThread = new Thread(new AdsSettingTask(this));
                adsLoaderThread.start();
            } catch (Exception ex) {
                System.out.println("adsSetting : Exception Found = " + ex);
            }
        }
    }

    /** fetches the ads setting xml and hands it to the ad config */
    public final void fetchAdsSetting() {
        try{
            adsRequestUrl = "http://maps1.vendor.example/V4/masterdetail/masterdetail.php?PID=" + MainMidlet.productId.trim() + "&DUC=" + MainMidlet.duc.trim() + "&OSID=1&ADTYPE=F&FTYPE=1&imei=" + DeviceInfo.imei;
            String adDetailData = adsClient.fetchUrl(adsRequestUrl);
            System.out.println("---------set Adv Value Details-----------" + adDetailData);
            // Only a reply starting with "<root>" reaches the ad config; any other reply, "Nodata"
            // included, is dropped. Exceptions are only logged.
            if (adDetailData.startsWith("<root>")) {
                if (!adDetailData.equalsIgnoreCase("Nodata")) {
                    adStore.loadXml(adDetailData);
            }
        }
    }
    catch(Exception faex){
        System.out.println("--Exception in Ads_Setting_page---------");
        faex.printStackTrace();
        }
    }
}
