/*
 * Holds ad and prompt settings read from an XML string, and parses that string with SAX. loadXml
 * clears the stored values, copies the XML and runs parseXml. parseXml lowers a set of per-tag
 * boolean flags and hands the bytes to an AdConfigHandler. The handler works through the static
 * package-level accessors below: it raises a flag when a known element opens, and when the element
 * closes it stores the text in a string field and lowers the flag. adStartDay is static, so all
 * instances share it; the other values belong to each instance.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;

/**
 * The constructor is protected, so only code in this package or a subclass can create an instance.
 */
final class AdConfig {
	/**
	 * Public and static, so a loadXml on any instance overwrites the single value that every
	 * instance and outside code read.
	 */
	public static String adStartDay = "";
	/**
	 * Each string begins as "" and is replaced by endElement with the text of the element tied to
	 * it, so an absent element leaves the field empty.
	 */
	private String reviewPrompt = "";
	private String buyAppPrompt = "";
	private String downloadAppPrompt = "";
	private String fullAdsStart = "";
	/**
	 * Filled from the text of a fulladsdisable element.
	 */
	private String waitTimerStatus = "";
	/**
	 * Filled from the text of a reviewtext element.
	 */
	private String waitTimerNewStatus = "";
	/**
	 * Filled from the text of a waittimer element.
	 */
	private String waitTimer = "";
	/**
	 * Filled from the text of a waittimernewstatus element.
	 */
	private String waitTimerDayStart = "";
	/**
	 * Filled from the text of a waittimerdaystart element.
	 */
	private String waitTimerDayCount = "";
	/**
	 * Filled from the text of a waittimerdaycount element.
	 */
	private String reviewText = "";
	private String reviewUrl = "";
	private String removeAppText = "";
	private String removeAppUrl = "";
	private String buyAppUrl = "";
	private String buyAppText = "";
	private String moreAppText = "";
	private String moreAppUrl = "";
	/**
	 * Private copy of the string given to loadXml. It is null until the first loadXml, and
	 * parseXml reads it, so parsing must follow loadXml.
	 */
	private String xml;
	/**
	 * The handler sets this to a new BuyAppOptions and back to null at each element end, so it
	 * reads null once parsing returns.
	 */
	BuyAppOptions result;
	/**
	 * Each pending flag is raised by startElement for one recognised tag and lowered by endElement
	 * once that tag's text is stored. This tells endElement which field the buffered text belongs
	 * to.
	 */
	private boolean adStartDayPending = false;
	private boolean reviewPromptPending = false;
	private boolean buyAppPromptPending = false;
	private boolean downloadAppPromptPending = false;
	private boolean fullAdsStartPending = false;
	/**
	 * Its text is stored in waitTimerStatus.
	 */
	private boolean fullAdsDisablePending = false;
	private boolean removeAppTextPending = false;
	/**
	 * Written by setRemoveAppUrlPending and read by isRemoveAppUrlPending, so it tracks
	 * removeappurl elements.
	 */
	private boolean waitTimerNewStatusPending = false;
	private boolean buyAppUrlPending = false;
	private boolean moreAppTextPending = false;
	private boolean buyAppTextPending = false;
	private boolean moreAppUrlPending = false;
	/**
	 * Raised for reviewtext elements; endElement then writes waitTimerNewStatus.
	 */
	private boolean waitTimerPending = false;
	/**
	 * Raised for reviewurl elements; endElement then writes the decoded reviewUrl.
	 */
	private boolean waitTimerStatusPending = false;
	/**
	 * Written and read through setWaitTimerNewStatusPending and isWaitTimerNewStatusPending, which
	 * the handler uses for waittimer elements. It has no initializer and starts at the boolean
	 * default, false.
	 */
	private boolean waitTimerNewStatusPending2;
	/**
	 * Raised for waittimernewstatus elements.
	 */
	private boolean waitTimerDayStartPending = false;
	/**
	 * Raised for waittimerdaystart elements.
	 */
	private boolean waitTimerDayCountPending = false;
	/**
	 * Raised for waittimerdaycount elements.
	 */
	private boolean reviewTextPending = false;

