/*
 * Reads typed fields in order from a byte payload through one DataInputStream, so calls must
 * follow the order in which the payload was written. Strings carry a length prefix of one unsigned
 * byte or a signed short. Variable-length longs carry a signed byte prefix. Fixed-size reads past
 * the end throw EOFException.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

public class PayloadReader {
    private DataInputStream in;

    public PayloadReader(byte[] payload) {
        ByteArrayInputStream bais = new ByteArrayInputStream(payload);
        in = new DataInputStream(bais);
    }

    public String readUtf8() throws IOException {
        // For example, prefix 0x03 is followed by three bytes decoded as UTF-8.
        return new String(readBytes(in.readUnsignedByte()), "UTF-8");
    }

    public String readEncodedByteString() throws IOException {
        PersianCodec codec = new PersianCodec();
        // Uses the same one-byte prefix, but PersianCodec decodes the bytes.
        return codec.decode(readBytes(in.readUnsignedByte()));
    }

    public String readShortUtf8() throws IOException {
        return new String(readBytes(in.readShort()), "UTF-8");    }

    public String readEncodedShortString() throws IOException {
        PersianCodec codec = new PersianCodec();
        return codec.decode(readBytes(in.readShort()));
    }

    public long readByteLong() throws IOException {
        return ByteUtils.bytesToLong(readBytes(in.readByte()));
    }

    /**
     * A length of zero or less returns -1 without reading more bytes.
     */
    public long readOptionalLong() throws IOException {
        long id = -1;
        byte len = in.readByte();
        if (len > 0) {
            id = ByteUtils.bytesToLong(readBytes(len));
        }
        return id;
    }

    public byte readByteValue() throws IOException {
        return in.readByte();
    }

    public short readShortValue() throws IOException {
        return in.readShort();
    }

    public long readLongValue() throws IOException {
        return in.readLong();
    }

    /**
     * A single read call is made. Near the end of the data it can fill fewer bytes than requested
     * and leave the rest zero. A negative length throws NegativeArraySizeException.
     */
    private byte[] readBytes(int len) throws IOException {
        byte[] dest = new byte[len];
        in.read(dest, 0, dest.length);
        return dest;
    }
}
