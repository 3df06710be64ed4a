/*
 * Persists the app's settings on the device in MIDP record stores, with each group of settings in
 * its own named store that holds a single record. Each group has up to three static helpers. A
 * presence check opens the store, creating it if absent, and reports whether it holds a record. A
 * writer serializes values with DataOutputStream and either adds the first record or overwrites
 * the existing one. A reader deserializes the record into public static fields. The constructor
 * seeds defaults for every empty group, bumps two launch counters and then loads several groups,
 * so the static fields hold whatever the constructor or the last reader call left there.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Date;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/**
 * Nearly all state is static, so the only per-instance field is the owner reference. The static
 * fields are the in-memory copy that the readers fill and that the rest of the app consults.
 */
final class AppDataStore {

   

    /**
     * These start false and change only when their readers run: authorized through
     * readAuthorizedDB, buyAppOption through readBuyAppOptionDB and freeAppsOption through
     * readFreeAppsDB.
     */
    public static boolean authorized=false ,buyAppOption=false ,freeAppsOption=false;
    /**
     * Set only by readAuthorizedFlag, from a different store than the one behind authorized. When
     * that read throws, readAuthorizedFlag returns this value as the previous call left it.
     */
    private static boolean cachedAuthorized=false ;
    /**
     * Loaded from the first boolean of the upgrade record and of the force-update record
     * respectively.
     */
    public static boolean upgradeEnabled=false ,forceUpdate=false;
    /**
     * The three ints of the buy-app record, in write order. The constructor seeds them as 0, 0, 0.
     */
    public static int buyAppValue1=0 ,buyAppValue2=0 ,buyAppValue3=0 ;
    /**
     * The initial freeAppsLabel text equals the seeded default, so it reads the same before and
     * after readFreeAppsDB on a first launch.
     */
    public static String freeAppsLabel="Free Apps",forceUpdateMessage="",upgradeMessage="";
    /**
     * Stays null until readServerUrls runs, and the constructor does not call it. After a read
     * that reaches the array step, it has exactly three entries.
     */
    public static String[] serverUrls ;
    /**
     * The initial serverType of 1 matches the int seeded into the server store.
     * forceUpdateMaxVersion receives the fourth field of the force-update record.
     */
    public static int serverType=1,forceUpdateMaxVersion=0;
    private MainMidlet owner;
    /**
     * The stored upgradeCounter and waitTimerCounter values go up by one on every construction.
     * upgradeLevel and upgradeVersion hold the third and fourth fields of the upgrade record, and
     * forceUpdateMinVersion holds the third field of the force-update record.
     */
    public static int upgradeCounter=0,forceUpdateMinVersion=0,upgradeVersion=0,upgradeLevel=0,waitTimerCounter=0;
    /**
     * installationTime and waitTimerStart are milliseconds from Date.getTime. authorizedTime,
     * forceUpdateTime and upgradeTime start at the same 2, 1 and 1 that the constructor seeds, so
     * they read the same whether or not their stores have been loaded.
     */
    public static long installationTime=0 ,authorizedTime =2,forceUpdateTime =1,upgradeTime=1 ,waitTimerStart=0;
    /**
     * skipFlag starts true, and readSkipFlag returns it unchanged while its store is empty, so
     * true is the answer until writeSkipFlag has run. updateRequired is loaded only by
     * readUpdateFlag.
     */
    public static boolean updateRequired=false,skipFlag=true;
    /**
     * premiumFlag is filled by readFcFlag, and upgradeAppEnabled by readUpgradeAppDB.
     */
    public static boolean premiumFlag=false,upgradeAppEnabled=false;

    /**
     * The whole startup sequence runs inside one try block. If any step throws, including a
     * RuntimeException, every later seeding, counting and loading step is skipped, and the
     * remaining statics keep their earlier values.
     */
    protected AppDataStore(MainMidlet owner) {
        this.owner=owner;
        try {
            
            // Each check-then-write pair writes a default only when its store is empty. Values
            // already stored survive later launches, and each default is applied at most once per
            // store. An open failure in a check also returns false, which leads to a seeding
            // attempt.
            if (!hasAuthorizedDB())
               writeAuthorizedDB(false,2);

            // Seeds false with a label string that readBuyAppOptionDB reads past and discards.
            if (!hasBuyAppOptionDB())
                writeBuyAppOptionDB(false,"bango");

          // Seeds true with the same label that freeAppsLabel starts with, 12 bytes in all: 1 for
          // the boolean plus a 2-byte length and 9 characters.
          if (!hasFreeAppsDB())
                writeFreeAppsDB(true,"Free Apps");
        //Upgrade DB
             if (!hasForceUpdateDB())
                 writeForceUpdateDB(false, "null",15, 0, 1);
          // The upgrade seed is false, "null", level 5, version 0, time 1. The force-update seed
          // just above writes 15 and 0 as its ints, which readForceUpdateDB loads as
          // forceUpdateMinVersion 15 and forceUpdateMaxVersion 0.
          if (!hasUpgradeDB())
                 writeUpgradeDB(false,"null",5, 0, 1);

           // The counter starts at 0 so that the increment further down counts the first launch as
           // 1.
           if (!hasUpgradeCounterDB())
               writeUpgradeCounter(0);
           
           // Written only while the store is empty, so it keeps the time of the first
           // construction. It is not loaded here, only by readInstallationTime.
           if (!hasInstallationDB())
               writeInstallationTime(currentTime());// current time

           // Starts at 0 for the same reason as the upgrade counter, so the first launch stores 1.
           if (!hasWaitTimerCounterDB())
               writeWaitTimerCounter(0);
           
           // The wait-timer start is seeded with the first construction's time. It is loaded only
           // by readWaitTimerStart.
           if (!hasWaitTimerStartDB())
               writeWaitTimerStart(currentTime());

           // The fs value is a single UTF string, seeded as three zeros each followed by an
           // asterisk.
           if(!hasFsDB())
               writeFsValue("0*0*0*");

           if(!hasUpdateFlagDB())
           {
               // A releaseType of "1" or "2" seeds false, and any other value seeds true.
               // releaseType must be non-null here, or equals throws and the outer catch ends the
               // whole sequence.
               if(owner.releaseType.equals("1") || owner.releaseType.equals("2"))
                   writeUpdateFlag(false);
               else
                 writeUpdateFlag(true);
           }

              // The premium flag is seeded false.
              if(!hasFcDB())
                   writeFcFlag(false);

           if(!hasServerUrlsDB())
            {
               // Seeds serverType 1 and three address strings, where the first and third are
               // equal. readServerUrls loads them into serverUrls in this order.
               writeServerUrls(1, "http://server-one.example","http://server-two.example", "http://server-one.example");
            }

           // Seeds false and two empty strings, a 5-byte record: 1 for the boolean plus a 2-byte
           // length for each empty string.
           if(!hasUpgradeAppDB())
               writeUpgradeAppDB(false, "", "");

           // Seeds three zero ints, 12 bytes.
           if(!hasBuyAppDB())
               writeBuyAppDB(0,0,0);
           
           // The counter writers take the new value, not a delta, so the current value is read
           // first. On a first launch the stored counter goes from 0 to 1, and on the next launch
           // from 1 to 2.
           readUpgradeCounter();
           writeUpgradeCounter(upgradeCounter+1); // upgrade counter

           // The wait-timer counter is not read back after this write. The static waitTimerCounter
           // therefore keeps the pre-increment value, for example 0 on the first launch while the
           // store holds 1.
           readWaitTimerCounter();
           writeWaitTimerCounter(waitTimerCounter+1); // wait timer counter

           // This second read loads the just-written counter, so upgradeCounter is 1 after a first
           // launch rather than 0.
           readUpgradeCounter();
           // Only these groups are loaded at construction. Readers such as readServerUrls,
           // readFreeAppsDB, readUpdateFlag and readFcFlag are not called here, so their fields
           // keep their initial values until something else calls them.
           readUpgradeDB();
           readForceUpdateDB();
           readAuthorizedDB();
           readBuyAppDB();
           // The return value is dropped, and the call's effect is the cachedAuthorized field.
           readAuthorizedFlag();
           // Requests garbage collection once startup loading is done.
           System.gc();

        }catch (Exception ex)
        {
            // The exception is only printed, so construction still completes with whatever state
            // had been reached.
            ex.printStackTrace();
        }
    }
   /**
    * Milliseconds since the epoch, from a fresh Date. This supplies the installation-time and
    * wait-timer-start seeds.
    */
   private static long currentTime() {
        Date d=new Date();
        return d.getTime();
    }

