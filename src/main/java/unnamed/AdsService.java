/*
 * Declares the remote ad calls the engine makes: two return banner markup for the header or footer
 * row as a string, and two report a banner click or the request counts, returning an int.
 */
package unnamed;

/**
 * The vendor's SOAP ad service.
 */
public interface AdsService {
    String getAdsDetails2(String pid, String duc, String IMEI, String version);

    String getHeaderAds2(String duc, String pid, String w, String h, String adsId, String sessionId, String imei, String userAgent, String b, String version, String BuildNo, String extra);

    String getFooterAds2(String duc, String pid, String w, String h, String adsId, String sessionId, String imei, String userAgent, String b, String version, String BuildNo, String extra);

    int updateAds2(String id, String offset, String duc, String version);

    int updateAcu2(String url, String offset, String duc, String total, String success, String version);
}
