/*
 * Stores settings entries in the profileRecordStore, one record per entry holding the value and
 * the label as two UTF strings. seedDefaultProfiles deletes the store and writes nine default
 * entries. saveProfile overwrites the record whose id equals the entry's id. loadProfiles reads
 * every record back, using each record id as the entry id. Exceptions are swallowed throughout.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;

public class ProfileStore {

    public static void seedDefaultProfiles() {
        SettingEntry[] entries = new SettingEntry[]{
            new SettingEntry(1, "no"),
            new SettingEntry(2, "no"),
            new SettingEntry(3, "no"),
            new SettingEntry(4, "no"),
            new SettingEntry(5, "0", "0"),
            new SettingEntry(6, "yes", "0"),
            new SettingEntry(7, "yes", "0"),
            new SettingEntry(8, "yes", "0"),
            new SettingEntry(9, "yes", "0")
        };

        // A new record store hands out ids starting at 1, so deleting first makes the nine records
        // get ids 1 to 9, matching the numbers given to the defaults.
        RecordStoreUtil.deleteStore("profileRecordStore");

        RecordStore rs = RecordStoreUtil.openStore("profileRecordStore");
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(baos);

        try {
            for (int i = 0; i < entries.length; ++i) {
                dos.writeUTF(entries[i].getValue());
                dos.writeUTF(entries[i].getLabel());
                dos.flush();
                byte[] b = baos.toByteArray();
                rs.addRecord(b, 0, b.length);
                // Resetting keeps each record to one entry's two strings.
                baos.reset();
            }
            dos.close();
            baos.close();
        } catch (Exception rse) {
        } finally {
            RecordStoreUtil.closeStore(rs);
        }
    }

    public static void saveProfile(SettingEntry profile) {

        RecordStore rs = RecordStoreUtil.openStore("profileRecordStore");
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(baos);

        try {
            dos.writeUTF(profile.getValue());
            dos.writeUTF(profile.getLabel());
            dos.flush();
            byte[] b = baos.toByteArray();
            // setRecord only replaces an existing record; for an id with no record it throws, the
            // exception is swallowed, and nothing is stored.
            rs.setRecord(profile.getId(), b, 0, b.length);
            dos.close();
            baos.close();
        } catch (Exception rse) {
        } finally {
            RecordStoreUtil.closeStore(rs);
        }
    }

    public static SettingEntry[] loadProfiles() {
        RecordStore rs = RecordStoreUtil.openStore("profileRecordStore");
        SettingEntry[] entries = null;
        try {
            RecordEnumeration re = rs.enumerateRecords(null, null, false);
            int numRecords = re.numRecords();
            if (numRecords > 0) {
                entries = new SettingEntry[re.numRecords()];
                int next = 0;
                while (re.hasNextElement()) {
                    int id = re.nextRecordId();
                    int recordSize = rs.getRecordSize(id);
                    byte[] data = new byte[recordSize];
                    rs.getRecord(id, data, 0);
                    ByteArrayInputStream bais = new ByteArrayInputStream(data);
                    DataInputStream dis = new DataInputStream(bais);
                    // Java evaluates arguments left to right, so the first readUTF is the value
                    // and the second the label, mirroring the write order.
                    entries[next++] = new SettingEntry(id, dis.readUTF(), dis.readUTF());
                }
            }
            re.destroy();
        } catch (Exception e1) {
            // Any failure returns null instead of a partial list.
            entries = null;
        } finally {
            RecordStoreUtil.closeStore(rs);
        }
        return entries;
    }

}