   /**
    * Opening with create set to true means this check also creates the store when it is missing.
    * It returns false both for an empty store and when opening throws RecordStoreException, and
    * the constructor seeds in either case. Other exception types propagate to the caller.
    */
   private static boolean hasUpgradeAppDB() {
         try{
            RecordStore store;
            store=RecordStore.openRecordStore("migURDB0010101", true);
            int cnt=store.getNumRecords();
            // The count is captured before the store is closed, so closing does not affect the
            // answer.
            store.closeRecordStore();
            if(cnt>0)
                return true;
            else
                return false;
            }catch (RecordStoreException ex)
            {
                System.out.println(ex);
                ex.printStackTrace();
                return false;
            }
    }

   /**
    * Record layout: a boolean, then two UTF strings. readUpgradeAppDB must read them back in this
    * order. writeUTF adds a 2-byte length before each string and throws for strings longer than
    * 65535 encoded bytes, which the catch below only prints.
    */
   protected static void writeUpgradeAppDB(boolean m1, String string1,String string2)
   {
       try{
            RecordStore store1;
            store1=RecordStore.openRecordStore("migURDB0010101",true);
            ByteArrayOutputStream baos1=new ByteArrayOutputStream();
            DataOutputStream das1=new DataOutputStream(baos1);
            das1.writeBoolean(m1);
            das1.writeUTF(string1);
            das1.writeUTF(string2);
            // Flushing before toByteArray ensures every written value is in the byte array that
            // becomes the record.
            das1.flush();
            byte[] d1=baos1.toByteArray();
            // When the store already has records, the writer walks the enumeration and overwrites
            // the last id it yields. Because this writer only ever adds a record to an empty
            // store, that is the single existing record, and the store never grows past one. In an
            // empty store, addRecord creates it.
            if(store1.getNumRecords()>0)
            {
                RecordEnumeration enum1=store1.enumerateRecords(null, null, true);
                int x1=1;
                while(enum1.hasNextElement())
                {
                    x1=enum1.nextRecordId();
                }
                store1.setRecord(x1, d1, 0, d1.length);
            }else
            {
                store1.addRecord(d1, 0, d1.length);
            }
            // toByteArray has already copied the bytes into d1, so clearing and closing the buffer
            // does not affect the stored record.
            baos1.reset();
            baos1.close();
            das1.close();
            store1.closeRecordStore();
          }catch(Exception e1)
          {
              System.out.println("Problen in writeInUpgradeAppDB="+e1);
          }
    }

   /**
    * Loads upgradeAppEnabled from the upgrade-app record and leaves it unchanged when the store is
    * empty. Record ids are assumed to run from 1 to the record count, and the last record read
    * wins.
    */
   protected static void readUpgradeAppDB()
   {
       try{
            RecordStore store1;
            store1=RecordStore.openRecordStore("migURDB0010101", true);
            // Every record must fit in these 100 bytes, or getRecord throws, and the catch leaves
            // the field as it was. The seeded record takes 5.
            byte[] d1=new byte[100];
            // The input stream wraps the same array that getRecord fills. Each copy into d1 is
            // therefore visible to the DataInputStream without creating a new stream.
            ByteArrayInputStream baos1=new ByteArrayInputStream(d1);
            DataInputStream das1=new DataInputStream(baos1);
            for (int x1=1; x1<=store1.getNumRecords(); x1++)
            {
                store1.getRecord(x1, d1, 0);
               upgradeAppEnabled=das1.readBoolean();
               // Both strings are read and discarded, and only the boolean is kept.
               das1.readUTF();
               das1.readUTF();
               // A ByteArrayInputStream with no explicit mark resets to its start, so the next
               // record is read from byte 0 of the refilled buffer.
               baos1.reset();
            }
            baos1.close();
            das1.close();
            store1.closeRecordStore();
          }catch(Exception e1)
          {
              System.out.println("Problen in readUpgradeAppDB="+e1);
          }
    }

   /**
    * This presence check closes the store before returning the count test.
    */
   private static boolean hasServerUrlsDB() {
        try{
            RecordStore store;
            store=RecordStore.openRecordStore("miglvDB00111", true);
            int cnt=store.getNumRecords();
            store.closeRecordStore();
            if(cnt>0)
                return true;
            else
                return false;
            }catch (RecordStoreException ex)
            {
                System.out.println(ex);
                ex.printStackTrace();
                return false;
            }
    }

