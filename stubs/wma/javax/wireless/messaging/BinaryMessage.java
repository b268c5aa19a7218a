/*
 * Stand-in for the phone's messaging API (WMA, JSR 120), which no registry serves:
 * a message that carries bytes.
 */
package javax.wireless.messaging;

public interface BinaryMessage extends Message {
	void setPayloadData(byte[] data);

	byte[] getPayloadData();
}
