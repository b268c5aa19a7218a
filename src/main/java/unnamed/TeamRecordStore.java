/*
 * Saves and loads TeamRecord objects in the "teamsRecordStore" record store, each record holding
 * the kind byte and then the name as modified UTF-8. Every call opens the store and closes it in a
 * finally block. Errors are swallowed, so callers see failure only as a missing write, a null
 * result or a partly filled array.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;

public class TeamRecordStore {
    public static void save(TeamRecord r, boolean update) {
        RecordStore rs = RecordStoreUtil.openStore("teamsRecordStore");
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(bos);

        try {
            dos.writeByte(r.getKind());
            dos.writeUTF(r.getName());
            dos.flush();
            byte[] data = bos.toByteArray();
            // Updating overwrites the record at the stored id. Adding writes the new
            // store-assigned id back, so a later save with update true targets that record.
            if (update) {
                rs.setRecord(r.getRecordId(), data, 0, data.length);
            } else {
                r.setRecordId(rs.addRecord(data, 0, data.length));
            }
            dos.close();
            bos.close();
        } catch (Exception e) {
            // ignore
        } finally {
            RecordStoreUtil.closeStore(rs);
        }
    }

    /**
     * Each record opens and closes the store on its own through save.
     */
    public static void saveAll(TeamRecord[] records, boolean update) {
        for (int i = 0; i < records.length; i++) {
            save(records[i], update);
        }
    }

    public static TeamRecord[] loadAll() {
        TeamRecord[] records = null;
        RecordStore rs = RecordStoreUtil.openStore("teamsRecordStore");

        try {
            RecordEnumeration e = rs.enumerateRecords(null, null, false);
            int idx = 0;
            // With no records the result is null, not an empty array. An error while reading
            // leaves the later slots null.
            if (e.numRecords() > 0) {
                records = new TeamRecord[e.numRecords()];
                while (e.hasNextElement()) {
                    int id = e.nextRecordId();
                    byte[] data = new byte[rs.getRecordSize(id)];
                    ByteArrayInputStream bis = new ByteArrayInputStream(data);
                    DataInputStream dis = new DataInputStream(bis);
                    rs.getRecord(id, data, 0);
                    byte k = dis.readByte();
                    String n = dis.readUTF();
                    records[idx] = new TeamRecord(k, n);
                    records[idx++].setRecordId(id);
                }
                e.destroy();
            }
        } catch (Exception ex) {
            // ignore
        } finally {
            RecordStoreUtil.closeStore(rs);
        }
        return records;
    }
}
