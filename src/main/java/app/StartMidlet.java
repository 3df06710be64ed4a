/*
 * MIDlet entry point that runs an ad step before the app and a rating prompt afterwards. Until
 * VservManager.startMainApp is set, startApp only launches the start ad once. After that it builds
 * the main form the first time, using screenHelper == null as the marker. constructorMainApp must
 * already have set display, images, canvases, the button panel and the controller, since the later
 * paths read them. A one-byte counter in the "RateMyApp" store grows on each showRateIfDue,
 * prompts at 5 and 10, and 11 marks the app as rated. The end ad is guarded by a static flag
 * shared by destroyApp and the rate-now path.
 */
package app;

import java.util.Hashtable;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

import unnamed.AppController;
import unnamed.PlatformHelper;
import unnamed.ViewNavigator;

public class StartMidlet extends MIDlet implements CommandListener {

	public Display display;
	public SplashCanvas mainScreen;
	public MenuCanvas gameCanvas;
	public ImageBank images;
	ButtonPanel  buttonPanel;
	public SoundPlayer soundPlayer;
	
	/**
	 * Created in startMainApp; commandAction matches them by identity, so they must not be
	 * recreated while an alert holding them is shown.
	 */
	private static Command exitCommand, testCommand;
	private static Command rateNowCommand, rateLaterCommand, rateCancelCommand;
	private StringTable strings;
	private Form mainForm;
	public ViewNavigator screenHelper;

	private AppController engine;
	static Hashtable configHashTable;
	static MIDlet vservMidlet;
	/**
	 * Static, so each ad sequence runs at most once while the class stays loaded.
	 */
	static boolean isStartInstanceRunning = false;
	static boolean isEndInstanceRunning = false;
	private String rateUrl = null;
	
	protected void pauseMainApp() {

	}

	protected void startMainApp() {
		            
		strings = StringTable.load(null);
		exitCommand = new Command(PlatformHelper.normalizeForDevice(strings.get("CMD_EXIT")), Command.EXIT, 1);
		testCommand = new Command(PlatformHelper.normalizeForDevice(strings.get("CMD_TEST")), Command.SCREEN, 1);
		
		rateNowCommand = new Command(strings.get("RATE_ME_NOW"), Command.OK, 2);
		rateLaterCommand = new Command(strings.get("RATE_ME_LATER"), Command.CANCEL, 3);
		rateCancelCommand = new Command(strings.get("RATE_ME_CANCEL"), Command.CANCEL, 4);
		
		screenHelper = new ViewNavigator(this);
		
		mainForm = new Form(strings.get("Vintage Dialer"));
		
		mainForm.addCommand(exitCommand);
		mainForm.addCommand(testCommand);
		mainForm.setCommandListener(this);
		
		StringItem stringItem = new StringItem("PLEASE WAIT...", " ");
		mainForm.append(stringItem);
		
		screenHelper.pushView(mainForm);
		// Every launch of the main form counts as one visit toward the rating prompt.
		showRateIfDue();

	}

	public final void showAbout() {
		engine.showAboutMenu();
	}

	public static void removeAds() {
		AppController.startMainUi();
	}

	public static void showFreeApps() {
		AppController.showFreeApps();
	}
	
	public void commandAction(Command c,Displayable d) {
		
		// Commands come from both mainForm and the rating alert, which share this listener.
		if (c == exitCommand) {
			screenHelper.popView();
		}
		else if (c == testCommand) {
			
			showRateIfDue();
			
		} else if (c == rateNowCommand) {
			screenHelper.popView();			
			try {
				// In MIDP a true result means the request is handled only after the MIDlet exits.
				boolean launch = platformRequest(rateUrl);

				// Make sure App is not rated later
				saveRateCount(11);
				// On true the end-ad sequence starts here, with the same once-only guard as
				// destroyApp; on false the splash canvas is shown again.
				if(launch){
					vservMidlet=this;
					if (isEndInstanceRunning) {
						return;
					}
					isEndInstanceRunning = true;
					configHashTable = new Hashtable();
					configHashTable.put("staticAdOnlyOnFailure", "false");
					configHashTable.put("zoneId", "YOUR_ZONE_ID");
					configHashTable.put("viewMandatory", "true");
					configHashTable.put("staticAdResource", "Your_Resource_Name.Extention");
					configHashTable.put("supportedScreens", "352x288|300x250|216x162|168x126|120x90");
					configHashTable.put("staticAdPosition", "0");
					configHashTable.put("staticAdTemplate", "staticAd_end.txt");
					configHashTable.put("showAds", "true");
					new VservManager(vservMidlet, configHashTable).showAtEnd();
				}
				
				
				else {

					display.setCurrent(mainScreen);					
				}
			} catch (Exception e) {
				// Any failure, including from platformRequest, shows an error alert for 3000 ms
				// and then returns to mainForm.
				Alert errorAlert = new Alert(strings.get("RATE_ERROR_TITLE"));
				errorAlert.setString(strings.get("RATE_ERROR_MESSAGE"));
				errorAlert.setType(AlertType.ERROR);
				errorAlert.setTimeout(3000);
				Display.getDisplay(this).setCurrent( errorAlert, mainForm );		
			}
		} else if (c == rateLaterCommand || c == rateCancelCommand) {
			screenHelper.popView();
		}
	}
	
