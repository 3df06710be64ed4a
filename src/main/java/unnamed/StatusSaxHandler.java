/*
 * SAX callbacks that pull the text of eleven named status elements out of an XML document into the
 * Vector of a StatusXmlReader. startElement raises the reader's flag for a recognised element, and
 * characters gathers text into a buffer. endElement stores the buffer for the first raised flag,
 * in its fixed check order, and then lowers that flag. Values are appended in the order their
 * elements close, so a value is identified by its position in the Vector, not by a name.
 */
package unnamed;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

final class StatusSaxHandler extends DefaultHandler {
    private StatusXmlReader status;
    /**
     * Holds the text of the current element; the parser may deliver one element's text over
     * several characters calls.
     */
    private final StringBuffer text = new StringBuffer();

    StatusSaxHandler(StatusXmlReader status)
    {
        this.status=status;
    }
    public final void startElement(String namespaceURL, String localName,String rawName, Attributes atts) {
        // The buffer is cleared on every start tag, recognised or not, so text between elements is
        // not stored. In <AppName>Foo</AppName>\n<DUC>7</DUC>, the newline lands in the buffer but
        // is wiped when DUC starts.
        text.setLength(0);
        // The raw qualified name is compared case-sensitively; any other element sets no flag.
        if (rawName.equals("AppName")) {
            StatusXmlReader.setAppName(status,true);
        } else if (rawName.equals("Offset")) {
            StatusXmlReader.setOffset(status,true);
        } else if (rawName.equals("DUC")) {
            StatusXmlReader.setDuc(status,true);
        } else if (rawName.equals("AppVersionNo")) {
            StatusXmlReader.setAppVersionNo(status,true);
        } else if (rawName.equals("AppBuildNo")) {
            StatusXmlReader.setAppBuildNo(status,true);
        } else if (rawName.equals("AdsID")) {
            StatusXmlReader.setAdsId(status,true);
        } else if (rawName.equals("FileType")) {
            StatusXmlReader.setFileType(status,true);
        } else if (rawName.equals("BuyAppStatus")) {
            StatusXmlReader.setBuyAppStatus(status,true);
        } else if (rawName.equals("FreeAppStatus")) {
            StatusXmlReader.setFreeAppStatus(status,true);
        } else if (rawName.equals("EngVerNo")) {
            StatusXmlReader.setEngVerNo(status,true);
        } else if (rawName.equals("SoundCredit")) {
            StatusXmlReader.setSoundCredit(status,true);
        }
    }
    public final void characters(char[] ch, int start, int length) {
        text.append(ch, start, length);
    }
    public final void endElement(String namespaceURL, String localName, String rawName) {
        // Only one value is stored per end tag, and end tags with no raised flag store nothing.
        // For a nested <AppName><x>v</x></AppName>, the end of x already sees the AppName flag,
        // stores "v" and lowers the flag, so the end of AppName stores nothing.
        if (StatusXmlReader.isAppName(status)) {
            String s = text.toString();
            StatusXmlReader.addValue(status,s);
            StatusXmlReader.setAppName(status,false);
        } else if (StatusXmlReader.isOffset(status)) {
            String s = text.toString();
            StatusXmlReader.addValue(status,s);
            StatusXmlReader.setOffset(status,false);
        } else if (StatusXmlReader.isDuc(status)) {
            String s = text.toString();
            StatusXmlReader.addValue(status,s);
            StatusXmlReader.setDuc(status,false);
        } else if (StatusXmlReader.isAppVersionNo(status)) {
            String s = text.toString();
            StatusXmlReader.addValue(status,s);
            StatusXmlReader.setAppVersionNo(status,false);
        } else if (StatusXmlReader.isAppBuildNo(status)) {
            String s = text.toString();
            StatusXmlReader.addValue(status,s);
            StatusXmlReader.setAppBuildNo(status,false);
        } else if (StatusXmlReader.isAdsId(status)) {
            String s = text.toString();
            StatusXmlReader.addValue(status,s);
            StatusXmlReader.setAdsId(status,false);
        } else if (StatusXmlReader.isFileType(status)) {
            String s = text.toString();
            StatusXmlReader.addValue(status,s);
            StatusXmlReader.setFileType(status,false);
        } else if (StatusXmlReader.isBuyAppStatus(status)) {
            String s = text.toString();
            StatusXmlReader.addValue(status,s);
            StatusXmlReader.setBuyAppStatus(status,false);
        } else if (StatusXmlReader.isFreeAppStatus(status)) {
            String s = text.toString();
            StatusXmlReader.addValue(status,s);
            StatusXmlReader.setFreeAppStatus(status,false);
        } else if (StatusXmlReader.isEngVerNo(status)) {
            String s = text.toString();
            StatusXmlReader.addValue(status,s);
            StatusXmlReader.setEngVerNo(status,false);
        } else if (StatusXmlReader.isSoundCredit(status)) {
            String s = text.toString();
            StatusXmlReader.addValue(status,s);
            StatusXmlReader.setSoundCredit(status,false);
        }
    }
}
