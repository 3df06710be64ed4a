/*
 * Parses a status XML string with a SAX parser and collects the text of its recognised elements
 * into parsedValues. parse keeps the input and runs parseXml, which resets the eleven element
 * flags and the Vector before handing the bytes to a StatusSaxHandler. The handler drives the
 * flags and the Vector through the static package-level accessors below, which take the reader as
 * an explicit argument.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.util.Vector;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;

final class StatusXmlReader {
    private String xmlText;
    private boolean appNameFlag, offsetFlag, ducFlag, appVersionFlag, appBuildFlag,
    adsIdFlag, fileTypeFlag, buyStatusFlag, freeStatusFlag, engVerFlag,
    soundCreditFlag;
    /**
     * Replaced with a new Vector on each parse call and null until the first one.
     */
    protected Vector parsedValues;

    protected StatusXmlReader(MainMidlet midlet) {
    }

    protected final void parse(String xmlString) {
        parsedValues = new Vector();
        xmlText = new String(xmlString);
        parseXml();
    }

    /**
     * Synchronized on this reader, so parseXml runs for one thread at a time per reader.
     */
    private synchronized void parseXml() {
        try {
            SAXParserFactory saxParserFactory = SAXParserFactory.newInstance();
            try {
                // Turning off external general and parameter entities stops the parser from
                // loading outside resources named in the document. Parsers that do not recognise
                // these features throw, and parsing then goes on with their defaults.
                saxParserFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
                saxParserFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            } catch (Exception ignored) {
                // the parser does not support these features
            }
            SAXParser parser = saxParserFactory.newSAXParser();
            // Flags and values are reset so nothing from a prior or failed parse carries into this
            // one.
            parsedValues.removeAllElements();
            appVersionFlag = false;
            adsIdFlag = false;
            offsetFlag = false;
            ducFlag = false;
            appNameFlag = false;
            engVerFlag = false;
            soundCreditFlag = false;
            fileTypeFlag = false;
            freeStatusFlag = false;
            buyStatusFlag = false;
            appBuildFlag = false;
            StatusSaxHandler category = new StatusSaxHandler(this);
            // ISO-8859-1 encodes one byte per character, and getBytes replaces characters outside
            // that set with '?'.
            byte[] byteArray = xmlText.getBytes("ISO-8859-1");
            ByteArrayInputStream is = new ByteArrayInputStream(byteArray);
            // Parsing runs synchronously; when it returns, parsedValues holds one string per
            // recognised element in closing order.
            parser.parse(new InputSource(is), category);
        } catch (Exception e) {
            // A malformed document or a parser setup error is only printed; values added before
            // the error stay in parsedValues.
            System.out.println("Exception in characters Stautus parser " + e);
            System.out.println(e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Each is/set pair reads or writes one element flag of the given reader; the handler sets a
     * flag at the element's start and clears it once its text is stored.
     */
    static boolean isAppName(StatusXmlReader reader)
    {
        return reader.appNameFlag;
    }
    static void setAppName(
            StatusXmlReader reader,
            boolean value)
    {
        reader.appNameFlag = value;
    }



    static boolean isOffset(StatusXmlReader reader)
    {
        return reader.offsetFlag;
    }
    static void setOffset(
            StatusXmlReader reader,
            boolean value)
    {
        reader.offsetFlag = value;
    }


    static boolean isDuc(StatusXmlReader reader)
    {
        return reader.ducFlag;
    }
    static void setDuc(
            StatusXmlReader reader,
            boolean value)
    {
        reader.ducFlag = value;
    }

    static boolean isAppVersionNo(StatusXmlReader reader)
    {
        return reader.appVersionFlag;
    }
    static void setAppVersionNo(
            StatusXmlReader reader,
            boolean value)
    {
        reader.appVersionFlag = value;
    }

    static boolean isAppBuildNo(StatusXmlReader reader)
    {
        return reader.appBuildFlag;
    }
    static void setAppBuildNo(
            StatusXmlReader reader,
            boolean value)
    {
        reader.appBuildFlag = value;
    }

    static boolean isAdsId(StatusXmlReader reader)
    {
        return reader.adsIdFlag;
    }
    static void setAdsId(
            StatusXmlReader reader,
            boolean value)
    {
        reader.adsIdFlag = value;
    }

    static boolean isFileType(StatusXmlReader reader)
    {
        return reader.fileTypeFlag;
    }
    static void setFileType(
            StatusXmlReader reader,
            boolean value)
    {
        reader.fileTypeFlag = value;
    }

    static boolean isBuyAppStatus(StatusXmlReader reader)
    {
        return reader.buyStatusFlag;
    }
    static void setBuyAppStatus(
            StatusXmlReader reader,
            boolean value)
    {
        reader.buyStatusFlag = value;
    }

    static boolean isFreeAppStatus(StatusXmlReader reader)
    {
        return reader.freeStatusFlag;
    }
    static void setFreeAppStatus(
            StatusXmlReader reader,
            boolean value)
    {
        reader.freeStatusFlag = value;
    }

    static boolean isEngVerNo(StatusXmlReader reader)
    {
        return reader.engVerFlag;
    }
    static void setEngVerNo(
            StatusXmlReader reader,
            boolean value)
    {
        reader.engVerFlag = value;
    }

    static boolean isSoundCredit(StatusXmlReader reader)
    {
        return reader.soundCreditFlag;
    }
    static void setSoundCredit(
            StatusXmlReader reader,
            boolean value)
    {
        reader.soundCreditFlag = value;
    }
    static void addValue(
            StatusXmlReader reader,
            String value) {
        // Appends in call order; if parsedValues is null, the NullPointerException is caught and
        // printed and the value is lost.
        try {
            reader.parsedValues.addElement(value);
        } catch (Exception ex) {
            System.out.println("Exception in  addInVector -----------    = " + ex);
        }
    }
}
