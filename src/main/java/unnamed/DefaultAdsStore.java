/*
 * Keeps one default ad (image URL, click link and unique key) in the "DB_default_Ads" record store
 * and mirrors it in three static fields. The constructor loads the stored record into those
 * fields, or writes the built-in values when the store is empty. Each method opens and closes the
 * store itself.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

public final class DefaultAdsStore {
	
	/**
	 * Holds the built-in values until loadAds replaces them; AdsXmlHandler compares new keys
	 * against adUniqueId.
	 */
	public static  String adUniqueId = "0cegf";
	public static String adImageUrl = "http://maps1.adhost.example/broadcast_upload/img1.jpg";
	public static String adLinkUrl ="http://store.ovi.com/content/309893";	
		
	public DefaultAdsStore(){
		if(hasStoredAds()){
			loadAds();
		}
		else{
			saveAds(adImageUrl,adLinkUrl,adUniqueId);
		}
	}	
		
		/**
		 * Check's whether the application specific  default Banner Settings
		 * are stored in MEMEORY or not.
		 */
		private static boolean hasStoredAds()
		{		
			try{
				// Opening with create set to true makes a missing store appear as an empty one, so
				// this reports false.
				RecordStore rs = RecordStore.openRecordStore("DB_default_Ads",true);
				int records = rs.getNumRecords();
				rs.closeRecordStore();
				if(records<=0){
					return false;
				}
				else{
					return true;
				}
			}           
			catch(RecordStoreException rse)
			{			
				System.out.println(rse);
				rse.printStackTrace();
				return false;
			}
		}
		
		/**
		 * Stores default Ads 
		 */
		protected static void saveAds(String imageURL,String clickLink,String puniqueKey)
		{			
			
			try{	
				
				
				RecordStore rs = RecordStore.openRecordStore("DB_default_Ads",true);
				
				ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
				DataOutputStream dos = new DataOutputStream(byteStream);
				// Record layout is three UTF strings in the order image, link, key; loadAds reads
				// them back in that order.
				dos.writeUTF(imageURL);
				dos.writeUTF(clickLink);
				dos.writeUTF(puniqueKey);
				dos.flush();
				byte[] array = byteStream.toByteArray();
				
				// An existing store has its last enumerated record overwritten, so it keeps one
				// record instead of growing; an empty store gets its first record added.
				if(rs.getNumRecords()>0){				
				
				RecordEnumeration e = rs.enumerateRecords(null,null,true);
			    int recordID = 1;
			    while(e.hasNextElement()){
			    recordID = e.nextRecordId();
			    }			
				rs.setRecord(recordID,array,0,array.length);
				}else{
				rs.addRecord(array,0,array.length);				
				}
				byteStream.reset();
				byteStream.close();
				dos.close();
				rs.closeRecordStore();
			}
			catch(Exception e){
				System.out.println("Problen in Default_ADS_RMS="+e);
			}			
		}		

		
		/**
		 * Loads the Default Ads
		 */
		private static void loadAds()
		{	
			
			try{				
				
				RecordStore rs = RecordStore.openRecordStore("DB_default_Ads",true);	
				// Each UTF string carries a two-byte length prefix, so the three strings together
				// must fit in 994 bytes. A larger record makes getRecord throw, the catch below
				// runs, and the fields keep their previous values.
				byte[] buffer = new byte[1000];
				ByteArrayInputStream byteStream = new ByteArrayInputStream(buffer);
				DataInputStream dis = new DataInputStream(byteStream);			
				
				
			// Record ids are read as 1 to n; when there are several records, the last one read
			// sets the fields.
			for (int i = 1; i <= rs.getNumRecords(); i++) {
				rs.getRecord(i, buffer, 0);
				adImageUrl = dis.readUTF();
				adLinkUrl = dis.readUTF();
				adUniqueId = dis.readUTF();					
				// Rewinds the stream to offset 0 so the next record is read from the start of the
				// buffer.
				byteStream.reset();					
			}	

				byteStream.close();
				dis.close();
				rs.closeRecordStore();
				
			}
			
			catch(Exception e)
			{				
				System.out.println("Problen in read defalt ADS="+e);				
			}
			
		}
	
	

}
