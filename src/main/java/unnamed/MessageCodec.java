package unnamed;

import java.io.IOException;

/**
 * Base for codecs tagged with a kind byte: read a Packet, parse raw bytes.
 */
public abstract class MessageCodec {

    protected byte kind;

    public MessageCodec(byte kind) {
        this.kind = kind;
    }

    public byte getKind() {
        return kind;
    }

    public abstract Packet readMessage() throws IOException;

    public abstract Object[] parse(byte[] data);
}
