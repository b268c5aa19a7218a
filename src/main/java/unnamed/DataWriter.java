/*
 * Builds a byte array through a DataOutputStream over an in-memory buffer. Strings are written as
 * a one-byte length followed by UTF-8 bytes, longs as a one-byte length followed by ByteUtils
 * bytes, and bytes and shorts as raw values. toByteArray closes both streams, so it ends the
 * writer.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;

public class DataWriter
{
    private ByteArrayOutputStream buffer = new ByteArrayOutputStream();
    private DataOutputStream out = new DataOutputStream(buffer);

    public DataWriter()
    {

    }

    public void writeString(String str) throws IOException
    {
        byte[] data = toUtf8Bytes(str);
        // The length is written as one byte, so only its low eight bits are kept; an empty string
        // writes just a 0.
        out.writeByte(data.length);
        if (data.length > 0) {
            out.write(data);
        }
    }

    public void writeLong(long value) throws IOException
    {
        byte[] data = ByteUtils.longToBytes(value);
        out.writeByte((byte) data.length);
        out.write(data);
    }

    public void writeByte(byte value) throws IOException
    {
        out.writeByte(value);
    }

    public void writeShort(short value) throws IOException
    {
        // DataOutputStream writes the short as two bytes, high byte first.
        out.writeShort(value);
    }

    public byte[] toByteArray()
    {
        try
        {
            // The flush comes before the buffer is read so that no bytes are left behind in the
            // stream.
            out.flush();
            byte[] bytes = buffer.toByteArray();
            out.close();
            buffer.close();
            return bytes;
        }
        catch (IOException e) {
            return null;
        }
    }

    public byte[] toUtf8Bytes(String s) throws UnsupportedEncodingException
    {
        return s.getBytes("UTF-8");
    }
}