  /**
   * Record layout: an int server type, then three UTF strings, read back in the same order by
   * readServerUrls. The seeded record is 4 bytes for the int plus, for each string, 2 length bytes
   * and its characters.
   */
  protected static void writeServerUrls(int m1, String string1,String string2,String string3)
   {
       try{
            RecordStore store1;
            store1=RecordStore.openRecordStore("miglvDB00111",true);
            ByteArrayOutputStream baos1=new ByteArrayOutputStream();
            DataOutputStream das1=new DataOutputStream(baos1);
            das1.writeInt(m1);
            das1.writeUTF(string1);
            das1.writeUTF(string2);
            das1.writeUTF(string3);
            das1.flush();
            byte[] d1=baos1.toByteArray();
            if(store1.getNumRecords()>0)
            {
                RecordEnumeration enum1=store1.enumerateRecords(null, null, true);
                int x1=1;
                while(enum1.hasNextElement())
                {
                    x1=enum1.nextRecordId();
                }
                store1.setRecord(x1, d1, 0, d1.length);
            }else
            {
                store1.addRecord(d1, 0, d1.length);
            }
            baos1.reset();
            baos1.close();
            das1.close();
            store1.closeRecordStore();
          }catch(Exception e1)
          {
              System.out.println("Problen in writeInUpgradeAppDB="+e1);
          }
    }

   /**
    * Loads serverType and builds a fresh three-element serverUrls on each call. If the store is
    * empty, serverUrls becomes three empty strings and serverType keeps its value. If getRecord or
    * a read throws, the method stops before the array is built, so serverUrls stays as it was,
    * null on a first call.
    */
   protected static void readServerUrls()
   {
       try{
            RecordStore store1;
            store1=RecordStore.openRecordStore("miglvDB00111", true);
            // A 3000-byte buffer, so the three strings plus 10 bytes of header must stay within
            // that total.
            byte[] d1=new byte[3000];
            ByteArrayInputStream baos1=new ByteArrayInputStream(d1);
            DataInputStream das1=new DataInputStream(baos1);
            // The empty-string defaults are what serverUrls receives when the loop finds no
            // record.
            String str1="",str2="",str3="";
            for (int x1=1; x1<=store1.getNumRecords(); x1++)
            {
                store1.getRecord(x1, d1, 0);
               serverType=das1.readInt();
               str1=das1.readUTF();
               str2=das1.readUTF();
               str3=das1.readUTF();
               baos1.reset();
            }
            serverUrls = new String [3];
            serverUrls[0] = str1;
            serverUrls[1] = str2;
            serverUrls[2] = str3;
            
            baos1.close();
            das1.close();
            store1.closeRecordStore();
          }catch(Exception e1)
          {
              System.out.println("Problen in readUpgradeAppDB="+e1);
          }
    }

    /**
     * Same presence test for the store that holds premiumFlag.
     */
    private static boolean hasFcDB() {
        try{
            RecordStore store;
            store=RecordStore.openRecordStore("migfcDB00101", true);
            int cnt=store.getNumRecords();
            if(cnt>0)
                return true;
            else
                return false;
            }catch (RecordStoreException ex)
            {
                System.out.println(ex);
                ex.printStackTrace();
                return false;
            }
    }

 /**
  * Stores one boolean, a 1-byte record, overwriting the existing record once one exists.
  */
 protected static void writeFcFlag(boolean m1)
   {
       try{
            RecordStore store1;
            store1=RecordStore.openRecordStore("migfcDB00101",true);
            ByteArrayOutputStream baos1=new ByteArrayOutputStream();
            DataOutputStream das1=new DataOutputStream(baos1);
            das1.writeBoolean(m1);
            das1.flush();
            byte[] d1=baos1.toByteArray();
            if(store1.getNumRecords()>0)
            {
                RecordEnumeration enum1=store1.enumerateRecords(null, null, true);
                int x1=1;
                while(enum1.hasNextElement())
                {
                    x1=enum1.nextRecordId();
                }
                store1.setRecord(x1, d1, 0, d1.length);
            }else
            {
                store1.addRecord(d1, 0, d1.length);
            }
            baos1.reset();
            baos1.close();
            das1.close();
            store1.closeRecordStore();
          }catch(Exception e1)
          {
              System.out.println("Problen in writeInUpgradeAppDB="+e1);
          }
    }

 /**
  * Copies the stored boolean into premiumFlag. An empty store leaves premiumFlag unchanged.
  */
 protected static void readFcFlag()
   {
       try{
            RecordStore store1;
            store1=RecordStore.openRecordStore("migfcDB00101", true);
            byte[] d1=new byte[100];
            ByteArrayInputStream baos1=new ByteArrayInputStream(d1);
            DataInputStream das1=new DataInputStream(baos1);
            for (int x1=1; x1<=store1.getNumRecords(); x1++)
            {
                store1.getRecord(x1, d1, 0);
               premiumFlag=das1.readBoolean();
               baos1.reset();
            }
            baos1.close();
            das1.close();
            store1.closeRecordStore();
          }catch(Exception e1)
          {
              System.out.println("Problen in readUpgradeAppDB="+e1);
          }
    }

  /**
   * Same presence test for the update-flag store, which the constructor seeds from releaseType.
   */
  private static boolean hasUpdateFlagDB() {
         try{
            RecordStore store;
            store=RecordStore.openRecordStore("migRDB0091", true);
            int cnt=store.getNumRecords();
            if(cnt>0)
                return true;
            else
                return false;
            }catch (RecordStoreException ex)
            {
                System.out.println(ex);
                ex.printStackTrace();
                return false;
            }
    }

   /**
    * Stores one boolean. readUpdateFlag loads it into updateRequired.
    */
   protected static void writeUpdateFlag(boolean m1)
   {
       try{
            RecordStore store1;
            store1=RecordStore.openRecordStore("migRDB0091",true);
            ByteArrayOutputStream baos1=new ByteArrayOutputStream();
            DataOutputStream das1=new DataOutputStream(baos1);
            das1.writeBoolean(m1);
            das1.flush();
            byte[] d1=baos1.toByteArray();
            if(store1.getNumRecords()>0)
            {
                RecordEnumeration enum1=store1.enumerateRecords(null, null, true);
                int x1=1;
                while(enum1.hasNextElement())
                {
                    x1=enum1.nextRecordId();
                }
                store1.setRecord(x1, d1, 0, d1.length);
            }else
            {
                store1.addRecord(d1, 0, d1.length);
            }
            baos1.reset();
            baos1.close();
            das1.close();
            store1.closeRecordStore();
          }catch(Exception e1)
          {
              System.out.println("Problen in writeInUpgradeAppDB="+e1);
          }
    }

