/*
 * Keeps eighteen string options as static fields and persists them as one record in the record
 * store named DB_start_Ads. On first run, constructing the class seeds the store with the current
 * static defaults; on later runs it copies the stored values back over those fields. saveOptions
 * and loadOptions share one binary layout of eighteen UTF values in a fixed order. The field order
 * in both methods and in the constructor's argument list must therefore stay the same, and adding
 * an option means changing all three places together.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

public final class BuyAppOptions {

    /**
     * These defaults are what a first run stores; after a later construction the fields hold the
     * stored values instead.
     */
    public static String  adsServerCode = "0";
    public static String  appMode = "3";
    public static String  appCode = "5";
    public static String  adsType = "8";
    private static String  buyFlag = "1";
    private static String freeFlag = "";
    public static String licenseKey = "";
    public static String deviceName = "";
    public static String deviceModel = "";
    public static String deviceVersion = "";
    public static String deviceId = "";
    public static String deviceExtra = "";

    public static String	buyMessage = "Buy the full version to experience complete features of this app.";
    public static String	spacer = " ";

    public static String	serverSecret = "";
    public static String	serverKey = "";
    public static String	serverHost = "";
    public static String	serverPort = "";

    public BuyAppOptions() {
        if(hasSavedOptions()) {
            loadOptions();
        } else {
            // The argument order follows the saveOptions parameter list, where serverKey comes
            // before serverSecret, the reverse of the field declarations.
            saveOptions (
                    adsServerCode,
                    appMode,
                    appCode,
                    adsType,
                    buyFlag,
                    freeFlag,
                    licenseKey,
                    deviceName,
                    deviceModel,
                    deviceVersion,
                    deviceId,
                    deviceExtra,
                    buyMessage,
                    spacer,
                    serverKey,
                    serverSecret,
                    serverHost,
                    serverPort
                    );
        }
    }

    private static boolean hasSavedOptions() {
        try {
            // Opening with create set to true makes an empty store on the very first check, so a
            // missing store and an empty one both give false. A record store error also gives
            // false, which makes the constructor write the defaults.
            RecordStore optionsStore = RecordStore.openRecordStore("DB_start_Ads",true);
            int records = optionsStore.getNumRecords();
            optionsStore.closeRecordStore();
            if(records>0) {
                return true;
            }
        } catch (RecordStoreException e) {
            System.out.println(e);
            e.printStackTrace();
        }
        return false;
    }

    protected static void saveOptions ( String adsServerCode, String appMode, String appCode, String adsType,
            String buyFlag, String freeFlag, String licenseKey, String deviceName, String deviceModel,
            String deviceVersion, String deviceId, String deviceExtra,
            String buyMessage, String spacer, String serverKey, String serverSecret, String serverHost, String serverPort ) {
        RecordStore optionDB = null;
        try {
            optionDB = RecordStore.openRecordStore("DB_start_Ads", true);
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            DataOutputStream dib = new DataOutputStream(baos);

            // Each writeUTF stores a two-byte length followed by the modified UTF-8 bytes, so "0"
            // takes 3 bytes. A string whose encoding exceeds 65535 bytes throws, and the catch
            // below then drops the whole save.
            dib.writeUTF(adsServerCode);
            dib.writeUTF(appMode);
            dib.writeUTF(appCode);
            dib.writeUTF(adsType);
            dib.writeUTF(buyFlag);
            dib.writeUTF(freeFlag);
            dib.writeUTF(licenseKey);
            dib.writeUTF(deviceName);
            dib.writeUTF(deviceModel);
            dib.writeUTF(deviceVersion);
            dib.writeUTF(deviceId);
            dib.writeUTF(deviceExtra);
            dib.writeUTF(buyMessage);
            dib.writeUTF(spacer);
            dib.writeUTF(serverKey);
            dib.writeUTF(serverSecret);
            dib.writeUTF(serverHost);
            dib.writeUTF(serverPort);
            dib.flush();
            byte[] record = baos.toByteArray();

            // When a record exists, the enumeration is walked to its end and the last id it
            // returns is overwritten, so repeated saves replace the data rather than adding
            // records.
            if (optionDB.getNumRecords()>0) {
                RecordEnumeration re = optionDB.enumerateRecords(null, null, true);
                int id = 1;
                while (re.hasNextElement()) {
                    id = re.nextRecordId();
                }
                optionDB.setRecord(id, record, 0, record.length);
            } else {
                optionDB.addRecord(record, 0, record.length);
            }
            baos.reset();
            baos.close();
            dib.close();
            optionDB.closeRecordStore();
        } catch (Exception e) {
            System.out.println("Problen in writeInBuyAppOptionDB="+ e);
        }
    }

    private static void loadOptions() {
        RecordStore optionDB = null;
        try {
            optionDB = RecordStore.openRecordStore("DB_start_Ads", true);
            // Records are copied into this fixed 1000-byte buffer, which the streams wrap once;
            // bais.reset() at the end of each pass rewinds them to offset 0 for the next record.
            byte[] record = new byte[1000];
            ByteArrayInputStream bais = new ByteArrayInputStream(record);
            DataInputStream dis = new DataInputStream(bais);
            // Every record id from 1 to the record count is read in turn, and each pass overwrites
            // all eighteen fields, so the last record read wins.
            for (int i = 1; i <= optionDB.getNumRecords(); i++) {
                optionDB.getRecord(i, record, 0);
                // Reads must follow the exact order of the writeUTF calls in saveOptions.
                adsServerCode = dis.readUTF();
                appMode = dis.readUTF();
                appCode = dis.readUTF();
                adsType = dis.readUTF();
                buyFlag = dis.readUTF();
                freeFlag = dis.readUTF();
                licenseKey = dis.readUTF();
                deviceName = dis.readUTF();
                deviceModel = dis.readUTF();
                deviceVersion = dis.readUTF();
                deviceId = dis.readUTF();
                deviceExtra = dis.readUTF();
                buyMessage = dis.readUTF();
                spacer = dis.readUTF();
                serverKey = dis.readUTF();
                serverSecret = dis.readUTF();
                serverHost = dis.readUTF();
                serverPort = dis.readUTF();
                bais.reset();
            }
            bais.close();
            dis.close();
            optionDB.closeRecordStore();
        } catch (Exception e) {
            // Any failure, such as an invalid record id or a value running past the data, is only
            // logged. Fields read before the failure keep their new values, and the rest keep
            // their previous ones.
            System.out.println("Problen in readBuyAppOptionDB="+ e);
        }
    }

};
