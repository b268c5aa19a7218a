/*
 * Message codec of kind 17. buildRequest writes the text as one string into the packet body. parse
 * reads one value with readShortUtf8 into a one-element array, or returns null when reading
 * throws.
 */
package unnamed;

import java.io.IOException;

public class RecoveryAnswersRequest extends MessageCodec {

    private String text;


    public RecoveryAnswersRequest(String text) {
        super((byte) 17);
        this.text = text;
    }


    @Override
    public Packet buildRequest() throws IOException {
        DataWriter writer = new DataWriter();
        writer.writeString(text);

        return new Packet(writer.toByteArray(), kind);
    }

    @Override
    public Object[] parse(byte[] data) {
        Object[] result = new Object[1];
        PayloadReader reader = new PayloadReader(data);

        try {
            result[0] = reader.readShortUtf8();
        } catch (IOException e) {
            return null;
        }
        return result;
    }
}
