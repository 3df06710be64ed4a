/*
 * Stores one string in a record store whose name is given at construction, and reads it back.
 * saveName writes the string with writeUTF, adding a record when the store is empty and
 * overwriting record id 1 otherwise. loadName reads the first record the enumeration yields, and
 * hasRecords reports whether anything has been saved.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

final class NameStore {
    private String recordName = "";
    private RecordStore recordStore;

    protected NameStore(String recordName) {
        this.recordName = recordName;
        try {
            // The store is opened, and created if absent, once here and kept open; if that fails
            // the error is only printed and recordStore stays null.
            recordStore =RecordStore.openRecordStore(this.recordName,true);
        } catch (Exception excep) {
            System.out.println(""+excep);
        }
    }

    public final void saveName(String name) {
        ByteArrayOutputStream strmBytes = new ByteArrayOutputStream();
        DataOutputStream strmDataType = new DataOutputStream(strmBytes);
        try {
            strmDataType.writeUTF(name);
            byte[] record = strmBytes.toByteArray();
            // In a fresh store the first added record gets id 1, which is the id later saves
            // overwrite.
            if(recordStore.getNumRecords()==0) {
                recordStore.addRecord(record, 0, record.length);
            } else {
                System.out.println("set record name = "+name);
                recordStore.setRecord(1, record, 0, record.length);
            }
        } catch (IOException ioe) {
            System.out.println(ioe);
            ioe.printStackTrace();
        } catch (RecordStoreException rse) {
            System.out.println(rse);
            rse.printStackTrace();
        }
    }

    public final String loadName() {
        try {
            RecordEnumeration recordEnumeration = recordStore.enumerateRecords(null, null, true);
            // An empty store yields the string "Error", as does any record store or read failure
            // below, so a saved name equal to "Error" looks the same as no name.
            if (recordEnumeration.hasNextElement() && recordEnumeration.numRecords()>0) {
                int nextRecordId = recordEnumeration.nextRecordId();
                // The enumeration is released before reading, since only the record id is needed
                // from it.
                recordEnumeration.destroy();
                ByteArrayInputStream bytes = new ByteArrayInputStream(recordStore.getRecord(nextRecordId));
                DataInputStream datatype = new DataInputStream(bytes);
                String name = datatype.readUTF();
                System.out.println("name = "+name);
                return name;
            } else {
                recordEnumeration.destroy();
                return "Error";
            }
        } catch(RecordStoreException rse) {
            System.out.println(rse);
            rse.printStackTrace();
            return "Error";
        } catch (EOFException eofe) {
            System.out.println("getfileName seting EOFException"+eofe);
            eofe.printStackTrace();
            return "Error";
        } catch (IOException ioe) {
            System.out.println(ioe);
            ioe.printStackTrace();
            return "Error";
        }
    }

    public final  boolean hasRecords() {
        try {
            // Any exception, including one from a store that failed to open, is reported as no
            // records.
            if(recordStore.getNumRecords()>0)
                return true;
            else
                return false;
        } catch (Exception e) {
            return false;
        }
    }
}
