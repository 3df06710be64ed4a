package unnamed;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Image;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;

/**
 * Parses the default ads XML received from the server.
 * 
 */
final class AdsXmlParser {

	public String imageUrl = null;
	private String xmlData;
	public String linkUrl = "";
	public String uniqueKey = "9999example";
	DefaultAdsStore defaultAds;

	
	boolean inImageTag = false;
	boolean inClickTag = false;
	boolean inUniqueKeyTag = false;

	protected AdsXmlParser() {
	}

	/**
	 * Parses the xml response received from server.
	 */
	protected final void parseResponse(String text) {
		// Reset before each parse, so a response missing a tag doesn't reuse the previous
		// response's link or key.
		linkUrl = "";
		uniqueKey = "";
		xmlData = new String(text);
		this.parseXml();
	}

	/**
	 * Parses the XML that is downloaded from the server.
	 */
	private synchronized void parseXml() {
		
		try {
			SAXParserFactory factory = SAXParserFactory.newInstance();
			// Keep the parser from resolving external entities where supported
			try {
				factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
				factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			} catch (Exception e) {
				// feature not supported by this parser
			}
			SAXParser saxParser = factory.newSAXParser();
			// Cleared before each parse, so a flag left set by an earlier failed parse can't
			// misroute text.
			inImageTag = false;
			inClickTag = false;
			inUniqueKeyTag = false;

			
			AdsXmlHandler xmlHandler = new AdsXmlHandler(this);
			byte  []byteData = xmlData.getBytes();
			ByteArrayInputStream bais = new ByteArrayInputStream(byteData);
			saxParser.parse(new InputSource(bais), xmlHandler);
			
		} catch (Exception e) {
			System.out.println("Exception in characters Stautus parser "+ e);
			System.out.println(e.getMessage());
			e.printStackTrace();
		}
	}

	
	/**
	 * fetch the image, following a temporary redirect
	 * @return the image, or null if it could not be fetched
	 */
	public final synchronized Image fetchImage(String urlname) throws IOException {
		HttpConnection conn = null;
		Image bannerImage = null;
		try {
			conn = (HttpConnection) Connector.open(urlname);
		} catch (Exception e) {
			return null;
		}
		try {
			// Only an HTTP 302 is followed, and only once. The redirected response is read without
			// checking its status code. Any status other than 302 or 200 returns null.
			if (conn.getResponseCode() == HttpConnection.HTTP_MOVED_TEMP) {
				String urlnn = conn.getHeaderField("Location");
				System.out.println("Actual URL :" + urlnn);
				conn.close();
				conn = (HttpConnection) Connector.open(urlnn);
				bannerImage = readImage(conn);
				if (conn != null) {
					conn.close();
					conn = null;
				}
				return bannerImage;
			} else {
				if (conn.getResponseCode() == HttpConnection.HTTP_OK) {
					bannerImage = readImage(conn);
					if (conn != null) {
						conn.close();
						conn = null;
					}
					return bannerImage;
				}
			}

			if (conn != null) {
				conn.close();
			}
		} catch (Exception e) {
			if (conn != null) {
				conn.close();
			}
			return null;
		}
		return null;
	}

	
	
	/**
	 * read the image data and construct the image
	 * 
	 * @param ig the open connection, closed afterwards
	 * @return the image, or null on failure
	 */
	private static Image readImage(HttpConnection ig) throws IOException {
		
		Image image = null;
		
		DataInputStream dis = null;
		try {
			byte[] buffer;
			dis = new DataInputStream(ig.openInputStream());
			// -1 means the server sent no length, so the whole stream is read. Otherwise exactly
			// that many bytes are read, and a shorter body throws and returns null.
			if (ig.getLength() == -1) {
				buffer = MainMidlet.readAll(dis);
			} else {
				buffer = new byte[(int) ig.getLength()];
				dis.readFully(buffer);
			}
			// Bytes that don't decode as an image throw here and yield null.
			image = Image.createImage(buffer, 0, buffer.length);

		} catch (Exception e) {
			return null;
		} finally {
			if (ig != null) {
				ig.close();
			}
			if (dis != null) {
				dis.close();
			}
		}
		return image;
	}

}
