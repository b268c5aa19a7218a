/*
 * Builds outgoing messages with a header of length, sequence, flags, version, a fixed version pair
 * and an optional encoded request id, and reads the 6-byte header of replies. The sending
 * constructor takes the next sequence number from stored setting 6 and the flag bit from setting
 * 9. A reply with flag bit 0 set writes "no" back to setting 9, so later requests go out with the
 * flag cleared.
 */
package unnamed;

public class Packet {

    //Total header size is 6 bytes

    //byte 0 & 1 (word) - message length in number of bytes following this word
    private int payloadLength;
    //byte 2 - byte that increases with one with each message sent
    private byte sequence;
    //byte 4 - version
    private byte version;
    //byte 3 - flags. at the moment only bit0 is interpreted.
    private byte flags;
    //byte 5 - error codes
    private byte errorCode;
    byte[] payload;

    public Packet(byte[] rawData) throws ExpiredServiceException {
        // The header takes the first 6 bytes; the payload is everything after them, whatever the
        // length field says.
        parseHeader(ByteUtils.copyRange(rawData, 0, 6));
        if (hasFlag()) {
            ResponseInfo item = AppState.getItem(9);
            item.setText("no");
            SettingsStore.saveSetting(item);
        }
        this.payload = ByteUtils.copyRange(rawData, 6, rawData.length - 6);
    }

    public Packet(byte[] payload, byte version) {
        this.payload = payload;
        this.payloadLength = payload == null ? 0 : payload.length;
        this.version = version;
        this.flags = computeFlags();
        // Each outgoing packet built advances the stored counter, even if it is never sent.
        this.sequence = nextSequence();
    }

    public byte[] encode(String requestId) {

        int pos = 0;

        byte[] requestIdBytes = null;
        if (requestId != null && !requestId.equals("")) {
            requestIdBytes = new PersianCodec()
                    .encode(requestId);
        }

        int requestIdLength = requestIdBytes == null
                ? 0 : requestIdBytes.length;

        // The final 2 counts the two version bytes written after the fixed 4. Example: a 3-byte
        // request id gives 2+4+3+1+2 = 12, so a 10-byte payload makes a 22-byte array with the
        // payload starting at index 12.
        int headerLength = (2 + 4 + requestIdLength + 1) + 2;

        byte[] bb = new byte[payloadLength + headerLength];

        byte[] fieldBytes = ByteUtils.intToBytes(payloadLength);

        // Takes bytes 2 and 3 of the four returned by intToBytes as the length word.
        System.arraycopy(fieldBytes, 2, bb, pos, 2);
        pos += 2;

        bb[pos++] = sequence;
        bb[pos++] = flags;
        bb[pos++] = version;
        bb[pos++] = 0;

        fieldBytes = versionBytes();

        System.arraycopy(fieldBytes, 0, bb, pos, fieldBytes.length);
        pos += fieldBytes.length;

        bb[pos++] = (byte) requestIdLength;

        if (requestIdLength > 0) {
            // pos is not advanced here; the payload is placed using headerLength instead, which
            // already counts the id.
            System.arraycopy(requestIdBytes, 0, bb, pos, requestIdLength);
        }

        if (payloadLength != 0) {
            System.arraycopy(payload, 0, bb, headerLength, payload.length);
        }

        return bb;
    }

    public byte getSequence() {
        return sequence;
    }

    public byte getVersion() {
        return version;
    }

    public byte[] getPayload() {
        return payload;
    }

    public void setPayload(byte[] b) {
        this.payload = b;
    }

    public int getPayloadLength() {
        return payloadLength;
    }

    /**
     * Reads the six header bytes of a received message.
     * @param headerBytes the header bytes
     */
    private void parseHeader(byte[] headerBytes) throws ExpiredServiceException {

        int pos = 0;

        byte[] b = ByteUtils.copyRange(headerBytes, pos, 2);

        pos += 2;

        payloadLength = ByteUtils.bytesToInt(b);

        sequence = headerBytes[pos++];
        flags = headerBytes[pos++];
        version = headerBytes[pos++];
        errorCode = headerBytes[pos];

        // Error byte 0x29 stops parsing with ExpiredServiceException before any payload is copied.
        if (isCodeRejected()) {
            throw new ExpiredServiceException();
        }
    }

    public byte getErrorCode() {
        return errorCode;
    }

    private byte nextSequence() {
        byte b = Byte.parseByte(AppState.getItem(6)
                .getText());
        SettingsStore.saveSetting(new ResponseInfo(6,
                String.valueOf((byte) (b + 1))));
        AppState.setStoredItems(SettingsStore.loadSettings());
        return b;
    }

    public boolean isSuccess() {
        return errorCode == 0x00 || errorCode == 0x01 || errorCode == 0x02;
    }

    public boolean hasFlag() {
        return (flags & 0x01) == 0x01;
    }

    private byte computeFlags() {

        byte flags = 0x00; //00000000
        if (AppState.getItem(9).getText().equals("yes")) {
            flags = (byte) (flags | 0x01);
        }
        return flags;
    }

    private boolean isCodeRejected() {
        return errorCode == 0x29;
    }

    private byte[] versionBytes() {
        String str = "1.2";
        String[] vs = StringUtils.split(str, ".");

        byte[] bs = new byte[vs.length];

        for (int i = 0; i < bs.length; i++) {
            bs[i] = Byte.parseByte(vs[i]);
        }

        return bs;
    }
}
