/*
 * Asks the user whether to check for a newer version of the app. On Yes it returns to the previous
 * screen, runs the check on a new thread, and shows the result in an alert.
 */
package unnamed;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;

/**
 * Serves as the command listener both for its own Yes and No commands and for the result alert.
 */
final class UpdatePromptForm extends Form implements CommandListener, Runnable {

    private MainMidlet owner;
    private Command
            yesCommand,
            noCommand;
    private String promptPrefix = "Check for New Version of";
    private String promptSuffix = "and get Latest Updates and Fixes! \n \n Connect Now?";

    //  Constructor
    UpdatePromptForm(MainMidlet owner) {
        super("Recomendation");
      try{
        this.owner = owner;

        yesCommand = new Command("Yes", Command.OK, 5);
        noCommand = new Command("No", Command.CANCEL, 2);
        // Builds the prompt from the app name, wrapped in single quotes, placed between the fixed
        // prefix and suffix.
        this.append(promptPrefix + " '"+MainMidlet.appName+"' " + promptSuffix);
        this.addCommand(yesCommand);
        this.addCommand(noCommand);
        this.setCommandListener(this);

      } catch (Exception ex) {
                ex.printStackTrace(); //debug
            }
    }//constructor

    // The main command listener
    public final void commandAction(Command c, Displayable dr) {
        // Both answers first return to the previous screen through owner.goBack().
        if (c == yesCommand) {
            owner.goBack();
            // The request runs off the event thread that delivers commandAction, so the UI keeps
            // responding while it waits on the network.
            new Thread(this).start();
        } else {
            owner.goBack();
        }
    }//commandAction

    // Asks for the latest version, then tells whether a newer one was found
    public final void run() {
        // requestUpdate must finish before the stored update flag is read, because the message is
        // built from that flag.
        owner.requestUpdate();
        AppDataStore.readForceUpdateDB();
        String message = AppDataStore.forceUpdate ? "Version " + AppDataStore.forceUpdateMessage + " is available" : "No Update available";
        String title = "";
        try {
            if (message == null) {
                message = "serVer Responce is Null";
            }
            Alert al = new Alert(title, message, null, AlertType.INFO);

            al.setTimeout(Alert.FOREVER);
            al.addCommand(Alert.DISMISS_COMMAND);
            // DISMISS_COMMAND is not yesCommand, so dismissing the alert takes the else branch and
            // calls owner.goBack().
            al.setCommandListener(this);
            owner.setCurrent(al);
        } catch (Exception ex) {
            ex.printStackTrace(); //debug
        }
    }

}//class