 /**
  * Loads updateRequired. The constructor does not call this, so updateRequired stays false until
  * something else does.
  */
 protected static void readUpdateFlag()
   {
       try{
            RecordStore store1;
            store1=RecordStore.openRecordStore("migRDB0091", true);
            byte[] d1=new byte[100];
            ByteArrayInputStream baos1=new ByteArrayInputStream(d1);
            DataInputStream das1=new DataInputStream(baos1);
            for (int x1=1; x1<=store1.getNumRecords(); x1++)
            {
                store1.getRecord(x1, d1, 0);
               updateRequired=das1.readBoolean();
               baos1.reset();
            }
            baos1.close();
            das1.close();
            store1.closeRecordStore();
          }catch(Exception e1)
          {
              System.out.println("Problen in readUpgradeAppDB="+e1);
          }
    }

 // the flag argument is ignored; false is always stored
 protected static void writeSkipFlag(boolean flag)
  {
       try{
            RecordStore store1;
            // This store has no presence check and no seed in the constructor. It stays empty
            // until the first call here.
            store1=RecordStore.openRecordStore("migRDB00444",true);
            ByteArrayOutputStream baos1=new ByteArrayOutputStream();
            DataOutputStream das1=new DataOutputStream(baos1);
            das1.writeBoolean(false);
            das1.flush();
            byte[] d1=baos1.toByteArray();
            if(store1.getNumRecords()>0)
            {
                RecordEnumeration enum1=store1.enumerateRecords(null, null, true);
                int x1=1;
                while(enum1.hasNextElement())
                {
                    x1=enum1.nextRecordId();
                }
                store1.setRecord(x1, d1, 0, d1.length);
            }else
            {
                store1.addRecord(d1, 0, d1.length);
            }
            baos1.reset();
            baos1.close();
            das1.close();
            store1.closeRecordStore();
          }catch(Exception e1)
          {
              System.out.println("Problen in writeInUpgradeAppDB="+e1);
          }
    }
    /**
     * Returns the static skipFlag after refreshing it. Before any write this is true, its initial
     * value, and after a writeSkipFlag call it is false.
     */
    protected static boolean readSkipFlag()
   {
       try{
            RecordStore store1;
            store1=RecordStore.openRecordStore("migRDB00444", true);
            byte[] d1=new byte[100];
            ByteArrayInputStream baos1=new ByteArrayInputStream(d1);
            DataInputStream das1=new DataInputStream(baos1);
            for (int x1=1; x1<=store1.getNumRecords(); x1++)
            {
                store1.getRecord(x1, d1, 0);
               skipFlag=das1.readBoolean();
               baos1.reset();
            }
            baos1.close();
            das1.close();
            store1.closeRecordStore();
          }catch(Exception e1)
          {
              System.out.println("Problen in readUpgradeAppDB="+e1);
          }
        return skipFlag;
    }

   /**
    * Presence test for the fs store. It closes the store before returning.
    */
   private static boolean hasFsDB() {
         try{
            RecordStore store;
            store=RecordStore.openRecordStore("migFSDB0081", true);
            int cnt=store.getNumRecords();
            store.closeRecordStore();
            if(cnt>0)
                return true;
            else
                return false;
            }catch (RecordStoreException ex)
            {
                System.out.println(ex);
                ex.printStackTrace();
                return false;
            }
    }

   /**
    * Stores one UTF string. The seeded value takes 8 bytes: a 2-byte length plus six characters.
    */
   protected static void writeFsValue(String str)
   {
       try{
            RecordStore store1;
            store1=RecordStore.openRecordStore("migFSDB0081",true);
            ByteArrayOutputStream baos1=new ByteArrayOutputStream();
            DataOutputStream das1=new DataOutputStream(baos1);
            das1.writeUTF(str);
            das1.flush();
            byte[] d1=baos1.toByteArray();
            if(store1.getNumRecords()>0)
            {
                RecordEnumeration enum1=store1.enumerateRecords(null, null, true);
                int x1=1;
                while(enum1.hasNextElement())
                {
                    x1=enum1.nextRecordId();
                }
                store1.setRecord(x1, d1, 0, d1.length);
            }else
            {
                store1.addRecord(d1, 0, d1.length);
            }
            baos1.reset();
            baos1.close();
            das1.close();
            store1.closeRecordStore();
            // Requests garbage collection after each successful write.
            System.gc();
          }catch(Exception e1)
          {
              System.out.println("Problen in writeInUpgradeAppDB="+e1);
          }
    }

 /**
  * Presence test for the installation-time store. Because of it, the first construction's time is
  * never overwritten by the constructor.
  */
 private static boolean hasInstallationDB() {
         try{
            RecordStore store;
            store=RecordStore.openRecordStore("migInsdDB0071", true);
            int cnt=store.getNumRecords();
            if(cnt>0)
                return true;
            else
                return false;
            }catch (RecordStoreException ex)
            {
                System.out.println(ex);
                ex.printStackTrace();
                return false;
            }
    }

  /**
   * This writer is private, so within the shown code only the constructor's first-launch seed sets
   * the installation time. The value is an 8-byte long.
   */
  private static void writeInstallationTime(long l1)
  {
       try{
            RecordStore store1;
            store1=RecordStore.openRecordStore("migInsdDB0071", true);
            ByteArrayOutputStream baos1=new ByteArrayOutputStream();
            DataOutputStream das1=new DataOutputStream(baos1);
            das1.writeLong(l1);
            das1.flush();
            byte[] d1=baos1.toByteArray();
            if(store1.getNumRecords()>0)
            {
                RecordEnumeration enum1=store1.enumerateRecords(null, null, true);
                int x1=1;
                while(enum1.hasNextElement())
                {
                    x1=enum1.nextRecordId();
                }
                store1.setRecord(x1, d1, 0, d1.length);
            }else
            {
                store1.addRecord(d1, 0, d1.length);
            }
            baos1.reset();
            baos1.close();
            das1.close();
            store1.closeRecordStore();
          }catch(Exception e1)
          {
              System.out.println("Problen in WriteInInstallationDB="+e1);
          }
    }