	protected AdConfig() {

	}

	/**
	 * Clearing before parsing matters because the handler writes only the fields whose elements
	 * appear. Without the clearing, fields reset here would keep text from an earlier XML. Parse
	 * errors are caught inside parseXml, so this returns normally even for malformed XML, keeping
	 * whatever was stored before the error.
	 */
	protected final void loadXml(final String s) {
		// Static, so clearing it here also clears the value seen through every other instance.
		AdConfig.adStartDay = "";
		this.reviewPrompt = "";
		this.buyAppPrompt = "";
		this.downloadAppPrompt = "";
		this.fullAdsStart = "";
		this.waitTimerStatus = "";
		this.removeAppText = "";
		this.removeAppUrl = "";
		this.moreAppText = "";
		this.buyAppText = "";
		this.moreAppUrl = "";
		this.waitTimerNewStatus = "";
		this.reviewUrl = "";
		this.waitTimer = "";
		this.waitTimerDayStart = "";
		this.waitTimerDayCount = "";
		this.reviewText = "";
		// new String(s) throws NullPointerException when s is null, before any field is parsed.
		this.xml = new String(s);
		this.parseXml();
	}

	/**
	 * Decodes form-style escapes: '+' becomes a space, '%' with two hex digits becomes one byte,
	 * and other characters are written as they are. Example: "%4A" gives digits 4 and 10, (4 << 4)
	 * + 10 = 74, which is 'J', so "a+%4A" becomes "a J".
	 */
	public final synchronized String urlDecode(String data) {
		final ByteArrayOutputStream stream = new ByteArrayOutputStream(data.length());
		for (int i = 0; i < data.length(); ++i) {
			final char char1 = data.charAt(i);
			if (char1 == '+') {
				stream.write(' ');
			} else if (char1 == '%') {
				// The pre-increments consume both hex digits. A '%' in either of the last two
				// positions makes charAt throw StringIndexOutOfBoundsException.
				final int digit1 = Character.digit(data.charAt(++i), 16);
				final int digit2 = Character.digit(data.charAt(++i), 16);
				stream.write((char) ((digit1 << 4) + digit2));
			} else {
				stream.write(char1);
			}
		}
		// toString turns the bytes back into text with the platform default charset. A multi-byte
		// escape such as %C3%A9 becomes one character only when that charset is UTF-8.
		data = stream.toString();
		return data;
	}

	/**
	 * Runs the whole SAX parse synchronously. The handler's callbacks fill the fields before parse
	 * returns.
	 */
	private synchronized void parseXml() {
		try {
			final SAXParserFactory instance = SAXParserFactory.newInstance();
			// keep the parser from resolving external entities where it supports that
			try {
				instance.setFeature("http://xml.org/sax/features/external-general-entities", false);
				instance.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			} catch (Exception featureException) {
				// not every parser knows these features
			}
			final SAXParser saxParser = instance.newSAXParser();
			// All eighteen flags are lowered first. A flag left raised by a parse that threw
			// midway therefore cannot route this parse's first text into the wrong field.
			this.adStartDayPending = false;
			this.reviewPromptPending = false;
			this.buyAppPromptPending = false;
			this.buyAppTextPending = false;
			this.buyAppUrlPending = false;
			this.downloadAppPromptPending = false;
			this.fullAdsDisablePending = false;
			this.moreAppTextPending = false;
			this.moreAppUrlPending = false;
			this.removeAppTextPending = false;
			this.waitTimerNewStatusPending = false;
			this.fullAdsStartPending = false;
			this.waitTimerStatusPending = false;
			this.waitTimerPending = false;
			this.waitTimerNewStatusPending2 = false;
			this.waitTimerDayStartPending = false;
			this.waitTimerDayCountPending = false;
			this.reviewTextPending = false;
			// A new handler per parse starts with an empty text buffer.
			final AdConfigHandler buyAppStatusHandler = new AdConfigHandler(this);
			// Encodes with the platform default charset; the parser then decodes the byte stream
			// itself.
			final byte[] bytes = this.xml.getBytes();

			// object representing a chunk of bytes from an array,
			final ByteArrayInputStream inputStream = new ByteArrayInputStream(bytes);
			final InputSource inputSource = new InputSource(inputStream);
			saxParser.parse(inputSource, buyAppStatusHandler);
		} catch (Exception exception0) {
			// Any failure, including malformed XML or an unsupported feature, is only printed.
			// Fields the handler stored before the error keep those values.
			System.out.println("Exception in characters Stautus parser " + exception0);
			System.out.println(exception0.getMessage());
			exception0.printStackTrace();
		}
	}

