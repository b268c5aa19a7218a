/*
 * Keeps a rolling list of recent message strings in a record store, one UTF string per record.
 * saveMessages appends each string and remembers the last record id. It then trims the store to 20
 * records by deleting the lowest surviving ids first. loadMessages reads every record back. Save
 * errors are swallowed, and a failed load returns null.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

public class LatestMessageStore {

    /**
     * Id of the last record added by saveMessages; trimRecords uses it as the upper bound when
     * searching for the oldest record.
     */
    private static int lastRecordId;

    public static void saveMessages(String[] messages){
        RecordStore rs = RecordStoreUtil.openStore("latestMessageRecordStore");
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(baos);
        try {
            for (int i = 0; i < messages.length; ++i) {
                dos.writeUTF(messages[i]);
                dos.flush();
                byte[] b = baos.toByteArray();
                lastRecordId = rs.addRecord(b, 0, b.length);
                // Resetting the buffer makes each record hold exactly one string instead of
                // everything written so far.
                baos.reset();
            }
            trimRecords(rs);
        } catch (Exception rse) {

        } finally {
            RecordStoreUtil.closeStore(rs);
        }
    }

    private static void trimRecords(RecordStore rs) {
        int nbRecords = RecordStoreUtil.countRecords(rs);
        // Example: 23 records after a save means three passes, each deleting the lowest id that
        // still exists.
        while (nbRecords > 20) {
            deleteFirstRecord(rs, lastRecordId);
            nbRecords = RecordStoreUtil.countRecords(rs);
        }
    }

    private static void deleteFirstRecord(RecordStore rs, int lastId){
        for (int i = 1; i < lastId; ++i) {
            try {
                // getRecordSize throws for a deleted id, so the loop skips gaps and deletes only
                // the first id that still exists.
                rs.getRecordSize(i);
                rs.deleteRecord(i);
                break;
            } catch (RecordStoreException e) {
            }
        }
    }

    public static String[] loadMessages(){
        RecordStore rs = RecordStoreUtil.openStore("latestMessageRecordStore");
        String[] messages = null;
        RecordEnumeration re = null;
        try {
            // With no filter and no comparator, the RecordStore API leaves the enumeration order
            // up to the implementation.
            re = rs.enumerateRecords(null, null, false);
            int numRecords = re.numRecords();
            if (numRecords > 0) {
                messages = new String[re.numRecords()];
                int next = 0;
                while (re.hasNextElement()) {
                    int id = re.nextRecordId();
                    int recordSize = rs.getRecordSize(id);
                    byte[] data = new byte[recordSize];
                    rs.getRecord(id, data, 0);
                    ByteArrayInputStream bais = new ByteArrayInputStream(data);
                    DataInputStream dis = new DataInputStream(bais);
                    String value = dis.readUTF();
                    messages[next++] = value;
                }
            }
        } catch (Exception e1) {
            // Any failure, including one unreadable record, drops the whole list.
            messages = null;
        } finally {
            if (re != null) re.destroy();
            RecordStoreUtil.closeStore(rs);
        }
        return messages;
    }
}
