/*
 * SAX callbacks that fill an AdsXmlParser from an ads XML document. Opening an imagestr, clicklink
 * or uniquekey element (any case) raises the matching flag on the parser. The element's closing
 * tag copies the collected text into imageUrl, linkUrl or uniqueKey and lowers the flag. At
 * document end the parsed ad is stored when its key differs from the stored one.
 */
package unnamed;

import java.io.IOException;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

final class AdsXmlHandler extends DefaultHandler {
	
	private AdsXmlParser parser;
	private StringBuffer text = new StringBuffer();
	
	AdsXmlHandler(AdsXmlParser _parser)
	{
		parser = _parser;	
	}

	public final void startElement(String uri, String localName, String elementName,
			Attributes attributes) {
		// Clearing at every opening tag means the buffer holds only text read since the latest
		// element began.
		text.setLength(0);
		if (elementName.toLowerCase().trim().equals("imagestr")) {
			parser.inImageTag = true;
		} else if (elementName.toLowerCase().trim().equals("clicklink")) {
			parser.inClickTag = true;
		} else if (elementName.toLowerCase().trim().equals("uniquekey")) {
			parser.inUniqueKeyTag = true;
		}

	}

	public final void characters(char[] ch, int start, int length) {
		// The parser may deliver one element's text in several chunks, so each chunk is appended.
		text.append(ch, start, length);
	}

	public final void endElement(String uri, String localName, String elementName) {
		// Only one flag is handled per closing tag, checked in the order image, link, key.
		if (parser.inImageTag) {
			parser.imageUrl = text.toString();
			System.out.println("Default Ads Image : "+parser.imageUrl);
			try {
				parser.fetchImage(parser.imageUrl);
			} catch(IOException e){
				e.printStackTrace();
			}
			parser.inImageTag = false;
			
		} else if (parser.inClickTag) {
			String linkUrl = text.toString();
			System.out.println("Default Link: "+linkUrl);
			parser.linkUrl = linkUrl;
			parser.inClickTag = false;
		} else if (parser.inUniqueKeyTag) {
			String uniqueKey = text.toString();
			System.out.println("unique id: "+uniqueKey);			
			parser.uniqueKey  = uniqueKey;
			System.out
			.println("---------------ImageID--------"
					+ parser.uniqueKey);
			
			parser.inUniqueKeyTag = false;
			
			
		} 
	}

	public final void endDocument() {
		// uniqueKey is never null here because parseResponse sets it to an empty string, so a
		// document with no uniquekey element still differs from a non-empty stored key and is
		// saved.
		if ( !parser.uniqueKey.equals(DefaultAdsStore.adUniqueId) ) {
		
			// Constructing the store first loads the saved record into the static fields, or seeds
			// the defaults; saveAds then overwrites that record with the parsed values.
			parser.defaultAds = new DefaultAdsStore();
			parser.defaultAds.saveAds(parser.imageUrl,parser.linkUrl,parser.uniqueKey);		
	}
	
	
	
	}

}
