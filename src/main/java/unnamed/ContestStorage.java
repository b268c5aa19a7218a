/*
 * Stores CalendarEntry objects as records in the "contestsRecordStore" record store and rebuilds
 * them. save writes fixed fields and then two count-prefixed lists through a DataOutputStream.
 * load reads them back in exactly the same order, so the write and read sequences must change
 * together. Each call opens and closes the store itself. Exceptions are swallowed: save stops
 * silently, and load returns null if reading the fixed fields fails.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.rms.RecordStore;

public class ContestStorage {
    /**
     * With update true, the record at the entry's record id is overwritten. With update false, a
     * new record is appended and its assigned id is stored back into the entry, so a later save
     * with update true targets that record.
     */
    public static void save(CalendarEntry entry, boolean update) {
        RecordStore store = RecordStoreUtil.openStore("contestsRecordStore");
        ByteArrayOutputStream bas = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bas);
        try {
            // The fixed part takes 21 bytes: three bytes, two 8-byte longs, then two more bytes.
            // An entry with no links and no rules adds two zero count bytes, 23 bytes in all.
            out.writeByte(entry.getPrimaryCode());
            out.writeByte(entry.getSecondaryCode());
            out.writeByte(entry.getKind());
            out.writeLong(entry.getStartTime());
            out.writeLong(entry.getEndTime());
            out.writeByte(entry.getSequence());
            out.writeByte(entry.getExtra());
            writeEntries(out, entry.getLinks());
            writeNamedEntries(out, entry.getRules());
            out.flush();
            byte[] bytes = bas.toByteArray();
            if (update) {
                int recId = entry.getRecordId();
                store.setRecord(recId, bytes, 0, bytes.length);
            } else {
                int recId = store.addRecord(bytes, 0, bytes.length);
                entry.setRecordId(recId);
            }
            out.close();
            bas.close();
        } catch (Exception e) {
        } finally {
            RecordStoreUtil.closeStore(store);
        }
    }

    /**
     * Writes one count byte, then three bytes per link. A null array writes a count of 0, which
     * readEntries turns back into null. Because the count is a single byte, it holds at most 127
     * entries.
     */
    private static void writeEntries(DataOutputStream out, IconSpec[] links) {
        try {
            if (links != null) {
                out.writeByte(links.length);
                for (int i = 0; i < links.length; ++i) {
                    out.writeByte(links[i].getCategory());
                    out.writeByte(links[i].getIndex());
                    out.writeByte(links[i].getLevel());
                }
            } else {
                out.writeByte(0);
            }
        } catch (IOException e) {
        }
    }

    /**
     * Each rule is written as a kind byte, a value byte and a writeUTF label, which carries its
     * own two-byte length prefix. A null array writes a count of 0.
     */
    private static void writeNamedEntries(DataOutputStream out, StatEntry[] rules) {
        try {
            if (rules != null) {
                out.writeByte(rules.length);
                for (int i = 0; i < rules.length; ++i) {
                    out.writeByte(rules[i].getKind());
                    out.writeByte(rules[i].getValue());
                    out.writeUTF(rules[i].getLabel());
                }
            } else {
                out.writeByte(0);
            }
        } catch (IOException e) {
        }
    }

    /**
     * The same update flag applies to every entry. Each save opens and closes the store
     * separately.
     */
    public static void saveAll(CalendarEntry[] entries, boolean update) {
        for (int i = 0; i < entries.length; ++i) {
            save(entries[i], update);
        }
    }

    public static CalendarEntry load(int recId) {
        CalendarEntry entry = null;
        RecordStore store = RecordStoreUtil.openStore("contestsRecordStore");
        try {
            // The buffer is sized to the record, and the byte count that getRecord returns bounds
            // the stream.
            byte[] payload = new byte[store.getRecordSize(recId)];
            int loaded = store.getRecord(recId, payload, 0);
            ByteArrayInputStream bais = new ByteArrayInputStream(payload, 0, loaded);
            DataInputStream in = new DataInputStream(bais);
            byte primaryCode = in.readByte();
            byte secondaryCode = in.readByte();
            byte kind = in.readByte();
            long startTime = in.readLong();
            long endTime = in.readLong();
            byte sequence = in.readByte();
            byte extra = in.readByte();
            IconSpec[] links = readEntries(in);
            StatEntry[] rules = readNamedEntries(in);
            // The record id is kept in the entry, so the loaded entry can be saved back with
            // update true.
            entry = new CalendarEntry(recId, primaryCode, secondaryCode, kind, startTime, endTime, sequence, extra, links, rules);
        } catch (Exception e) {
        } finally {
            RecordStoreUtil.closeStore(store);
        }
        return entry;
    }

    /**
     * A count of zero or less leaves the result null. If the stream ends mid-loop, the array is
     * still returned, with its remaining slots null.
     */
    private static IconSpec[] readEntries(DataInputStream in) {
        IconSpec[] links = null;
        try {
            byte linkCount = in.readByte();
            if (linkCount > 0) {
                links = new IconSpec[linkCount];
                for (int i = 0; i < links.length; ++i) {
                    byte category = in.readByte();
                    byte clubId = in.readByte();
                    byte role = in.readByte();
                    links[i] = new IconSpec(category, clubId, role);
                }
            }
        } catch (IOException e) {
        }
        return links;
    }

    /**
     * This mirrors writeNamedEntries. As in readEntries, a non-positive count gives null, and a
     * truncated stream leaves later slots null.
     */
    private static StatEntry[] readNamedEntries(DataInputStream in) {
        StatEntry[] flags = null;
        try {
            byte flagCount = in.readByte();
            if (flagCount > 0) {
                flags = new StatEntry[flagCount];
                for (int i = 0; i < flags.length; ++i) {
                    byte kind = in.readByte();
                    byte value = in.readByte();
                    String label = in.readUTF();
                    flags[i] = new StatEntry(kind, value, label);
                }
            }
        } catch (IOException e) {
        }
        return flags;
    }
}
