package unnamed;

import java.io.IOException;

/**
 * Request of type 7, the statistics of one match, keyed by league, round and match id.
 */
public class MatchStatsRequest extends MessageCodec {
    private short matchId;
    private byte roundId;
    private byte leagueId;

    public MatchStatsRequest(byte leagueId, byte roundId, short matchId) {
        super((byte) 7);
        this.matchId = matchId;
        this.roundId = roundId;
        this.leagueId = leagueId;
    }

    public Packet buildRequest() throws IOException {
        // Payload layout: league byte, round byte, match id short.
        DataWriter writer = new DataWriter();
        writer.writeByte(this.leagueId);
        writer.writeByte(this.roundId);
        writer.writeShort(this.matchId);
        return new Packet(writer.toByteArray(), (byte) 7);
    }

    /**
     * The reply is a state byte followed by three-byte entries. The loop ends only when a read
     * throws, which marks the end of the data. A trailing partial entry is dropped.
     */
    public Object[] parse(byte[] raw) {
        int step = 10;
        byte state = -1;
        PayloadReader reader = new PayloadReader(raw);
        IconSpec[] buffer = new IconSpec[step];
        int idx = 0;
        try {
            state = reader.readByteValue();
        } catch (IOException ignored) {
        }
        try {
            while (true) {
                byte category = reader.readByteValue();
                byte index = reader.readByteValue();
                byte level = reader.readByteValue();
                // The buffer grows by 10 once one free slot remains.
                if (idx >= buffer.length - 1) {
                    IconSpec[] grown = new IconSpec[buffer.length + step];
                    System.arraycopy(buffer, 0, grown, 0, buffer.length);
                    buffer = grown;
                }
                buffer[idx++] = new IconSpec(category, index, level);
            }
        } catch (IOException ex) {
            Object[] trimmed = ByteUtils.trimNulls(buffer);
            // Copied into an IconSpec array of exact length.
            IconSpec[] exact = new IconSpec[trimmed.length];
            System.arraycopy(trimmed, 0, exact, 0, trimmed.length);
            return new Object[] { AppState.createRecord(this.leagueId, this.roundId, this.matchId, state, exact) };
        }
    }
}
