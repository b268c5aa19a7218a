package unnamed;

import java.io.IOException;

public class StringRequest2 extends MessageCodec {
    private String payload;

    public StringRequest2(String payload) {
        super((byte) 15);
        this.payload = payload;
    }

    public Packet readMessage() throws IOException {
        DataWriter dataWriter = new DataWriter();
        dataWriter.writeString(payload);
        Packet packet = new Packet(dataWriter.toByteArray(), kind);
        return packet;
    }

    /**
     * On a read failure the exception message becomes the text, so the result always has exactly
     * one element.
     */
    public Object[] parse(byte[] payload) {
        String text;
        PayloadReader payloadReader = new PayloadReader(payload);
        try {
            text = payloadReader.readEncodedShortString();
        } catch (IOException exception) {
            text = exception.getMessage();
        }
        return new Object[]{text};
    }
}
