package unnamed;

import java.io.IOException;

/**
 * Request of type 7, keyed by category, slot and item id.
 */
public class TeamRosterMessage extends MessageCodec {
    private short itemId;
    private byte slot;
    private byte category;

    public TeamRosterMessage(byte cat, byte slot, short item) {
        super((byte) 7);
        this.itemId = item;
        this.slot = slot;
        this.category = cat;
    }

    public Packet readMessage() throws IOException {
        // Payload layout: category byte, slot byte, item id short.
        DataWriter writer = new DataWriter();
        writer.writeByte(this.category);
        writer.writeByte(this.slot);
        writer.writeShort(this.itemId);
        return new Packet(writer.toByteArray(), (byte) 7);
    }

    /**
     * The reply is a category byte followed by three-byte entries. The loop ends only when a read
     * throws, which marks the end of the data. A trailing partial entry is dropped.
     */
    public Object[] parse(byte[] raw) {
        int step = 10;
        byte category = -1;
        PayloadReader reader = new PayloadReader(raw);
        IconSpec[] buffer = new IconSpec[step];
        int idx = 0;
        try {
            category = reader.readByteValue();
        } catch (IOException ignored) {
        }
        try {
            while (true) {
                byte club = reader.readByteValue();
                byte league = reader.readByteValue();
                byte place = reader.readByteValue();
                // The buffer grows by 10 once one free slot remains.
                if (idx >= buffer.length - 1) {
                    IconSpec[] grown = new IconSpec[buffer.length + step];
                    System.arraycopy(buffer, 0, grown, 0, buffer.length);
                    buffer = grown;
                }
                buffer[idx++] = new IconSpec(club, league, place);
            }
        } catch (IOException ex) {
            Object[] trimmed = ByteUtils.trimNulls(buffer);
            // Copied into an IconSpec array of exact length.
            IconSpec[] exact = new IconSpec[trimmed.length];
            System.arraycopy(trimmed, 0, exact, 0, trimmed.length);
            return new Object[] { AppState.createRecord(this.category, this.slot, this.itemId, category, exact) };
        }
    }
}