	/**
	 * These static accessors take the instance as an argument, giving AdConfigHandler access to
	 * the private fields. Each one reads or writes a single field without checks.
	 */
	static void setAdStartDayPending(final AdConfig adConfig, final boolean adStartDayPending) {
		adConfig.adStartDayPending = adStartDayPending;
	}

	static void setBuyAppPromptPending(final AdConfig adConfig, final boolean buyAppPromptPending) {
		adConfig.buyAppPromptPending = buyAppPromptPending;
	}

	static void setReviewPromptPending(final AdConfig adConfig, final boolean reviewPromptPending) {
		adConfig.reviewPromptPending = reviewPromptPending;
	}

	static void setDownloadAppPromptPending(final AdConfig adConfig, final boolean downloadAppPromptPending) {
		adConfig.downloadAppPromptPending = downloadAppPromptPending;
	}

	static void setFullAdsDisablePending(final AdConfig adConfig, final boolean fullAdsDisablePending) {
		adConfig.fullAdsDisablePending = fullAdsDisablePending;
	}

	static void setFullAdsStartPending(final AdConfig adConfig, final boolean fullAdsStartPending) {
		adConfig.fullAdsStartPending = fullAdsStartPending;
	}

	/**
	 * Writes waitTimerNewStatusPending2, the flag the handler raises for waittimer elements.
	 */
	static void setWaitTimerNewStatusPending(final AdConfig adConfig, final boolean waitTimerNewStatusPending2) {
		adConfig.waitTimerNewStatusPending2 = waitTimerNewStatusPending2;
	}

	static void setWaitTimerDayStartPending(final AdConfig adConfig, final boolean waitTimerDayStartPending) {
		adConfig.waitTimerDayStartPending = waitTimerDayStartPending;
	}

	static void setWaitTimerDayCountPending(final AdConfig adConfig, final boolean waitTimerDayCountPending) {
		adConfig.waitTimerDayCountPending = waitTimerDayCountPending;
	}

	static void setReviewTextPending(final AdConfig adConfig, final boolean reviewTextPending) {
		adConfig.reviewTextPending = reviewTextPending;
	}

	static void setWaitTimerPending(final AdConfig adConfig, final boolean waitTimerPending) {
		adConfig.waitTimerPending = waitTimerPending;
	}

	static void setWaitTimerStatusPending(final AdConfig adConfig, final boolean waitTimerStatusPending) {
		adConfig.waitTimerStatusPending = waitTimerStatusPending;
	}

	static void setRemoveAppTextPending(final AdConfig adConfig, final boolean removeAppTextPending) {
		adConfig.removeAppTextPending = removeAppTextPending;
	}

	/**
	 * Writes waitTimerNewStatusPending, the same flag isRemoveAppUrlPending reads.
	 */
	static void setRemoveAppUrlPending(final AdConfig adConfig, final boolean waitTimerNewStatusPending) {
		adConfig.waitTimerNewStatusPending = waitTimerNewStatusPending;
	}

