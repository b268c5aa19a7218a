package unnamed;

import java.io.IOException;

/**
 * Base for codecs tagged with a kind byte: build the request Packet, parse the raw reply.
 */
public abstract class MessageCodec {

    protected byte kind;

    public MessageCodec(byte kind) {
        this.kind = kind;
    }

    public byte getKind() {
        return kind;
    }

    public abstract Packet buildRequest() throws IOException;

    public abstract Object[] parse(byte[] data);
}