  /**
   * Loads installationTime. An empty store leaves it at 0.
   */
  protected static void readInstallationTime()
   {
       try{
            RecordStore store1;
            store1=RecordStore.openRecordStore("migInsdDB0071", true);
            byte[] d1=new byte[1000];
            ByteArrayInputStream baos1=new ByteArrayInputStream(d1);
            DataInputStream das1=new DataInputStream(baos1);
            for (int x1=1; x1<=store1.getNumRecords(); x1++)
            {
                store1.getRecord(x1, d1, 0);
               installationTime=das1.readLong();
               baos1.reset();
            }
            baos1.close();
            das1.close();
            store1.closeRecordStore();
          }catch(Exception e1)
          {
              System.out.println("Problen in readInstallationDB="+e1);
          }
    }

  /**
   * Stores one 8-byte long. Unlike the installation-time writer, it is protected, so callers in
   * the package can restart the wait timer.
   */
  protected static void writeWaitTimerStart(long value)
   {
       try{
            RecordStore store1;
            store1=RecordStore.openRecordStore("migRDB00999",true);
            ByteArrayOutputStream baos1=new ByteArrayOutputStream();
            DataOutputStream das1=new DataOutputStream(baos1);
            das1.writeLong(value);
            das1.flush();
            byte[] d1=baos1.toByteArray();
            if(store1.getNumRecords()>0)
            {
                RecordEnumeration enum1=store1.enumerateRecords(null, null, true);
                int x1=1;
                while(enum1.hasNextElement())
                {
                    x1=enum1.nextRecordId();
                }
                store1.setRecord(x1, d1, 0, d1.length);
            }else
            {
                store1.addRecord(d1, 0, d1.length);
            }
            baos1.reset();
            baos1.close();
            das1.close();
            store1.closeRecordStore();
          }catch(Exception e1)
          {
              System.out.println("Problen in writeInWaiteTimerStart="+e1);
          }
    }

  /**
   * Loads waitTimerStart. An empty store leaves it at 0.
   */
  protected static void readWaitTimerStart()
   {
       try{
            RecordStore store1;
            store1=RecordStore.openRecordStore("migRDB00999", true);
            byte[] d1=new byte[1000];
            ByteArrayInputStream baos1=new ByteArrayInputStream(d1);
            DataInputStream das1=new DataInputStream(baos1);
            for (int x1=1; x1<=store1.getNumRecords(); x1++)
            {
                store1.getRecord(x1, d1, 0);
               waitTimerStart=das1.readLong();
               baos1.reset();
            }
            baos1.close();
            das1.close();
            store1.closeRecordStore();
          }catch(Exception e1)
          {
              System.out.println("Problen in readInWaitTimerStartDB="+e1);
          }
    }

   /**
    * Presence test for the wait-timer-start store. The constructor seeds that store with the
    * current time when it is empty.
    */
   private static boolean hasWaitTimerStartDB() {
         try{
            RecordStore store;
            store=RecordStore.openRecordStore("migRDB00999", true);
            int cnt=store.getNumRecords();
            if(cnt>0)
                return true;
            else
                return false;
            }catch (RecordStoreException ex)
            {
                System.out.println(ex);
                ex.printStackTrace();
                return false;
            }
    }

   /**
    * Presence test for the upgrade-counter store.
    */
   private static boolean hasUpgradeCounterDB() {
         try{
            RecordStore store;
            store=RecordStore.openRecordStore("migUConDB0061", true);
            int cnt=store.getNumRecords();
            store.closeRecordStore();
            if(cnt>0)
                return true;
            else
                return false;
            }catch (RecordStoreException ex)
            {
                System.out.println(ex);
                ex.printStackTrace();
                return false;
            }
    }

  /**
   * This writer is private, so within the shown code the stored upgrade counter changes only
   * through the constructor's increment. Each construction adds one.
   */
  private static void writeUpgradeCounter(int value)
   {
       try{
            RecordStore store1;
            store1=RecordStore.openRecordStore("migUConDB0061",true);
            ByteArrayOutputStream baos1=new ByteArrayOutputStream();
            DataOutputStream das1=new DataOutputStream(baos1);
            das1.writeInt(value);
            das1.flush();
            byte[] d1=baos1.toByteArray();
            if(store1.getNumRecords()>0)
            {
                RecordEnumeration enum1=store1.enumerateRecords(null, null, true);
                int x1=1;
                while(enum1.hasNextElement())
                {
                    x1=enum1.nextRecordId();
                }
                store1.setRecord(x1, d1, 0, d1.length);
            }else
            {
                store1.addRecord(d1, 0, d1.length);
            }
            baos1.reset();
            baos1.close();
            das1.close();
            store1.closeRecordStore();
          }catch(Exception e1)
          {
              System.out.println("Problen in writeInUpgradeAppDB="+e1);
          }
    }

  /**
   * Loads upgradeCounter. The constructor calls this both before and after its increment.
   */
  protected static void readUpgradeCounter()
   {
       try{
            RecordStore store1;
            store1=RecordStore.openRecordStore("migUConDB0061", true);
            byte[] d1=new byte[1000];
            ByteArrayInputStream baos1=new ByteArrayInputStream(d1);
            DataInputStream das1=new DataInputStream(baos1);
            for (int x1=1; x1<=store1.getNumRecords(); x1++)
            {
                store1.getRecord(x1, d1, 0);
               upgradeCounter=das1.readInt();
               baos1.reset();
            }
            baos1.close();
            das1.close();
            store1.closeRecordStore();
          }catch(Exception e1)
          {
              System.out.println("Problen in readUpgradeAppDB="+e1);
          }
    }

   /**
    * Presence test for the wait-timer-counter store, which is separate from the upgrade-counter
    * store.
    */
   private static boolean hasWaitTimerCounterDB() {
         try{
            RecordStore store;
            store=RecordStore.openRecordStore("migUConDB0081", true);
            int cnt=store.getNumRecords();
            if(cnt>0)
                return true;
            else
                return false;
            }catch (RecordStoreException ex)
            {
                System.out.println( ex);
                ex.printStackTrace();
                return false;
            }
    }

  /**
   * Stores one 4-byte int. It is protected, so other code can set or reset the wait-timer counter.
   */
  protected static void writeWaitTimerCounter(int value)
   {
       try{
            RecordStore store1;
            store1=RecordStore.openRecordStore("migUConDB0081",true);
            ByteArrayOutputStream baos1=new ByteArrayOutputStream();
            DataOutputStream das1=new DataOutputStream(baos1);
            das1.writeInt(value);
            das1.flush();
            byte[] d1=baos1.toByteArray();
            if(store1.getNumRecords()>0)
            {
                RecordEnumeration enum1=store1.enumerateRecords(null, null, true);
                int x1=1;
                while(enum1.hasNextElement())
                {
                    x1=enum1.nextRecordId();
                }
                store1.setRecord(x1, d1, 0, d1.length);
            }else
            {
                store1.addRecord(d1, 0, d1.length);
            }
            baos1.reset();
            baos1.close();
            das1.close();
            store1.closeRecordStore();
          }catch(Exception e1)
          {
              System.out.println("Problen in writeInUpgradeAppDB="+e1);
          }
    }

