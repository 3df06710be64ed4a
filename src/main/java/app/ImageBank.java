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
	Image exitIcon;
	Image freeAdsIcon;
	Image aboutIcon;
	Image removeAdsIcon;
	Image transparentBg;
	Image background;
	Image selectOptionsIcon;
	Image optionsIcon;
	Image lineIcon;
	Image soundOnIcon;
	Image soundOffIcon;
	Image backSelectedIcon;
	Image backIcon;
	
	//Play Screen
	
	Image blackKeySelected;
	Image blackKey;
	Image whiteKeySelected;
	Image whiteKey;
	Image baseImage;
	Image settingSelected;
	Image settingIcon;
	Image soundSelected;	
	Image soundIcon;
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
			
			blackNumbers = new Image[5];
			whiteNumbers = new Image[6];
			
			
			//Splash 
			Image.createImage("/logo640X360.png");
			splashImage = Image.createImage("/splash.jpg");
		
			
			//Option
			exitIcon = Image.createImage("/options/Exit.png");
			freeAdsIcon = Image.createImage("/options/free-aps.png");
			aboutIcon = Image.createImage("/options/about.png");
			removeAdsIcon = Image.createImage("/options/remove-ads.png");
			transparentBg = Image.createImage("/options/transparent-bg.png");
			background = Image.createImage("/options/bg.png");
			selectOptionsIcon = Image.createImage("/options/select-options.png");
			optionsIcon = Image.createImage("/options/options.png");
			lineIcon = Image.createImage("/options/line.png");
			backSelectedIcon = Image.createImage("/options/back_s.png");
			backIcon = Image.createImage("/options/back.png");
			soundOnIcon = Image.createImage("/options/sound-on.png");
			soundOffIcon = Image.createImage("/options/sound-off.png");
			
			
			//Play Screen
			
			blackKeySelected = Image.createImage("/PlayScreen/black-key_s.png");
			blackKey = Image.createImage("/PlayScreen/black-key.png");
			whiteKeySelected = Image.createImage("/PlayScreen/white-key_s.png");
			whiteKey = Image.createImage("/PlayScreen/white-key.png");
			baseImage = Image.createImage("/PlayScreen/base-image.png");
			
			soundSelected = Image.createImage("/PlayScreen/sound_s.png");
			soundIcon = Image.createImage("/PlayScreen/sound.png");
			settingSelected = Image.createImage("/PlayScreen/setting_s.png");
			settingIcon = Image.createImage("/PlayScreen/setting.png");
			goodWorkIcon = Image.createImage("/PlayScreen/good-work.png");
			wrongIcon = Image.createImage("/PlayScreen/It's-Wroung.png");
			
			
			//Tap to continue
			tapToContinue = Image.createImage("/tap-to-continue_360x640.png");
			
			//Load Black Number
			for(int i=0; i<blackNumbers.length ;i++){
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

		RecordStore recordStoreObj = null;
		RecordEnumeration recordEnumObj = null;
		byte[] recordData = null;

		try {

			recordStoreObj = RecordStore.openRecordStore(recordStoreName, true);

			if (recordStoreObj.getNumRecords() > 0) {
				recordEnumObj = recordStoreObj.enumerateRecords(null, null, false);

				try {
					if (recordEnumObj.hasNextElement()) {
						recordData = recordEnumObj.nextRecord();
					}
				} finally {
					recordEnumObj.destroy();
				}
			}

		} catch (RecordStoreException e) {

		} finally {
			try {
				if (recordStoreObj != null) {
					recordStoreObj.closeRecordStore();
				}
			} catch (RecordStoreException e) {

			}

		}

		return recordData;
	}// end readRecord()

}
