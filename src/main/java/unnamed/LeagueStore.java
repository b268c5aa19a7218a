/*
 * Persists leagues in the leaguesRecordStore, one record per league. Matches are stored through
 * ContestStorage, and only their record ids are written here, so loading a league reloads each
 * match from ContestStorage. updateDivisions appends another block of divisions to an existing
 * record instead of rewriting it. loadLeague reads blocks until the record's bytes run out. All
 * exceptions are swallowed; a failed load returns null.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordStore;

/**
 * Record layout: level byte, timestamp long, name UTF, then blocks of divisions, each a division
 * count byte and per division its type byte, name UTF, match count byte and one int per match.
 */
public class LeagueStore {

    public static void saveLeague(League l) {

        RecordStore rs = RecordStoreUtil.openStore("leaguesRecordStore");
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(baos);

        try {
            dos.writeByte(l.getLevel());
            dos.writeLong(l.getTimestamp());
            dos.writeUTF(l.getName());
            LeagueStore.writeDivisions(dos, l.getDivisions());
            dos.flush();
            byte[] b = baos.toByteArray();
            // The new record id becomes the league's position, which is the key that loadLeague
            // and updateDivisions take.
            l.setPosition(rs.addRecord(b, 0, b.length));
            dos.close();
            baos.close();
        } catch (Exception rse) {
        } finally {
            RecordStoreUtil.closeStore(rs);
        }
    }
    
    /**
     * Writes one division block; a null array is written as a zero count.
     */
    private static void writeDivisions(DataOutputStream dos, ItemList[] divisions){
        try {
            if (divisions == null) {
                dos.writeByte(0);
            } else {
                int nbDivisions = divisions.length;
                // The count is stored as a single byte and read back with readByte as a signed
                // value.
                dos.writeByte(nbDivisions);
                for (int i = 0; i < nbDivisions; ++i) {
                    dos.writeByte(divisions[i].getType());
                    dos.writeUTF(divisions[i].getName());
                    if (divisions[i].getItems() == null) {
                        dos.writeByte(0);
                    } else {
                        CalendarEntry[] matches = divisions[i].getItems();
                        // Matches are saved in ContestStorage before their getRecordId values are
                        // written.
                        ContestStorage.saveAll(matches, false);
                        int nbMatches = matches.length;
                        // The match count is also a single byte, followed by one int record id per
                        // match.
                        dos.writeByte(nbMatches);
                        for (int j = 0; j < nbMatches; ++j) {
                            dos.writeInt(matches[j].getRecordId());
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    public static League loadLeague(int position) {
        RecordStore rs = RecordStoreUtil.openStore("leaguesRecordStore");
        League l = null;

        try {
            // position must be an existing record id; otherwise the exception is caught and null
            // is returned.
            int recordSize = rs.getRecordSize(position);
            byte[] b = new byte[recordSize];
            rs.getRecord(position, b, 0);
            ByteArrayInputStream bais = new ByteArrayInputStream(b);
            DataInputStream dis = new DataInputStream(bais);
            byte level = dis.readByte();
            long timestamp = dis.readLong();
            String name = dis.readUTF();
            ItemList[] divisions = LeagueStore.readDivisions(dis);
            l = new League(level, timestamp, name, divisions);
            // Each updateDivisions call appended one more block of divisions.
            while (dis.available() > 0) l.addDivisions(LeagueStore.readDivisions(dis));
            l.setPosition(position);
            bais.close();
            dis.close();
        } catch (Exception rse) {
        } finally {
            RecordStoreUtil.closeStore(rs);
        }
        return l;
    }

    /**
     * Copies the whole current record and appends one division block, so the old divisions are
     * kept and loadLeague adds the new ones after them.
     */
    public static void updateDivisions(int position, ItemList[] divisions) {

        RecordStore rs = RecordStoreUtil.openStore("leaguesRecordStore");

        try {
            int recordSize = rs.getRecordSize(position);
            byte[] b = new byte[recordSize];
            rs.getRecord(position, b, 0);
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            DataOutputStream dos = new DataOutputStream(baos);
            // A raw copy keeps the earlier bytes exactly as they were, so the existing layout
            // still parses.
            dos.write(b, 0, recordSize);
            LeagueStore.writeDivisions(dos, divisions);
            dos.flush();
            rs.setRecord(position, baos.toByteArray(), 0, baos.size());
            dos.close();
            baos.close();
        } catch (Exception rse) {
        } finally {
            RecordStoreUtil.closeStore(rs);
        }
    }

    private static ItemList[] readDivisions(DataInputStream dis) {
        ItemList[] divisions = null;
        try {
            byte count = dis.readByte();

            // A count of zero or less leaves the result null.
            if (count > 0) {
                divisions = new ItemList[count];

                for (int i = 0; i < count; i++) {
                    byte type = dis.readByte();
                    String name = dis.readUTF();

                    byte entries = dis.readByte();

                    // Created even when entries is 0, so each ItemList built here gets a non-null
                    // array.
                    CalendarEntry[] matches = new CalendarEntry[entries];
                    if (entries > 0) {
                        for (int j = 0; j < entries; j++) {
                            matches[j] = ContestStorage.load(dis.readInt());
                        }
                    }

                    divisions[i] = new ItemList(type, name, matches);
                }
            }
        } catch (Exception ex) {
            // Any read failure discards this whole block.
            divisions = null;

        }
        return divisions;
    }

    /**
     * Saves one changed match directly to ContestStorage; the league record holds only the match's
     * record id, so it is not rewritten.
     */
    public static void updateMatch(CalendarEntry match) {
        if (match != null) {
            ContestStorage.save(match, true);
        }
    }
}
