/*
 * Holds one ad parsed from an XML string. load blanks every ad field, then parseAdXml runs a SAX
 * parse with an AdXmlHandler, which uses the static reading-flag accessors below to learn which
 * element is open and writes image, link, adId, times, counter and beaconImage back into this
 * object. Images named in the XML are downloaded on the parsing thread during the parse, through
 * fetchImage, which follows one temporary redirect and hands the body to readImage. Parse failures
 * are printed and keep whatever fields were set before the failure.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Image;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;

final class AdBanner {


	/**
	 * Banner picture; stays null when the XML has no src element or its download fails.
	 */
	public Image image = null;
	
	MainMidlet owner;


	private String adXml; // ad XML to parse
	/**
	 * Each flag is raised by AdXmlHandler at the matching start tag and cleared when the next end
	 * tag consumes it.
	 */
	private boolean readingSrc = false;
	private boolean readingLink = false;
	private boolean readingId = false;
	private boolean readingTimes = false;
	private boolean readingCounter = false;
	private boolean readingBeacon = false;
	public String link = "";
	/**
	 * These defaults hold only until the first load, which blanks adId, times and counter to empty
	 * strings.
	 */
	public String adId = "9999examplesoft";
	public String times = "3";
	public String counter = "5";
	public Image beaconImage = null;

	protected AdBanner(MainMidlet o) {
		image = null;
		owner = o;
	}

	/**
	 * Resetting first means values from a previous ad never survive when the new XML omits an
	 * element; the parse, including image downloads, blocks the caller.
	 */
	protected final void load(String data) {
		image = null;
		beaconImage = null;
		link = "";
		adId = "";
        times = "";        
        counter = "";
		adXml = new String(data);
		parseAdXml();
	}

	public final synchronized String decodeUrl(String enc) {
		String dec = "";
		if (enc.startsWith("http://") || enc.startsWith("http://", 2) || enc.startsWith("9999Vserv")) {
			dec = enc;
		} else if (enc.startsWith("http%") || enc.startsWith("http%", 2)) {
			ByteArrayOutputStream out = new ByteArrayOutputStream(enc.length());

			for (int i = 0; i < enc.length(); i++) {
				char c = enc.charAt(i);
				if (c == '+') {
					out.write(' ');
				} else if (c == '%') {
					int b1 = Character.digit(enc.charAt(++i), 16);
					int b2 = Character.digit(enc.charAt(++i), 16);
					out.write((char) ((b1 << 4) + b2));
				} else {
					out.write(c);
				}
			}
			dec = out.toString();
		}

		return dec;
	}

	/**
	 * Builds a new parser and handler per call; only the src, link and id flags are reset here,
	 * while the times, counter and beacon flags are cleared only by the handler when it consumes
	 * them.
	 */
	private synchronized void parseAdXml() {
		try {

			SAXParserFactory spf = SAXParserFactory.newInstance();

			SAXParser sp = spf.newSAXParser();
			readingSrc = false;
			readingLink = false;
			readingId = false;
			AdXmlHandler xmlHandler = new AdXmlHandler(this);

			byte b[] = adXml.getBytes();

			ByteArrayInputStream bais = new ByteArrayInputStream(b);
			sp.parse(new InputSource(bais), xmlHandler);

		} catch (Exception e) {
			System.out.println("Exception in characters Stautus parser " + e);
			System.out.println(e.getMessage());

			e.printStackTrace();
		}
	}

	/**
	 * Returns null when the connection cannot be opened, when the status is neither 302 nor 200,
	 * or on any exception; a 302 is followed once by opening its Location header and reading that
	 * response as an image.
	 */
	public synchronized Image fetchImage(final String url) throws IOException {

		HttpConnection http;
		try {
			http = (HttpConnection) Connector.open(url);

		} catch (Exception e) {
			return null;
		}
		try {
			if (http.getResponseCode() == HttpConnection.HTTP_MOVED_TEMP) {
				String str = http.getHeaderField("Location");
				System.out.println("Actual URL :" + str);
				http.close();
				http = (HttpConnection) Connector.open(str);
				Image img = readImage(http);
				if (http != null) {
					http.close();
					http = null;
				}
				return img;
			} else if (http.getResponseCode() == HttpConnection.HTTP_OK) {
				Image img = readImage(http);
				if (http != null) {
					http.close();
					http = null;
				}
				return img;
			}
			if (http != null) {
				http.close();
			}

		} catch (Exception e) {
			if (http != null) {
				http.close();
			}
		}
		return null;
	}

	/**
	 * Sizes the buffer from Content-Length when the server sends it, otherwise reads to the end
	 * with MainMidlet.readAll; any failure, including bytes that do not decode as an image, yields
	 * null, and the stream and connection are closed in finally.
	 */
	private static Image readImage(HttpConnection httpCon) throws IOException {
		Image image = null;

		DataInputStream is = null;
		try {

			byte[] buf;
			is = new DataInputStream(httpCon.openInputStream());
			if (httpCon.getLength() == -1) {
				buf = MainMidlet.readAll(is);
			} else {
				buf = new byte[(int) httpCon.getLength()];
				is.readFully(buf);
			}
			image = Image.createImage(buf, 0, buf.length);
			
			
		} catch (Exception e) {
			// image stays null on failure
		} finally {
			if (httpCon != null) {
				httpCon.close();
			}
			if (is != null) {
				is.close();
			}
		}
		return image;
	}
	
	
	/**
	 * Static accessors let AdXmlHandler read and write the private flags of the banner it fills.
	 */
	static void setReadingSrc(AdBanner adBanner, boolean b) {
		adBanner.readingSrc = b;
	}
	
	static boolean getReadingSrc(AdBanner adBanner) {
		return adBanner.readingSrc;
	}
	
	
	static void setReadingLink(AdBanner adBanner, boolean b) {
		adBanner.readingLink = b;
	}
	
	static boolean getReadingLink(AdBanner adBanner) {
		return adBanner.readingLink;
	}
	
	
	static void setReadingId(AdBanner adBanner, boolean b) {
		adBanner.readingId = b;
	}
	
	static boolean getReadingId(AdBanner adBanner) {
		return adBanner.readingId;
	}
	
	
	static void setReadingTimes(AdBanner adBanner, boolean b) {
		adBanner.readingTimes = b;
	}
	
	static boolean getReadingTimes(AdBanner adBanner) {
		return adBanner.readingTimes;
	}
	
	
	static void setReadingCounter(AdBanner adBanner, boolean b) {
		adBanner.readingCounter = b;
	}
	
	static boolean getReadingCounter(AdBanner adBanner) {
		return adBanner.readingCounter;
	}
	
	
	static void setReadingBeacon(AdBanner adBanner, boolean b) {
		adBanner.readingBeacon = b;
	}
	
	static boolean getReadingBeacon(AdBanner adBanner) {
		return adBanner.readingBeacon;
	}

}
