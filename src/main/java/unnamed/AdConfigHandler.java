/*
 * Collects element text during a SAX parse and stores it in an AdConfig. startElement empties the
 * text buffer and raises the pending flag tied to a recognised tag name, matched ignoring case;
 * characters appends text. endElement tests the flags in a fixed order, copies the buffer into the
 * field of the first raised flag and lowers it. It then saves the current values through
 * BuyAppOptions.saveOptions. The flags and fields live in the AdConfig, so the handler keeps only
 * the buffer and its target.
 */
package unnamed;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

final class AdConfigHandler extends DefaultHandler {
	/**
	 * The AdConfig whose flags and fields this handler reads and writes.
	 */
	private AdConfig config;
	/**
	 * Emptied at each element start but not at the end. After an element closes it still holds
	 * that text, plus any text that follows before the next start.
	 */
	private StringBuffer text = new StringBuffer();

	AdConfigHandler(final AdConfig config) {
		this.config = config;
	}

	/**
	 * s3 is the qualified name. With a parser that is not namespace aware it is the tag as
	 * written, so ReviewPrompt and REVIEWPROMPT both match. Each match returns at once, so at most
	 * one flag is raised per start, and unknown tags raise none.
	 */
	@Override
	public final void startElement(final String s, final String s2, final String s3, final Attributes attributes) {
		// Empties the buffer so text from earlier elements cannot leak into this one.
		this.text.setLength(0);
		if (s3.toLowerCase().trim().equals("adstartday")) {
			AdConfig.setAdStartDayPending(this.config, true);
			return;
		}
		if (s3.toLowerCase().trim().equals("buyappprompt")) {
			AdConfig.setBuyAppPromptPending(this.config, true);
			return;
		}
		if (s3.toLowerCase().trim().equals("reviewprompt")) {
			AdConfig.setReviewPromptPending(this.config, true);
			return;
		}
		if (s3.toLowerCase().trim().equals("downloadappprompt")) {
			AdConfig.setDownloadAppPromptPending(this.config, true);
			return;
		}
		if (s3.toLowerCase().trim().equals("fulladsdisable")) {
			AdConfig.setFullAdsDisablePending(this.config, true);
			return;
		}
		if (s3.toLowerCase().trim().equals("fulladsstart")) {
			AdConfig.setFullAdsStartPending(this.config, true);
			return;
		}
		// From here the tags feed shifted fields. waittimer stores into waitTimer through the
		// NewStatus flag; waittimernewstatus goes to waitTimerDayStart, waittimerdaystart to
		// waitTimerDayCount, waittimerdaycount to reviewText, reviewtext to waitTimerNewStatus and
		// reviewurl to reviewUrl.
		if (s3.toLowerCase().trim().equals("waittimer")) {
			AdConfig.setWaitTimerNewStatusPending(this.config, true);
			return;
		}
		if (s3.toLowerCase().trim().equals("waittimernewstatus")) {
			AdConfig.setWaitTimerDayStartPending(this.config, true);
			return;
		}
		if (s3.toLowerCase().trim().equals("waittimerdaystart")) {
			AdConfig.setWaitTimerDayCountPending(this.config, true);
			return;
		}
		if (s3.toLowerCase().trim().equals("waittimerdaycount")) {
			AdConfig.setReviewTextPending(this.config, true);
			return;
		}
		if (s3.toLowerCase().trim().equals("reviewtext")) {
			AdConfig.setWaitTimerPending(this.config, true);
			return;
		}
		if (s3.toLowerCase().trim().equals("reviewurl")) {
			AdConfig.setWaitTimerStatusPending(this.config, true);
			return;
		}
		if (s3.toLowerCase().trim().equals("removeapptext")) {
			AdConfig.setRemoveAppTextPending(this.config, true);
			return;
		}
		if (s3.toLowerCase().trim().equals("removeappurl")) {
			AdConfig.setRemoveAppUrlPending(this.config, true);
			return;
		}
		if (s3.toLowerCase().trim().equals("buyapptext")) {
			AdConfig.setBuyAppTextPending(this.config, true);
			return;
		}
		if (s3.toLowerCase().trim().equals("buyappurl")) {
			AdConfig.setBuyAppUrlPending(this.config, true);
			return;
		}
		if (s3.toLowerCase().trim().equals("moreapptext")) {
			AdConfig.setMoreAppTextPending(this.config, true);
			return;
		}
		if (s3.toLowerCase().trim().equals("moreappurl")) {
			AdConfig.setMoreAppUrlPending(this.config, true);
			return;
		}
	}

	@Override
	public final void characters(final char[] array, final int n, final int n2) {
		this.text.append(array, n, n2);
	}

