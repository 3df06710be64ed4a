// Stand-in for the third-party Vserv ad SDK: shows no ad, starts the app at launch and ends it at exit.
package app;

import java.util.Hashtable;

import javax.microedition.midlet.MIDlet;

public class VservManager {

	/** True once the start ad is over and the app itself runs. */
	public static boolean startMainApp = false;

	private MIDlet midlet;

	public VservManager(MIDlet midlet, Hashtable config) {
		this.midlet = midlet;
	}

	public void showAtStart() {
		startMainApp = true;
		StartMidlet app = (StartMidlet) midlet;
		app.constructorMainApp();
		app.startMainApp();
	}

	public void showAtEnd() {
		midlet.notifyDestroyed();
	}
}
