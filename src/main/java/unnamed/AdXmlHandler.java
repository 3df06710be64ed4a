/*
 * SAX callbacks that fill an AdBanner from ad XML. startElement clears the text buffer and raises
 * the banner flag for a src, link, id, times, counter or beacon element, matched
 * case-insensitively after trimming; characters collects text; endElement checks the flags in a
 * fixed order, stores the collected text for the first raised flag, clears it and stops. For src
 * and beacon the text is decoded as a URL and the image is downloaded at once, on the parser's
 * thread.
 */
package unnamed;

import java.io.IOException;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

final class AdXmlHandler extends DefaultHandler {

	private AdBanner banner;
	private StringBuffer text = new StringBuffer();
	AdXmlHandler(AdBanner banner) {
		this.banner = banner;
	}

	public final void startElement(final String uri, final String localName, final String qName, final Attributes attributes) {
		// Cleared at every start tag, so the buffer holds only text seen after the most recent
		// start tag.
		text.setLength(0);
		 if (qName.toLowerCase().trim().equals("src")) {
			AdBanner.setReadingSrc(banner, true);
		} else if (qName.toLowerCase().trim().equals("link")) {
			AdBanner.setReadingLink(banner, true);
		} else if (qName.toLowerCase().trim().equals("id")) {
			AdBanner.setReadingId(banner, true);
		} else if (qName.toLowerCase().trim().equals("times")) {
			AdBanner.setReadingTimes(banner, true);
		} else if (qName.toLowerCase().trim().equals("counter")) {
			AdBanner.setReadingCounter(banner, true);
		} else if (qName.toLowerCase().trim().equals("beacon")) {
			AdBanner.setReadingBeacon(banner, true);
		}
	}

	/**
	 * SAX may split one element's text into several calls, so chunks are appended, not assigned.
	 */
	public final void characters(final char[] ch, final int start, final int length) {
		text.append(ch, start, length);
	}

	/**
	 * The tag name is not checked: any end tag consumes the first raised flag, so for <id>7</id>
	 * adId becomes "7".
	 */
	public final void endElement(final String uri, final String localName, final String qName)
 {

		if (AdBanner.getReadingSrc(banner)) {
			try {
				banner.image = banner.fetchImage(banner.decodeUrl(text.toString())); // fetching image
			} catch (IOException e) {
				e.printStackTrace();
			}
			AdBanner.setReadingSrc(banner, false);
			return;
		 }  if (AdBanner.getReadingLink(banner)) {
				String chars = text.toString();
				
				chars = MainMidlet.replaceChar(chars,'@','&');
				
				
				// decodeUrl gives an empty string for text that is neither a plain http URL nor
				// percent-escaped, so link can end up empty.
				banner.link = banner.decodeUrl(chars);
				AdBanner.setReadingLink(banner, false);
				return;
			} if (AdBanner.getReadingId(banner)) {
				// id, times and counter are stored as the raw, untrimmed text.
				banner.adId = text.toString();
				AdBanner.setReadingId(banner, false);
				return;
			}  if (AdBanner.getReadingTimes(banner)) {
				banner.times = text.toString();
				AdBanner.setReadingTimes(banner, false);
				return;
			} if (AdBanner.getReadingCounter(banner)) {
				banner.counter = text.toString();
				AdBanner.setReadingCounter(banner, false);
				return;
			} if (AdBanner.getReadingBeacon(banner)) {
				try {
					banner.beaconImage = banner.fetchImage(banner.decodeUrl(text.toString())); // fetching image
				} catch (IOException e) {
					e.printStackTrace();
				}
				AdBanner.setReadingBeacon(banner, false);
		}
		
	}
}
