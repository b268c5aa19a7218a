/*
 * Builds a kind-15 request whose payload is the password as a string. It parses a reply into a
 * one-element array holding a short string.
 */
package unnamed;

import java.io.IOException;

public class BalanceRequest extends MessageCodec {
    private String password;

    public BalanceRequest(String password) {
        super((byte) 15);
        this.password = password;
    }

    public Packet buildRequest() throws IOException {
        DataWriter dataWriter = new DataWriter();
        dataWriter.writeString(password);
        Packet packet = new Packet(dataWriter.toByteArray(), kind);
        return packet;
    }

    public Object[] parse(byte[] payload) {
        String text;
        PayloadReader payloadReader = new PayloadReader(payload);
        try {
            text = payloadReader.readEncodedShortString();
        } catch (IOException exception) {
            // If reading fails, the exception message takes the text's place, so the array still
            // has its one element.
            text = exception.getMessage();
        }
        return new Object[]{text};
    }
}
