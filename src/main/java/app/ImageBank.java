/*
 * Loads every image the app shows from JAR resources into package-visible fields when constructed,
 * including numbered digit images held in two arrays. All loads share one try block: the first
 * IOException stops loading, and every later field stays null. A static helper reads the first
 * record of a named record store, and StartMidlet uses it for its rating counter.
 */
package app;

import java.io.IOException;

import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/**
 * This class loads, holds and gives access to all the images within this App
 *
 */
public class ImageBank {
	
	//Splash screen
	Image splashImage;
	
	//Options
	Image exitImage;
	Image freeAppsImage;
	Image aboutImage;
	Image removeAdsIcon;
	Image frameImage;
	Image panelImage;
	Image selectOptionsIcon;
	Image titleImage;
	Image subtitleImage;
	Image soundOn;
	Image soundOff;
	Image mainMenuOn;
	Image mainMenuOff;
	
	//Play Screen
	
	Image blackKeySelected;
	Image blackKey;
	Image whiteKeySelected;
	Image whiteKey;
	Image backgroundImage;
	Image settingOn;
	Image settingIcon;
	Image musicOn;	
	Image musicOff;
	Image goodWorkIcon;
	Image wrongIcon;
	
	//Black number
	Image[] blackNumbers;
	
	//White number
	Image[] whiteNumbers;
	
	Image tapToContinue;

	
	
	/**
	 * Create an image bank instance
	 */
	public ImageBank() {
		
		try {
			
			// Array sizes fix how many numbered files are read: blackNumbers[0] comes from "1.png"
			// and blackNumbers[4] from "5.png", and whiteNumbers covers 1 to 6.
			blackNumbers = new Image[5];
			whiteNumbers = new Image[6];
			
			
			//Splash 
			Image.createImage("/logo640X360.png");
			splashImage = Image.createImage("/splash.jpg");
		
			
			//Option
			exitImage = Image.createImage("/options/Exit.png");
			freeAppsImage = Image.createImage("/options/free-aps.png");
			aboutImage = Image.createImage("/options/about.png");
			removeAdsIcon = Image.createImage("/options/remove-ads.png");
			frameImage = Image.createImage("/options/transparent-bg.png");
			panelImage = Image.createImage("/options/bg.png");
			selectOptionsIcon = Image.createImage("/options/select-options.png");
			titleImage = Image.createImage("/options/options.png");
			subtitleImage = Image.createImage("/options/line.png");
			mainMenuOn = Image.createImage("/options/back_s.png");
			mainMenuOff = Image.createImage("/options/back.png");
			soundOn = Image.createImage("/options/sound-on.png");
			soundOff = Image.createImage("/options/sound-off.png");
			
			
			//Play Screen
			
			blackKeySelected = Image.createImage("/PlayScreen/black-key_s.png");
			blackKey = Image.createImage("/PlayScreen/black-key.png");
			whiteKeySelected = Image.createImage("/PlayScreen/white-key_s.png");
			whiteKey = Image.createImage("/PlayScreen/white-key.png");
			backgroundImage = Image.createImage("/PlayScreen/base-image.png");
			
			musicOn = Image.createImage("/PlayScreen/sound_s.png");
			musicOff = Image.createImage("/PlayScreen/sound.png");
			settingOn = Image.createImage("/PlayScreen/setting_s.png");
			settingIcon = Image.createImage("/PlayScreen/setting.png");
			goodWorkIcon = Image.createImage("/PlayScreen/good-work.png");
			wrongIcon = Image.createImage("/PlayScreen/It's-Wroung.png");
			
			
			//Tap to continue
			tapToContinue = Image.createImage("/tap-to-continue_360x640.png");
			
			//Load Black Number
			for(int i=0; i<blackNumbers.length ;i++){
				// The file number is the index plus one.
				blackNumbers[i] = Image.createImage("/Black Number/"+(i+1)+".png");
			}
			
			//Load White Number
			for(int i=0; i<whiteNumbers.length ;i++){
				whiteNumbers[i] = Image.createImage("/White Numkber/"+(i+1)+".png");
			}
			
			
			System.out.println("..............Images Loaded Succesfully..............");
			
			
		} catch (IOException e) {
			e.printStackTrace();
		}
		
	}
	//Reading Record Store from Rms
	
	public static byte[] readRecord(String recordStoreName) {

		// Result stays null unless a record is actually read.
		RecordStore recordStoreObj = null;
		RecordEnumeration recordEnumObj = null;
		byte[] recordData = null;

		try {

			// The create flag is true, so a missing store is created empty and the method returns
			// null.
			recordStoreObj = RecordStore.openRecordStore(recordStoreName, true);

			if (recordStoreObj.getNumRecords() > 0) {
				// Enumeration uses no filter and no comparator, so "first" means the first one the
				// enumeration yields. StartMidlet keeps at most one record per store, which makes
				// this unambiguous.
				recordEnumObj = recordStoreObj.enumerateRecords(null, null, false);

				try {
					if (recordEnumObj.hasNextElement()) {
						recordData = recordEnumObj.nextRecord();
					}
				} finally {
					// Releases the enumeration even if nextRecord throws.
					recordEnumObj.destroy();
				}
			}

		} catch (RecordStoreException e) {

		} finally {
			// Closing runs on every path; a close failure is ignored and any data already read is
			// still returned.
			try {
				if (recordStoreObj != null) {
					recordStoreObj.closeRecordStore();
				}
			} catch (RecordStoreException e) {

			}

		}

		// Null covers no store content, no record and any record-store error.
		return recordData;
	}// end readRecord()

}