  /**
   * Loads waitTimerCounter. The constructor calls this once, before its increment.
   */
  protected static void readWaitTimerCounter()
   {
       try{
            RecordStore store1;
            store1=RecordStore.openRecordStore("migUConDB0081", true);
            byte[] d1=new byte[1000];
            ByteArrayInputStream baos1=new ByteArrayInputStream(d1);
            DataInputStream das1=new DataInputStream(baos1);
            for (int x1=1; x1<=store1.getNumRecords(); x1++)
            {
                store1.getRecord(x1, d1, 0);
               waitTimerCounter=das1.readInt();
               baos1.reset();
            }
            baos1.close();
            das1.close();
            store1.closeRecordStore();
          }catch(Exception e1)
          {
              System.out.println("Problen in readWaitTimerCounterDB="+e1);
          }
    }

  /**
   * Presence test for the upgrade store.
   */
  private static boolean hasUpgradeDB() {
         try{
            RecordStore store;
            store=RecordStore.openRecordStore("migUADB0051", true);
            int cnt=store.getNumRecords();
            store.closeRecordStore();
            if(cnt>0)
                return true;
            else
                return false;
            }catch (RecordStoreException ex)
            {
                System.out.println( ex);
                ex.printStackTrace();
                return false;
            }
    }

//********Upgrade database
   protected static void writeUpgradeDB(boolean m1,String Str,int level,int version, long time)
   {
       try{
            RecordStore store1;
            store1=RecordStore.openRecordStore("migUADB0051",true);
            ByteArrayOutputStream baos1=new ByteArrayOutputStream();
            DataOutputStream das1=new DataOutputStream(baos1);
            // Record layout: a boolean, a UTF message, then level and version ints and a long
            // time. The seeded record is 1 + 6 + 4 + 4 + 8 = 23 bytes.
            das1.writeBoolean(m1);
            das1.writeUTF(Str);
            das1.writeInt(level);
            das1.writeInt(version);
            das1.writeLong(time);
            das1.flush();
            byte[] d1=baos1.toByteArray();
            if(store1.getNumRecords()>0)
            {
                RecordEnumeration enum1=store1.enumerateRecords(null, null, true);
                int x1=1;
                while(enum1.hasNextElement())
                {
                    x1=enum1.nextRecordId();
                }
                store1.setRecord(x1, d1, 0, d1.length);
            }else
            {
                store1.addRecord(d1, 0, d1.length);
            }
            baos1.reset();
            baos1.close();
            das1.close();
            store1.closeRecordStore();
          }catch(Exception e1)
          {
              System.out.println("Problen in writeInUpgradeAppDB="+e1);
          }
    }

  /**
   * Loads all five upgrade fields in write order into upgradeEnabled, upgradeMessage,
   * upgradeLevel, upgradeVersion and upgradeTime. The buffer is 1000 bytes.
   */
  protected static void readUpgradeDB()
   {
       try{
            RecordStore store1;
            store1=RecordStore.openRecordStore("migUADB0051", true);
            byte[] d1=new byte[1000];
            ByteArrayInputStream baos1=new ByteArrayInputStream(d1);
            DataInputStream das1=new DataInputStream(baos1);
            for (int x1=1; x1<=store1.getNumRecords(); x1++)
            {
                store1.getRecord(x1, d1, 0);
               upgradeEnabled=das1.readBoolean();
               upgradeMessage=das1.readUTF();
               upgradeLevel=das1.readInt();
               upgradeVersion=das1.readInt();
               upgradeTime=das1.readLong();
               baos1.reset();
            }
            baos1.close();
            das1.close();
            store1.closeRecordStore();
          }catch(Exception e1)
          {
              System.out.println("Problen in readUpgradeAppDB="+e1);
          }
    }

//********forced update database 
private static boolean hasForceUpdateDB() {
         // Presence test for the force-update store.
         try{
            RecordStore store;
            store=RecordStore.openRecordStore("migFUDB0041", true);
            int cnt=store.getNumRecords();
            store.closeRecordStore();
            if(cnt>0)
                return true;
            else
                return false;
            }catch (RecordStoreException ex)
            {
                System.out.println( ex);
                ex.printStackTrace();
                return false;
            }
    }

 /**
  * Uses the same layout as writeUpgradeDB. The level argument is read back as
  * forceUpdateMinVersion and the version argument as forceUpdateMaxVersion.
  */
 protected static void writeForceUpdateDB(boolean m1,String str1,int level,int version, long time)
   {
       try{
            RecordStore store1;
            store1=RecordStore.openRecordStore("migFUDB0041",true);
            ByteArrayOutputStream baos1=new ByteArrayOutputStream();
            DataOutputStream das1=new DataOutputStream(baos1);
            das1.writeBoolean(m1);
            das1.writeUTF(str1);
            das1.writeInt(level);
            das1.writeInt(version);
            das1.writeLong(time);
            das1.flush();
            byte[] d1=baos1.toByteArray();
            if(store1.getNumRecords()>0)
            {
                RecordEnumeration enum1=store1.enumerateRecords(null, null, true);
                int x1=1;
                while(enum1.hasNextElement())
                {
                    x1=enum1.nextRecordId();
                }
                store1.setRecord(x1, d1, 0, d1.length);
            }else
            {
                store1.addRecord(d1, 0, d1.length);
            }
            baos1.reset();
            baos1.close();
            das1.close();
            store1.closeRecordStore();
          }catch(Exception e1)
          {
              System.out.println("Problen in writeInForceUpdateDB="+e1);
          }
    }