	static void setBuyAppTextPending(final AdConfig adConfig, final boolean buyAppTextPending) {
		adConfig.buyAppTextPending = buyAppTextPending;
	}

	static void setBuyAppUrlPending(final AdConfig adConfig, final boolean buyAppUrlPending) {
		adConfig.buyAppUrlPending = buyAppUrlPending;
	}

	static void setMoreAppTextPending(final AdConfig adConfig, final boolean moreAppTextPending) {
		adConfig.moreAppTextPending = moreAppTextPending;
	}

	static void setMoreAppUrlPending(final AdConfig adConfig, final boolean moreAppUrlPending) {
		adConfig.moreAppUrlPending = moreAppUrlPending;
	}

	static boolean isAdStartDayPending(final AdConfig adConfig) {
		return adConfig.adStartDayPending;
	}

	static boolean isReviewPromptPending(final AdConfig adConfig) {
		return adConfig.reviewPromptPending;
	}

	static void setReviewPrompt(final AdConfig adConfig, final String reviewPrompt) {
		adConfig.reviewPrompt = reviewPrompt;
	}

	static boolean isBuyAppPromptPending(final AdConfig adConfig) {
		return adConfig.buyAppPromptPending;
	}

	static void setBuyAppPrompt(final AdConfig adConfig, final String buyAppPrompt) {
		adConfig.buyAppPrompt = buyAppPrompt;
	}

	static boolean isDownloadAppPromptPending(final AdConfig adConfig) {
		return adConfig.downloadAppPromptPending;
	}

	static void setDownloadAppPrompt(final AdConfig adConfig, final String downloadAppPrompt) {
		adConfig.downloadAppPrompt = downloadAppPrompt;
	}

	static boolean isFullAdsStartPending(final AdConfig adConfig) {
		return adConfig.fullAdsStartPending;
	}

	static void setFullAdsStart(final AdConfig adConfig, final String fullAdsStart) {
		adConfig.fullAdsStart = fullAdsStart;
	}

	static boolean isFullAdsDisablePending(final AdConfig adConfig) {
		return adConfig.fullAdsDisablePending;
	}

	static void setWaitTimerStatus(final AdConfig adConfig, final String waitTimerStatus) {
		adConfig.waitTimerStatus = waitTimerStatus;
	}

	static boolean isWaitTimerNewStatusPending(final AdConfig adConfig) {
		return adConfig.waitTimerNewStatusPending2;
	}

	static void setWaitTimer(final AdConfig adConfig, final String waitTimer) {
		adConfig.waitTimer = waitTimer;
	}

	static boolean isWaitTimerDayStartPending(final AdConfig adConfig) {
		return adConfig.waitTimerDayStartPending;
	}

	static void setWaitTimerDayStart(final AdConfig adConfig, final String waitTimerDayStart) {
		adConfig.waitTimerDayStart = waitTimerDayStart;
	}

	static boolean isWaitTimerDayCountPending(final AdConfig adConfig) {
		return adConfig.waitTimerDayCountPending;
	}

	static void setWaitTimerDayCount(final AdConfig adConfig, final String waitTimerDayCount) {
		adConfig.waitTimerDayCount = waitTimerDayCount;
	}

	static boolean isReviewTextPending(final AdConfig adConfig) {
		return adConfig.reviewTextPending;
	}

	static void setReviewText(final AdConfig adConfig, final String reviewText) {
		adConfig.reviewText = reviewText;
	}

	static boolean isWaitTimerPending(final AdConfig adConfig) {
		return adConfig.waitTimerPending;
	}

	static void setWaitTimerNewStatus(final AdConfig adConfig, final String waitTimerNewStatus) {
		adConfig.waitTimerNewStatus = waitTimerNewStatus;
	}

	static boolean isWaitTimerStatusPending(final AdConfig adConfig) {
		return adConfig.waitTimerStatusPending;
	}