	private void showRateIfDue() {

		byte[] currentRate = null;
		int rateCount = 0;

		// A missing record or a store error counts as zero visits.
		if ((currentRate = ImageBank.readRecord("RateMyApp")) != null) {
			rateCount = currentRate[0] ;
		} else {
			rateCount = 0;
			display.setCurrent(mainScreen);
		}

		// Eleven or more means rated or declined for good, so no counting and no prompt.
		if (rateCount >= 11) { // Already rated
			
			display.setCurrent(mainScreen);
			return;
		}
		
		 display.setCurrent(mainScreen); 	 
		
		// Worked values: stored 4 becomes 5 and the prompt offers Later; 9 becomes 10 and it
		// offers Cancel only; 10 becomes 11 and every later call returns early.
		rateCount++;
		saveRateCount(rateCount);

		// Show the rating alert as per the count
		if (rateCount == 5) {
			showRateAlert(false);	
		} else if (rateCount == 10) {
			showRateAlert(true);			
		} else {
			
			display.setCurrent(mainScreen);
		}	
	}
	
	private void showRateAlert(boolean lastChance) {
		final Alert rateAlert = new Alert(strings.get("RATE_ME_TITLE"));
		rateAlert.setString(strings.get("RATE_ME_MESSAGE"));
		rateAlert.setCommandListener(this);
		rateAlert.addCommand(rateNowCommand);
		if (lastChance)
			rateAlert.addCommand(rateCancelCommand);
		else
			rateAlert.addCommand(rateLaterCommand);
		// FOREVER keeps the alert up until a command is chosen. callSerially pushes it on the
		// event thread after pending display work.
		rateAlert.setTimeout(Alert.FOREVER);

		display.callSerially(new Runnable() {
			public void run() {
				screenHelper.pushView(rateAlert);
			}
		});
	}
	
	private static void saveRateCount(int rateValue) {
		byte[] rateCount = null;
		rateCount = new byte[1];
		// Only the low eight bits are kept, enough for counts up to 11.
		rateCount[0] = (byte) rateValue;

		String storeName = "RateMyApp";

		try {
			RecordStore rateStore = RecordStore.openRecordStore(storeName, true);

			// The store is deleted and recreated so it holds exactly one record, the one
			// readRecord will return.
			if (rateStore.getNumRecords() != 0) {
				rateStore.closeRecordStore();
				RecordStore.deleteRecordStore(storeName);
				rateStore = RecordStore.openRecordStore(storeName, true);
			}

			rateStore.addRecord(rateCount, 0, rateCount.length);
			rateStore.closeRecordStore();

		} catch (RecordStoreException e) {

			try {
				// Deleting on failure makes the next read return null, which restarts the count at
				// zero.
				RecordStore.deleteRecordStore(storeName);
			} catch (RecordStoreException ex) {

			}
		}
	}

	protected void pauseApp() {
		// Pause events before the start-ad step finishes are ignored.
		if (!VservManager.startMainApp)
			return;
		pauseMainApp();
	}
	
	
	public void constructorMainApp(){
		
		rateUrl = "http://store.ovi.mobi/content/342226/comments/add";
		mainForm = null;
		screenHelper = null;
		
		display = Display.getDisplay(this);
		images = new ImageBank();
		soundPlayer = new SoundPlayer(this);
		
		mainScreen = new SplashCanvas(this);
		gameCanvas = new MenuCanvas(this); 
		//buttons
		buttonPanel = new ButtonPanel(this);
		engine = new AppController(this, gameCanvas);
		AppController.resizeLayout(640, 360, 2, 640);
		AppController.setScreenSize(640, 360);
		AppController.setPrimaryColor(16554208);
		AppController.setSecondaryColor(16329178);
		AppController.setTertiaryColor(464624);
		// Session id "1" selects one store comment page, and any other id selects the other.
		if(AppController.getSessionId().equals("1")){			 
			rateUrl = "http://store.ovi.mobi/content/342226/comments/add";
		} else {			
			rateUrl = "http://store.ovi.mobi/content/342443/comments/add";
		}
		
		// The splash canvas is shown first; startMainApp later replaces it via screenHelper.
		display.setCurrent(mainScreen);
		
	}

	protected void startApp() {

		// After the first startApp, later calls such as resumes return without rebuilding
		// anything.
		if (VservManager.startMainApp) {
			
			if (screenHelper == null)
				startMainApp();
			return;
		} // end if()

		if (isStartInstanceRunning) {
			return;
		}
		isStartInstanceRunning = true;

		configHashTable = new Hashtable();
		configHashTable.put("staticAdOnlyOnFailure", "false");
		configHashTable.put("staticAdTemplate", "staticAd_start.txt");
		configHashTable.put("zoneId", "YOUR_ZONE_ID");
		configHashTable.put("viewMandatory", "true");
		configHashTable.put("staticAdPosition", "0");
		configHashTable.put("staticAdResource", "Your_Resource_Name.Extention");
		configHashTable.put("supportedScreens", "352x288|300x250|216x162|168x126|120x90");
		configHashTable.put("showAds", "true");
		// The main app starts only once the ad step sets VservManager.startMainApp and startApp
		// runs again.
		VservManager vservManObj = new VservManager(this, configHashTable);
		vservManObj.showAtStart();

	}// end startApp()
	
	public void destroyApp(boolean unconditional) {
		vservMidlet = this;

		// Skips the second end ad if the rate-now path already started it.
		if (isEndInstanceRunning) {
			return;
		}
		isEndInstanceRunning = true;
		configHashTable = new Hashtable();
		configHashTable.put("staticAdOnlyOnFailure", "false");
		configHashTable.put("zoneId", "YOUR_ZONE_ID");
		configHashTable.put("viewMandatory", "true");
		configHashTable.put("staticAdResource", "Your_Resource_Name.Extention");
		configHashTable.put("supportedScreens", "352x288|300x250|216x162|168x126|120x90");
		configHashTable.put("staticAdPosition", "0");
		configHashTable.put("staticAdTemplate", "staticAd_end.txt");
		configHashTable.put("showAds", "true");
		VservManager vservManObj = new VservManager(vservMidlet, configHashTable);
		vservManObj.showAtEnd();
	}// end destroyApp()


	
}