 /**
  * Loads the five force-update fields in write order. The buffer is 2000 bytes, so the message can
  * be longer than in the upgrade record.
  */
 protected static void readForceUpdateDB()
   {
       try{
            RecordStore store1;
            store1=RecordStore.openRecordStore("migFUDB0041", true);
            byte[] d1=new byte[2000];
            ByteArrayInputStream baos1=new ByteArrayInputStream(d1);
            DataInputStream das1=new DataInputStream(baos1);
            for (int x1=1; x1<=store1.getNumRecords(); x1++)
            {
                store1.getRecord(x1, d1, 0);
               forceUpdate=das1.readBoolean();
               forceUpdateMessage=das1.readUTF();
               forceUpdateMinVersion=das1.readInt();
               forceUpdateMaxVersion=das1.readInt();
               forceUpdateTime=das1.readLong();
               baos1.reset();
            }
            baos1.close();
            das1.close();
            store1.closeRecordStore();
          }catch(Exception e1)
          {
              System.out.println("Problen in readForceUpdatenDB="+e1);
          }
    }

//********Free Apps database
private static boolean hasFreeAppsDB() {
         // Presence test for the free-apps store.
         try{
            RecordStore store;
            store=RecordStore.openRecordStore("migFADB0031", true);
            int cnt=store.getNumRecords();
            store.closeRecordStore();
            if(cnt>0)
                return true;
            else
                return false;
            }catch (RecordStoreException ex)
            {
                System.out.println( ex);
                ex.printStackTrace();
                return false;
            }
    }

 /**
  * Record layout: a boolean, then a UTF label, read back by readFreeAppsDB into freeAppsOption and
  * freeAppsLabel.
  */
 protected static void writeFreeAppsDB(boolean m1,String str1)
   {
       try{
            RecordStore store1;
            store1=RecordStore.openRecordStore("migFADB0031",true);
            ByteArrayOutputStream baos1=new ByteArrayOutputStream();
            DataOutputStream das1=new DataOutputStream(baos1);
            das1.writeBoolean(m1);
            das1.writeUTF(str1);
            das1.flush();
            byte[] d1=baos1.toByteArray();
            if(store1.getNumRecords()>0)
            {
                RecordEnumeration enum1=store1.enumerateRecords(null, null, true);
                int x1=1;
                while(enum1.hasNextElement())
                {
                    x1=enum1.nextRecordId();
                }
                store1.setRecord(x1, d1, 0, d1.length);
            }else
            {
                store1.addRecord(d1, 0, d1.length);
            }
            baos1.reset();
            baos1.close();
            das1.close();
            store1.closeRecordStore();
          }catch(Exception e1)
          {
              System.out.println("Problen in writeInFreeAppDB="+e1);
          }
    }

 /**
  * Loads freeAppsOption and freeAppsLabel. The whole record must fit in 300 bytes, so the label is
  * limited to 297 encoded bytes.
  */
 protected static void readFreeAppsDB()
   {
       try{
            RecordStore store1;
            store1=RecordStore.openRecordStore("migFADB0031", true);
            byte[] d1=new byte[300];
            ByteArrayInputStream baos1=new ByteArrayInputStream(d1);
            DataInputStream das1=new DataInputStream(baos1);
            for (int x1=1; x1<=store1.getNumRecords(); x1++)
            {
                store1.getRecord(x1, d1, 0);
               freeAppsOption=das1.readBoolean();
               freeAppsLabel=das1.readUTF();
               baos1.reset();
            }
            baos1.close();
            das1.close();
            store1.closeRecordStore();
            // Garbage collection is requested only when the read succeeds, because a failure jumps
            // straight to the catch.
            System.gc();
          }catch(Exception e1)
          {
              System.out.println("Problen in readFreeAppsOptionDB="+e1);
          }
    }

//********Buy App Option database
private static boolean hasBuyAppOptionDB() {
         // Presence test for the buy-app option store.
         try{
            RecordStore store;
            store=RecordStore.openRecordStore("migBDB0021", true);
            int cnt=store.getNumRecords();
            if(cnt>0)
                return true;
            else
                return false;
            }catch (RecordStoreException ex)
            {
                System.out.println( ex);
                ex.printStackTrace();
                return false;
            }
    }

  /**
   * Record layout: a boolean, then a UTF string. Only the boolean is loaded back.
   */
  protected static void writeBuyAppOptionDB(boolean m1,String str1)
   {
       try{
            RecordStore store1;
            store1=RecordStore.openRecordStore("migBDB0021",true);
            ByteArrayOutputStream baos1=new ByteArrayOutputStream();
            DataOutputStream das1=new DataOutputStream(baos1);
            das1.writeBoolean(m1);
            das1.writeUTF(str1);
            das1.flush();
            byte[] d1=baos1.toByteArray();
            if(store1.getNumRecords()>0)
            {
                RecordEnumeration enum1=store1.enumerateRecords(null, null, true);
                int x1=1;
                while(enum1.hasNextElement())
                {
                    x1=enum1.nextRecordId();
                }
                store1.setRecord(x1, d1, 0, d1.length);
            }else
            {
                store1.addRecord(d1, 0, d1.length);
            }
            baos1.reset();
            baos1.close();
            das1.close();
            store1.closeRecordStore();
          }catch(Exception e1)
          {
              System.out.println("Problen in writeInBuyAppOptionDB="+e1);
          }
    }

 /**
  * Loads buyAppOption. The string is read and discarded.
  */
 protected static void readBuyAppOptionDB()
   {
       try{
            RecordStore store1;
            store1=RecordStore.openRecordStore("migBDB0021", true);
            byte[] d1=new byte[1000];
            ByteArrayInputStream baos1=new ByteArrayInputStream(d1);
            DataInputStream das1=new DataInputStream(baos1);
            for (int x1=1; x1<=store1.getNumRecords(); x1++)
            {
                store1.getRecord(x1, d1, 0);
               buyAppOption=das1.readBoolean();
               das1.readUTF();
               baos1.reset();
            }
            baos1.close();
            das1.close();
            store1.closeRecordStore();
          }catch(Exception e1)
          {
              System.out.println("Problen in readBuyAppOptionDB="+e1);
          }
    }

//********Buy App values database
private static boolean hasBuyAppDB() {
         // Presence test for the buy-app values store.
         try{
            RecordStore store;
            store=RecordStore.openRecordStore("migACUDB0010101", true);
            int cnt=store.getNumRecords();
            if(cnt>0)
                return true;
            else
                return false;
            }catch (RecordStoreException ex)
            {
                System.out.println( ex);
                ex.printStackTrace();
                return false;
            }
    }

