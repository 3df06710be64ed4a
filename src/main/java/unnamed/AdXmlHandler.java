package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Image;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

final class AdXmlHandler extends DefaultHandler {

	private AdBanner banner;
	private StringBuffer text = new StringBuffer();
	AdXmlHandler(AdBanner banner) {
		this.banner = banner;
	}

	public final void startElement(final String uri, final String localName, final String qName, final Attributes attributes) {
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

	public final void characters(final char[] ch, final int st, final int le) {
		text.append(ch, st, le);
	}

	public final void endElement(final String uri, final String localName, final String qName)
 {
		final char[] ch = text.toString().toCharArray();
		final int st = 0, le = ch.length;

		if (AdBanner.getReadingSrc(banner)) {
			final String chars = new String(ch, st, le);
			try {
				final Image temp = banner.fetchImage(banner.decodeUrl(chars)); // fetching image
				banner.image = temp;
			} catch (IOException e) {
				e.printStackTrace();
			}
			AdBanner.setReadingSrc(banner, false);
			return;
		 }  if (AdBanner.getReadingLink(banner)) {
				String chars = new String(ch, st, le);
				
				chars = MainMidlet.replaceChar(chars,'@','&');
				
				
				banner.link = banner.decodeUrl(chars);
				AdBanner.setReadingLink(banner, false);
				return;
			} if (AdBanner.getReadingId(banner)) {
				 final String chars = new String(ch, st, le);
				banner.adId = chars;
				AdBanner.setReadingId(banner, false);
				return;
			}  if (AdBanner.getReadingTimes(banner)) {
				final String chars = new String(ch, st, le);
				banner.times = chars;
				AdBanner.setReadingTimes(banner, false);
				return;
			} if (AdBanner.getReadingCounter(banner)) {
				final String chars = new String(ch, st, le);
				banner.counter = chars;
				AdBanner.setReadingCounter(banner, false);
				return;
			} if (AdBanner.getReadingBeacon(banner)) {
				final String chars = new String(ch, st, le);
				try {
					final Image temp = banner.fetchImage(banner.decodeUrl(chars)); // fetching image
					banner.beaconImage = temp;
				} catch (IOException e) {
					e.printStackTrace();
				}
				AdBanner.setReadingBeacon(banner, false);
		}
		
	}
}
