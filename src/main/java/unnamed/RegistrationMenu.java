/*
 * Collects an email and a name on a form and sends them to the registration endpoint on a
 * background thread. A reply of "1" saves the account through RegistrationCanvas, starts SaveTask
 * and moves on to the next screen. Any other reply shows an error over the form.
 */
package unnamed;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

/**
 * The registration form behind the first-run prompt: sends the account to the
 * vendor's registration server.
 */
final class RegistrationMenu implements CommandListener, Runnable {
    private static final String REGISTRATION_URL = "http://server-one.example/engine/java/Registration.php";

    private RegistrationCanvas registrationScreen;
    /**
     * Read when the object is created, so it holds the product id as it was at that time.
     */
    protected String appId = MainMidlet.productId;
    private Form form;
    private TextField emailField;
    private TextField nameField;
    private Command submitCommand = new Command("Submit", Command.OK, 1);
    private Command backCommand = new Command("Back", Command.BACK, 2);
    /**
     * Set while a request is running so that repeated Submit presses start only one thread. It is
     * cleared once the reply has been handled.
     */
    private boolean sending;

    RegistrationMenu(RegistrationCanvas registrationScreen) {
        this.registrationScreen = registrationScreen;
    }

    protected final void openMenu(boolean newAccount) {
        form = new Form(newAccount ? "Create An Account" : "Sign In");
        emailField = new TextField("Email ID:", "", 50, TextField.EMAILADDR);
        nameField = new TextField("Name:", "", 50, TextField.ANY);
        form.append(emailField);
        form.append(nameField);
        form.addCommand(submitCommand);
        form.addCommand(backCommand);
        form.setCommandListener(this);
        MainMidlet.setCurrent(form);
    }

    public final void commandAction(Command c, Displayable d) {
        if (c == backCommand) {
            MainMidlet.setCurrent(registrationScreen);
        } else if (c == submitCommand && !sending) {
            String email = emailField.getString().trim();
            if (email.length() > 5 && email.indexOf("@") != -1 && email.indexOf(".") != -1) {
                sending = true;
                new Thread(this).start();
            } else {
                showError("Please enter valid E-mail address.");
            }
        }
    }

    public final void run() {
        // The field is read again here, on the worker thread.
        String email = emailField.getString().trim();
        String status = sendRequest(email, MainMidlet.appName, MainMidlet.appVersion, DeviceInfo.imei, "examplecorp", "1",
                MainMidlet.sessionId, appId, System.getProperty("os.version"));
        if (status.equals("1")) {
            registrationScreen.save(true, email, nameField.getString().trim());
            new Thread(new SaveTask(registrationScreen.owner)).start();
            AppController.showNextScreen();
        } else {
            showError("Registration failed. Please try again.");
        }
        sending = false;
    }

    protected final String sendRequest(String email, String appName, String appVersion, String imei, String company,
            String regType, String sessionId, String appId, String osVersion) {
        // Only the email is encoded; any spaces in the whole URL are turned into + afterwards. The
        // device and session values reach the server through the parameters prepareUrl adds.
        String url = registrationScreen.owner.prepareUrl(REGISTRATION_URL) + "&email=" + MainMidlet.urlEncode(email)
                + "&appname=" + appName + "&appversion=" + appVersion + "&company=" + company + "&regtype=" + regType
                + "&appid=" + appId + "&osversion=" + osVersion;
        return registrationScreen.owner.urlFetcher.fetchUrl(MainMidlet.replaceChar(url, ' ', '+')).trim();
    }

    private void showError(String text) {
        Alert alert = new Alert(": : Error : :", text, null, AlertType.ERROR);
        alert.setTimeout(Alert.FOREVER);
        // Passing the form as the next screen brings it back when the alert is dismissed.
        AppController.midlet.display.setCurrent(alert, form);
    }
}