  /**
   * Stores three ints, 12 bytes, in the order readBuyAppDB assigns them to buyAppValue1,
   * buyAppValue2 and buyAppValue3.
   */
  protected static void writeBuyAppDB(int value1,int value2,int value3)
   {
       try{
            RecordStore store1;
            store1=RecordStore.openRecordStore("migACUDB0010101",true);
            ByteArrayOutputStream baos1=new ByteArrayOutputStream();
            DataOutputStream das1=new DataOutputStream(baos1);
            das1.writeInt(value1);
            das1.writeInt(value2);
            das1.writeInt(value3);
            das1.flush();
            byte[] d1=baos1.toByteArray();
            if(store1.getNumRecords()>0)
            {
                RecordEnumeration enum1=store1.enumerateRecords(null, null, true);
                int x1=1;
                while(enum1.hasNextElement())
                {
                    x1=enum1.nextRecordId();
                }
                store1.setRecord(x1, d1, 0, d1.length);
            }else
            {
                store1.addRecord(d1, 0, d1.length);
            }
            baos1.reset();
            baos1.close();
            das1.close();
            store1.closeRecordStore();
          }catch(Exception e1)
          {
              System.out.println("Problen in writeInBuyAppOptionDB="+e1);
          }
    }

/**
 * Loads the three buy-app ints. An empty store leaves them at their initial 0.
 */
protected static void readBuyAppDB()
   {
       try{
            RecordStore store1;
            store1=RecordStore.openRecordStore("migACUDB0010101", true);
            byte[] d1=new byte[1000];
            ByteArrayInputStream baos1=new ByteArrayInputStream(d1);
            DataInputStream das1=new DataInputStream(baos1);
            for (int x1=1; x1<=store1.getNumRecords(); x1++)
            {
                store1.getRecord(x1, d1, 0);
               buyAppValue1=das1.readInt();
               buyAppValue2=das1.readInt();
               buyAppValue3=das1.readInt();
               baos1.reset();
            }
            baos1.close();
            das1.close();
            store1.closeRecordStore();
          }catch(Exception e1)
          {
              System.out.println("Problen in readBuyAppOptionDB="+e1);
          }
    }

    //checks whether the record store already holds any records
     private static boolean hasAuthorizedDB() {
         try{
            RecordStore store;
            store=RecordStore.openRecordStore("migADB0011", true);
            int cnt=store.getNumRecords();
            if(cnt>0)
                return true;
            else
                return false;
            }catch (RecordStoreException ex)
            {
                System.out.println( ex);
                ex.printStackTrace();
                return false;
            }
    }

    //Authorized database
    protected static void writeAuthorizedDB(boolean m1,long value)
   {
       // Record layout: a boolean, then a long, 9 bytes in all. The constructor seeds false and 2.
       try{
            RecordStore store1;
            store1=RecordStore.openRecordStore("migADB0011",true);
            ByteArrayOutputStream baos1=new ByteArrayOutputStream();
            DataOutputStream das1=new DataOutputStream(baos1);
            das1.writeBoolean(m1);
            das1.writeLong(value);
            das1.flush();
            byte[] d1=baos1.toByteArray();
            if(store1.getNumRecords()>0)
            {
                RecordEnumeration enum1=store1.enumerateRecords(null, null, true);
                int x1=1;
                while(enum1.hasNextElement())
                {
                    x1=enum1.nextRecordId();
                }
                store1.setRecord(x1, d1, 0, d1.length);
            }else
            {
                store1.addRecord(d1, 0, d1.length);
            }
            baos1.reset();
            baos1.close();
            das1.close();
            store1.closeRecordStore();
          }catch(Exception e1)
          {
              System.out.println("Problen in writeInAuthorizedDB="+e1);
          }
    }

    /**
     * Loads authorized and authorizedTime from a store separate from the one readAuthorizedFlag
     * uses. The buffer is 100 bytes.
     */
    protected static void readAuthorizedDB()
   {
       try{
            RecordStore store1;
            store1=RecordStore.openRecordStore("migADB0011", true);
            byte[] d1=new byte[100];
            ByteArrayInputStream baos1=new ByteArrayInputStream(d1);
            DataInputStream das1=new DataInputStream(baos1);
            for (int x1=1; x1<=store1.getNumRecords(); x1++)
            {
                store1.getRecord(x1, d1, 0);
               authorized=das1.readBoolean();
               authorizedTime=das1.readLong();
               baos1.reset();
            }
            baos1.close();
            das1.close();
            store1.closeRecordStore();
          }catch(Exception e1)
          {
              System.out.println("Problen in readAuthorizedDB="+e1);
          }
    }

   // the flag argument is ignored; true is always stored
   protected static void writeAuthorizedFlag(boolean flag)
  {
       try{
            RecordStore store1;
            // This store is separate from the free-apps store and from the store readAuthorizedDB
            // reads. Only writeAuthorizedFlag and readAuthorizedFlag use it.
            store1=RecordStore.openRecordStore("migFADB0071",true);
            ByteArrayOutputStream baos1=new ByteArrayOutputStream();
            DataOutputStream das1=new DataOutputStream(baos1);
            das1.writeBoolean(true);
            das1.flush();
            byte[] d1=baos1.toByteArray();
            // Unlike the other writers, this one addresses record id 1 directly instead of
            // enumerating. After the first call has added that record, later calls overwrite it in
            // place.
            if(store1.getNumRecords()==0)
            {
               System.out.println("****************Hello inside add finction  **********");
                store1.addRecord(d1, 0, d1.length);
            }
            else
            {
                store1.setRecord(1, d1, 0, d1.length);
            }
            baos1.reset();
            baos1.close();
            das1.close();
            store1.closeRecordStore();
          }catch(Exception e1)
          {
              System.out.println("Problen in writeInAuthorizedDB="+e1);
          }
    }

     /**
      * Uses getRecord(1), which returns a new array sized to the record, so there is no fixed
      * buffer to outgrow. An empty store yields false. If the read throws, the previously cached
      * value is returned.
      */
     protected static boolean readAuthorizedFlag()
   {
       try{
            RecordStore store1;
            store1=RecordStore.openRecordStore("migFADB0071", true);
            // The record count is printed before the branch, so the log shows whether a record is
            // present.
            System.out.println("RMS.readAppAuthorizedDB()   inside read "+store1.getNumRecords());
            if(store1.getNumRecords()>0)
            {
                ByteArrayInputStream baos1=new ByteArrayInputStream(store1.getRecord(1));
                DataInputStream das1=new DataInputStream(baos1);
                // Only the first byte is read, matching the single boolean that
                // writeAuthorizedFlag stores.
                cachedAuthorized = das1.readBoolean();
               
                System.out.println("======================readAppAuthorizedDB======= 8888     "+cachedAuthorized);
                baos1.close();
                das1.close();
                store1.closeRecordStore();
            }
            else
                cachedAuthorized=false;
          }catch(Exception e1)
          {
            System.out.println("Problen in readAuthorizedDB="+e1);
          }
        return cachedAuthorized;
    }
}
