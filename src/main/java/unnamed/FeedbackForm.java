/*
 * Drives a feedback screen and a hidden password screen on the MIDlet's display, switching between
 * them through stage (0 for feedback, 1 for password). In stage 0 a submit validates email and
 * message, shows a busy screen and starts a FeedbackSubmitTask thread, which calls sendFeedback to
 * POST the message with device details and report the result; submitting blocks a second
 * submission until that finishes. In stage 1 a separate thread checks the entered password against
 * up to three verification URLs and, on a "1" reply, opens the first unlock URL.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

final class FeedbackForm implements CommandListener {

	private Form form;
	private TextField messageField;
	private TextField emailField;
	private Command submitCommand;
	private Command backCommand;
	private MainMidlet owner;
	private BusyIndicatorCanvas waitScreen;
	/**
	 * Static, so shared by every instance; both are cleared at the start of every submit.
	 */
	protected static String password = "";
	protected static String email = "";
	private String message = "";
	private TextFetcher fetcher;
	private ChoiceGroup topicChoice = null;
	/**
	 * The ChoiceGroup index picks the entry sent as the sub parameter, so order matters.
	 */
	private String[] topics = { "Suggest a feature", "Report a problem", "Post a enquiry" };
	/**
	 * Set by postFeedback; true only when a response body was read without an exception.
	 */
	private boolean responseOk = false;
	private Command okCommand;
	/**
	 * 0 while the feedback form is shown, 1 while the password form is shown; commandAction
	 * branches on it.
	 */
	private int stage = 0;
	/**
	 * Keeps a second submit thread from starting; cleared by sendFeedback when it ends or by
	 * postFeedback on failure.
	 */
	private boolean submitting;
	/**
	 * Filled by postFeedback from system properties and sent with each feedback.
	 */
	public static String osName = "";
	private static String pmodel = "";

	protected FeedbackForm(MainMidlet owner) {
		this.owner = owner;

		fetcher = new TextFetcher();
		waitScreen = new BusyIndicatorCanvas(this);

	}

	/**
	 * Builds a new form each time, so typed text and the topic choice are not kept when returning
	 * from the password screen; resets stage to 0.
	 */
	protected final void showFeedbackForm() {
		try {
			if (form != null) {
				form.removeCommand(submitCommand);
				form.removeCommand(backCommand);
				form.deleteAll();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			form = null;
			messageField = null;
			backCommand = null;
			submitCommand = null;
			messageField = null;
			stage = 0;

			topicChoice = new ChoiceGroup("Select", ChoiceGroup.POPUP, topics, null);
			form = new Form("Please submit your Feedback");
			emailField = new TextField("Email ID:", "", 30,TextField.EMAILADDR);
			messageField = new TextField("Message:", "", 250, TextField.ANY);
			submitCommand = new Command("Submit", Command.OK, 5);
			backCommand = new Command("Back", Command.EXIT, 2);
			form.append(emailField);
			form.append(topicChoice);
			form.append(messageField);
			form.addCommand(submitCommand);
			form.addCommand(backCommand);
			form.setCommandListener(this);
			owner.showScreen(form);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reuses messageField for the password entry, which is where commandAction reads it in stage
	 * 1; emailField and topicChoice keep their objects but leave the screen.
	 */
	private void showPasswordForm() {
		try {
			if (form != null) {
				form.removeCommand(submitCommand);
				form.removeCommand(backCommand);
				form.deleteAll();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			form = null;
			messageField = null;
			backCommand = null;
			submitCommand = null;
			messageField = null;
			stage = 1;

			form = new Form("Please enter password");
			messageField = new TextField("Password", "", 20, TextField.PASSWORD);
			submitCommand = new Command("Submit", Command.OK, 5);
			backCommand = new Command("Back", Command.EXIT, 2);
			form.append(messageField);
			form.addCommand(submitCommand);
			form.addCommand(backCommand);
			form.setCommandListener(this);
			owner.showScreen(form);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Stores a fresh okCommand so commandAction can recognise the OK press on this alert and go
	 * back.
	 */
	private void showAlert(String t, String m) {

		okCommand = new Command("OK", Command.OK, 1);
		Alert alert = new Alert(t, m, null, AlertType.INFO);
		alert.addCommand(okCommand);
		alert.setCommandListener(this);

		owner.showScreen(alert);
	}

	/**
	 * Tries the three verification URLs in order, stopping at the first body equal to "1"; the
	 * next URL is tried only when the previous fetch succeeded with another body. Example: m[0]
	 * answers "0" and m[1] answers "1", so f is 1 and m[2] is never fetched; if m[0] fails, t is
	 * "Nodata" and the error alert shows.
	 */
	private void verifyPassword() {
		String[] m = new String[3];
		for (int i = 0; i < 3; i++) {
			m[i] = owner.prepareUrl(owner.passwordUrls[i]);

			System.out.println("pwdVerifyTestingMods::" + m[i]);
		}
		int f = 0;
		String t = fetcher.fetch(m[0]);
		if (fetcher.success) {
			if (t.equals("1") == false) {
				f++;
				t = fetcher.fetch(m[1]);
			}
		}
		if (fetcher.success) {
			if (f == 1) {
				if (t.equals("1") == false) {
					f++;
					t = fetcher.fetch(m[2]);
				}
			}
		}

		if (t.equals("1")) {

			// All three unlock URLs are prepared, and the first is opened.
			for (int i = 0; i < 3; i++) {
				m[i] = owner.prepareUrl(owner.unlockUrls[i]);
			}
			owner.openLink(m[0]);
		} else {
			showAlert(": : Error : :", "Unable to establish Connection !");
		}
	}

	/**
	 * Commands are matched by reference, which is why each form and alert stores its own Command
	 * objects in fields.
	 */
	public final void commandAction(Command c, Displayable d) {
		if (c == submitCommand) {

			email = "";
			message = "";
			password = "";

			if (stage == 0) {
				// hidden code in either field switches to the password form
				if (messageField.getString().trim().equals("*12345*") || emailField.getString().trim().equals("*12345*")) {

					showPasswordForm();
				} else {

					if (emailField.getString().trim().length() > 5 && (emailField.getString().indexOf("@") != -1) && (emailField.getString().indexOf(".") != -1)) {
						email = emailField.getString().trim();
					}

					if ((messageField.getString().trim().length() > 0)) {
						message = messageField.getString().trim();

					}

					if (email.length() > 0 && message.length() > 0) {
						if (submitting == false) {
							waitScreen.setTitle("Feedback Submitting...");
							owner.showScreen(waitScreen);

							submitting = true;
							new Thread(new FeedbackSubmitTask(this)).start();
						}
					} else {
						// Email is checked first, so when both fields are missing only the email
						// error appears.
						if (email.length() == 0) {
							this.showInfoAlert(": : Error : :", "Please enter valid E-mail address.");
						} else if (message.length() == 0) {
							this.showInfoAlert(": : Error : :", "Message field cannot be left empty.");
						} else {
							this.showInfoAlert(": : Error : :", "Invalid data");
						}
					}
				}
			} else if (stage == 1) {
				// Verification runs on a new thread because verifyPassword makes blocking network
				// fetches.
				password = messageField.getString().trim();
				new Thread(new Runnable() {
					public void run() {
						verifyPassword();
					}
				}).start();

			}
		} else if (c == backCommand) {
			// From the password screen, Back rebuilds the feedback form instead of leaving.
			if (stage == 0) {
				owner.goBack();
			} else if (stage == 1) {
				showFeedbackForm();
			}
		} else if (c == okCommand) {
			okCommand = null;
			owner.goBack();
		}
	}

	/**
	 * No listener is set on this alert, so its dismiss command is handled by the platform and
	 * never reaches commandAction.
	 */
	private void showInfoAlert(String title, String message) {
		try {
			System.out.println("show Alert = " + message);
			Alert alert = new Alert(title, message, null, AlertType.INFO);
			alert.setTimeout(Alert.FOREVER);
			alert.addCommand(Alert.DISMISS_COMMAND);
			this.owner.showScreen(alert);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * POSTs a form-encoded body of message, os, app name, model, version and topic to urll and
	 * returns the response text; on any exception it clears submitting, shows a failure alert and
	 * returns "Nodata" with responseOk false.
	 */
	private String postFeedback(String urll, String message) {
		HttpConnection hc = null;

		InputStream open = null;
		OutputStream os = null;
		responseOk = false;
		StringBuffer str = new StringBuffer("");

		int ch;

		ByteArrayOutputStream bais = new ByteArrayOutputStream();

		String[] feedbackData = new String[5];
		if (System.getProperty("os.name") != null) {
			feedbackData[0] = System.getProperty("os.name");
			FeedbackForm.osName = feedbackData[0];
			System.out.println("--------osName--------//" + osName);
		} else {
			feedbackData[0] = "j2me";
			FeedbackForm.osName = feedbackData[0];
			System.out.println("--------osName--------//" + osName);
		}

		feedbackData[1] = owner.appName;
		String str1 = System.getProperty("microedition.platform");
		// Keeps the part of microedition.platform before the first '/', so "Model123/1.0" gives
		// "Model123"; when the property is missing or equals "j2me", a fixed model name is sent
		// instead.
		if (str1 != null && !(str1.equals("j2me"))) {
			int slash = str1.indexOf('/');
			feedbackData[2] = slash != -1 ? str1.substring(0, slash) : str1;
			FeedbackForm.pmodel = feedbackData[2];
			System.out.println("-----------temporary------------"+ FeedbackForm.pmodel);
		} else {
			feedbackData[2] = null;
			FeedbackForm.pmodel ="Examplesoft2013";
			System.out.println("-----------temporary------------"+ FeedbackForm.pmodel);
		
			
		}
		
		feedbackData[3] = owner.versionName;
		feedbackData[4] = topics[topicChoice.getSelectedIndex()];

		// Only the message goes in the body; the email travels in the query string built by
		// sendFeedback.
		String message_content = "Desc=" + MainMidlet.urlEncode(message) + "&os=" + MainMidlet.urlEncode(osName) + "&appname="
				+ MainMidlet.urlEncode(feedbackData[1]) + "&pmodel=" + MainMidlet.urlEncode(pmodel) + "&vn="
				+ MainMidlet.urlEncode(feedbackData[3]) + "&sub=" + MainMidlet.urlEncode(feedbackData[4]);
		try {

			hc = (HttpConnection) Connector.open(urll);
			hc.setRequestMethod(HttpConnection.POST);
			hc.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			hc.setRequestProperty("User-Agent", "Profile/MIDP-2.0 Configuration/CLDC-1.0");
			hc.setRequestProperty("Content-Language", "en-US");
			// Content-Length counts the bytes of the same getBytes() encoding written just below.
			hc.setRequestProperty("Content-Length", "" + message_content.getBytes().length);
			os = hc.openOutputStream();
			os.write(message_content.getBytes());
			os.close();

			open = hc.openInputStream();
			long length = hc.getLength();

			// With a known length exactly that many reads are made and -1 results are skipped;
			// each byte becomes one char, so multi-byte text is not decoded.
			if (length != -1) {

				for (int i = 0; i < length; i++) {
					ch = open.read();
					if (ch == -1) {
						continue;
					}

					str.append((char) ch);
				}
			} else {
				while ((ch = open.read()) != -1) {
					str.append((char) ch);
				}
			}

			responseOk = true;
			return str.toString();
		} catch (Exception e) {
			submitting = false;
			this.showAlert("Please check your GPRS or permission settings", "Feedback submission failed");

			e.printStackTrace();

		} finally {
			try {
				bais.close();
				if (open != null) {
					open.close();
				}
				if (hc != null)
					hc.close();
				if (os != null) {
					os.close();
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return "Nodata";
	}

	/**
	 * Runs on the FeedbackSubmitTask thread. Posts once and, when a body came back that is not
	 * "1", posts a second time; "1" shows the thanks alert and clears the fields. A failed post
	 * has already shown its own alert, so when responseOk is false no further alert appears here.
	 */
	static void sendFeedback(FeedbackForm feedbackForm) {
		String url = feedbackForm.owner.prepareUrl("http://feedback.example/engine/java/WriteFeedback.php?" + "duc=" + feedbackForm.owner.duc
				+ "&offset=" + feedbackForm.owner.productId + "&email=" + MainMidlet.urlEncode(email));
		String t = feedbackForm.postFeedback(url, feedbackForm.message);

		if (feedbackForm.responseOk) {
			if (t.equals("1") == false) {

				t = feedbackForm.postFeedback(url, feedbackForm.message);
				System.out.println("------------response-----------------//" + t);

			}

		}
		// Cleared before the result alert, so a new submit can start once the result is shown.
		feedbackForm.submitting = false;
		feedbackForm.waitScreen.stop();
		if (t.equals("1")) {
			feedbackForm.showAlert("", "Thanks for your Valuable Feedback.");
			try {
				feedbackForm.emailField.setString("");
				feedbackForm.messageField.setString("");
			} catch (Exception e) {
				e.printStackTrace();
			}

		} else if (feedbackForm.responseOk) {

			feedbackForm.showAlert(": : Error : :", "Unable to establish Connection !");
		}
	}

}