	/**
	 * Only the first raised flag in this chain is served per call; startElement raises one flag
	 * and each branch lowers its own. The text is stored untrimmed, so spaces or line breaks
	 * inside the element are kept.
	 */
	@Override
	public final void endElement(final String uri, final String localName, final String qName) {
		// n and n2 span the whole buffer, so each branch copies the full collected text.
		final char[] array = this.text.toString().toCharArray();
		final int n = 0;
		final int n2 = array.length;
		if (AdConfig.isAdStartDayPending(this.config)) {
			AdConfig.adStartDay = new String(array, n, n2);
			System.out.println("----------adStartDay------------//" + AdConfig.adStartDay);
			AdConfig.setAdStartDayPending(this.config, false);
		} else if (AdConfig.isReviewPromptPending(this.config)) {
			final String s = new String(array, n, n2);
			AdConfig.setReviewPrompt(this.config, s);
			AdConfig.setReviewPromptPending(this.config, false);
		} else if (AdConfig.isBuyAppPromptPending(this.config)) {
			final String s2 = new String(array, n, n2);
			AdConfig.setBuyAppPrompt(this.config, s2);
			AdConfig.setBuyAppPromptPending(this.config, false);
		} else if (AdConfig.isDownloadAppPromptPending(this.config)) {
			final String s3 = new String(array, n, n2);
			AdConfig.setDownloadAppPrompt(this.config, s3);
			AdConfig.setDownloadAppPromptPending(this.config, false);
		} else if (AdConfig.isFullAdsStartPending(this.config)) {
			final String s4 = new String(array, n, n2);
			AdConfig.setFullAdsStart(this.config, s4);
			AdConfig.setFullAdsStartPending(this.config, false);
		} else if (AdConfig.isFullAdsDisablePending(this.config)) {
			final String s5 = new String(array, n, n2);
			AdConfig.setWaitTimerStatus(this.config, s5);
			AdConfig.setFullAdsDisablePending(this.config, false);
		} else if (AdConfig.isWaitTimerNewStatusPending(this.config)) {
			final String s6 = new String(array, n, n2);
			AdConfig.setWaitTimer(this.config, s6);
			AdConfig.setWaitTimerNewStatusPending(this.config, false);
		} else if (AdConfig.isWaitTimerDayStartPending(this.config)) {
			final String s7 = new String(array, n, n2);
			AdConfig.setWaitTimerDayStart(this.config, s7);
			AdConfig.setWaitTimerDayStartPending(this.config, false);
		} else if (AdConfig.isWaitTimerDayCountPending(this.config)) {
			final String s8 = new String(array, n, n2);
			AdConfig.setWaitTimerDayCount(this.config, s8);
			AdConfig.setWaitTimerDayCountPending(this.config, false);
		} else if (AdConfig.isReviewTextPending(this.config)) {
			final String s9 = new String(array, n, n2);
			AdConfig.setReviewText(this.config, s9);
			AdConfig.setReviewTextPending(this.config, false);
		} else if (AdConfig.isWaitTimerPending(this.config)) {
			final String s10 = new String(array, n, n2);
			AdConfig.setWaitTimerNewStatus(this.config, s10);
			AdConfig.setWaitTimerPending(this.config, false);
		} else if (AdConfig.isWaitTimerStatusPending(this.config)) {
			final String s11 = new String(array, n, n2);
			// URL elements are decoded before storing, for example "a+b%2F" becomes "a b/".
			AdConfig.setReviewUrl(this.config, this.config.urlDecode(s11));
			AdConfig.setWaitTimerStatusPending(this.config, false);
		} else if (AdConfig.isRemoveAppTextPending(this.config)) {
			final String s12 = new String(array, n, n2);
			// A text of exactly "1" is skipped, so removeAppText keeps its earlier value, which is
			// "" right after loadXml.
			if (!s12.equals("1")) {
				AdConfig.setRemoveAppText(this.config, s12);
			}
			AdConfig.setRemoveAppTextPending(this.config, false);
		} else if (AdConfig.isRemoveAppUrlPending(this.config)) {
			final String s13 = new String(array, n, n2);
			AdConfig.setRemoveAppUrl(this.config, this.config.urlDecode(s13));
			AdConfig.setRemoveAppUrlPending(this.config, false);
		} else if (AdConfig.isBuyAppTextPending(this.config)) {
			final String s14 = new String(array, n, n2);
			// A text of exactly "2" is skipped, so buyAppText keeps its earlier value.
			if (!s14.equals("2")) {
				AdConfig.setBuyAppText(this.config, s14);
			}
			AdConfig.setBuyAppTextPending(this.config, false);
		} else if (AdConfig.isBuyAppUrlPending(this.config)) {
			final String s15 = new String(array, n, n2);
			AdConfig.setBuyAppUrl(this.config, this.config.urlDecode(s15));
			AdConfig.setBuyAppUrlPending(this.config, false);
		} else if (AdConfig.isMoreAppTextPending(this.config)) {
			final String s16 = new String(array, n, n2);
			AdConfig.setMoreAppText(this.config, s16);
			AdConfig.setMoreAppTextPending(this.config, false);
		} else if (AdConfig.isMoreAppUrlPending(this.config)) {
			final String s17 = new String(array, n, n2);
			AdConfig.setMoreAppUrl(this.config, this.config.urlDecode(s17));
			AdConfig.setMoreAppUrlPending(this.config, false);
		}
		// Runs after every element end, including the root and unrecognised tags. Each call
		// carries all current values, and tags not yet reached still read "", so the last call
		// holds the final state.
		BuyAppOptions.saveOptions(AdConfig.adStartDay, AdConfig.getReviewPrompt(this.config),
				AdConfig.getBuyAppPrompt(this.config), AdConfig.getDownloadAppPrompt(this.config),
				AdConfig.getFullAdsStart(this.config), AdConfig.getWaitTimerStatus(this.config),
				AdConfig.getWaitTimer(this.config), AdConfig.getWaitTimerDayStart(this.config),
				AdConfig.getWaitTimerDayCount(this.config), AdConfig.getReviewText(this.config),
				AdConfig.getWaitTimerNewStatus(this.config), AdConfig.getReviewUrl(this.config),
				AdConfig.getRemoveAppText(this.config), AdConfig.getRemoveAppUrl(this.config),
				AdConfig.getBuyAppText(this.config), AdConfig.getBuyAppUrl(this.config),
				AdConfig.getMoreAppText(this.config), AdConfig.getMoreAppUrl(this.config));
		this.config.result = new BuyAppOptions();
		final BuyAppOptions result = this.config.result;
		this.config.result = null;
	}
}
