/*
 * Shows a "Sound Credits" form that lists numbered credit entries, with a Back command that hands
 * control back to the owning MainMidlet. Each showCredits call empties any earlier form, builds a
 * new Form and Command, fills the form from the credits string and makes it current. commandAction
 * compares against the latest backCommand, so only the newest form's Back is recognised.
 */
package unnamed;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;

public final class SoundCreditsForm implements CommandListener {
	private MainMidlet owner;
	private Command backCommand;
	private Form creditsForm;

	public SoundCreditsForm(MainMidlet owner) {
		this.owner = owner;
	}

	protected final void showCredits(String credits) {
		try {
			// The old form is emptied and its command removed before it is replaced; a failure
			// here is only logged, so a new form is still built.
			if (creditsForm != null) {
				creditsForm.removeCommand(backCommand);
				creditsForm.deleteAll();
			}
		} catch (Exception e) {
			System.out.println("In Sound Credit Form");
			e.printStackTrace();
		}
		try {
			creditsForm = new Form("Sound Credits");
			backCommand = new Command("Back", Command.EXIT, 2);

			if (credits.length() > 0)
				appendCredits(credits);

			creditsForm.addCommand(backCommand);
			creditsForm.setCommandListener(this);
			MainMidlet.setCurrent(creditsForm);
		} catch (Exception e) {
			System.out.println("In Sound Credit Form");
			e.printStackTrace();
		}
	}

	public final void commandAction(Command c, Displayable d) {
		if (c == backCommand) {
			owner.goBack();
		}
	}

	// Each entry has the form "name->provider"; entries are separated by '#'.
	private void appendCredits(String creditsString) {
		String[] entries = MainMidlet.splitString(creditsString, "#");
		for (int i = 0; i < entries.length; i++) {
			String name = entries[i];
			// Example: the entry "Rain->Studio" gives name "Rain" and provider "Studio", and is
			// listed as "1: Rain" followed by "Provided by: Studio".
			String provider = name.substring(name.indexOf("->") + 2,
					name.length());
			name = name.substring(0, name.indexOf("->"));
			creditsForm.append("\n\n" + (i + 1) + ": " + name
					+ "\n Provided by: " + provider);
		}
	}
}