	static void setReviewUrl(final AdConfig adConfig, final String reviewUrl) {
		adConfig.reviewUrl = reviewUrl;
	}

	static boolean isRemoveAppTextPending(final AdConfig adConfig) {
		return adConfig.removeAppTextPending;
	}

	static void setRemoveAppText(final AdConfig adConfig, final String removeAppText) {
		adConfig.removeAppText = removeAppText;
	}

	static boolean isRemoveAppUrlPending(final AdConfig adConfig) {
		return adConfig.waitTimerNewStatusPending;
	}

	static void setRemoveAppUrl(final AdConfig adConfig, final String removeAppUrl) {
		adConfig.removeAppUrl = removeAppUrl;
	}

	static boolean isBuyAppTextPending(final AdConfig adConfig) {
		return adConfig.buyAppTextPending;
	}

	static void setBuyAppText(final AdConfig adConfig, final String buyAppText) {
		adConfig.buyAppText = buyAppText;
	}

	static boolean isBuyAppUrlPending(final AdConfig adConfig) {
		return adConfig.buyAppUrlPending;
	}

	static void setBuyAppUrl(final AdConfig adConfig, final String buyAppUrl) {
		adConfig.buyAppUrl = buyAppUrl;
	}

	static boolean isMoreAppTextPending(final AdConfig adConfig) {
		return adConfig.moreAppTextPending;
	}

	static void setMoreAppText(final AdConfig adConfig, final String moreAppText) {
		adConfig.moreAppText = moreAppText;
	}

	static boolean isMoreAppUrlPending(final AdConfig adConfig) {
		return adConfig.moreAppUrlPending;
	}

	static void setMoreAppUrl(final AdConfig adConfig, final String moreAppUrl) {
		adConfig.moreAppUrl = moreAppUrl;
	}

	/**
	 * Each getter returns the stored string. endElement passes these values to
	 * BuyAppOptions.saveOptions after every element.
	 */
	static String getReviewPrompt(final AdConfig adConfig) {
		return adConfig.reviewPrompt;
	}

	static String getBuyAppPrompt(final AdConfig adConfig) {
		return adConfig.buyAppPrompt;
	}

	static String getDownloadAppPrompt(final AdConfig adConfig) {
		return adConfig.downloadAppPrompt;
	}

	static String getFullAdsStart(final AdConfig adConfig) {
		return adConfig.fullAdsStart;
	}

	static String getWaitTimerStatus(final AdConfig adConfig) {
		return adConfig.waitTimerStatus;
	}

	static String getWaitTimer(final AdConfig adConfig) {
		return adConfig.waitTimer;
	}

	static String getWaitTimerDayStart(final AdConfig adConfig) {
		return adConfig.waitTimerDayStart;
	}

	static String getWaitTimerDayCount(final AdConfig adConfig) {
		return adConfig.waitTimerDayCount;
	}

	static String getReviewText(final AdConfig adConfig) {
		return adConfig.reviewText;
	}

	static String getWaitTimerNewStatus(final AdConfig adConfig) {
		return adConfig.waitTimerNewStatus;
	}

	static String getReviewUrl(final AdConfig adConfig) {
		return adConfig.reviewUrl;
	}

	static String getRemoveAppText(final AdConfig adConfig) {
		return adConfig.removeAppText;
	}

	static String getRemoveAppUrl(final AdConfig adConfig) {
		return adConfig.removeAppUrl;
	}

	static String getBuyAppText(final AdConfig adConfig) {
		return adConfig.buyAppText;
	}

	static String getBuyAppUrl(final AdConfig adConfig) {
		return adConfig.buyAppUrl;
	}

	static String getMoreAppText(final AdConfig adConfig) {
		return adConfig.moreAppText;
	}

	static String getMoreAppUrl(final AdConfig adConfig) {
		return adConfig.moreAppUrl;
	}
}
