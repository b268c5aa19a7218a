/*
 * Receives one wireless message carrying a reply Packet, rebuilds it from parts when it was split,
 * and passes the packet or an error code to a TextReceiver. Most state is static and shared by
 * every instance: the part tables, the expected sequence, the handler, the listener, the timer and
 * the counter. Constructing or starting any receiver therefore replaces that state for all of
 * them. Text messages are hex that is converted to bytes, and binary messages are used as they
 * are. start schedules a one-second PollTask, and reset cancels it and clears the expected
 * sequence.
 */
package unnamed;

import com.bravetia.mobileLeague.LeagueMIDlet;

import java.io.IOException;
import java.util.Hashtable;
import java.util.Timer;

import javax.wireless.messaging.BinaryMessage;
import javax.wireless.messaging.Message;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

public class MessageReceiver implements Runnable {
	/**
	 * Maps a message-id key to a Hashtable that holds part bytes keyed by part number as a string.
	 * partialLengths keeps the running byte total under the same key.
	 */
	public static Hashtable partialMessages = new Hashtable();
	public static Hashtable partialLengths = new Hashtable();
	public static byte expectedSequence;
	private static TextReceiver responseHandler;
	private static Callback statusListener;
	private static Timer timeoutTimer;
	private static int counter;
	private MessageConnection connection;

	public MessageReceiver(byte sequence, TextReceiver handler, Callback listener, MessageConnection conn) {
		expectedSequence = sequence;
		responseHandler = handler;
		statusListener = listener;
		connection = conn;
	}

	public void run() {
		try {
			LeagueMIDlet.addLogLine("try to receive");
			// receive blocks until a message arrives.
			Message msg = connection.receive();
			LeagueMIDlet.addLogLine("reception is done!!!!");
			if (msg != null) {
				byte[] reply;
				if (msg instanceof TextMessage) {
					LeagueMIDlet.addLogLine("receiving text");
					String datastr = ((TextMessage) msg).getPayloadText();
					reply = StringUtils.hexToBytes(datastr);
					LeagueMIDlet.addLogLine(datastr);
				} else {
					LeagueMIDlet.addLogLine("receiving bites");
					reply = ((BinaryMessage) msg).getPayloadData();
				}
				// bytes 0-3: message id, 4: part count, 5: part number, 6: part length, then the part
				byte[] messageId = ByteUtils.copyRange(reply, 0, 4);
				byte partCount = reply[4];
				byte partNumber = reply[5];
				byte size = reply[6];
				byte[] packetData;
				if (partCount > 1) {
					LeagueMIDlet.addLogLine("step0");
					String key = toKey(messageId);
					Hashtable ht = (Hashtable) partialMessages.get(key);
					if (ht == null) {
						ht = new Hashtable();
						partialMessages.put(key, ht);
					}
					ht.put(String.valueOf(partNumber), ByteUtils.copyRange(reply, 7, size));
					Integer len = (Integer) partialLengths.get(key);
					Integer alen;
					if (len == null) {
						alen = new Integer(size);
					} else {
						alen = new Integer(len.intValue() + size);
					}
					partialLengths.put(key, alen);
					// Returns until the number of stored parts equals partCount. For example,
					// three parts of 60, 60 and 20 bytes build a 140-byte array joined in order 1
					// to 3. Parts must be numbered from 1.
					if (ht.size() != partCount) {
						return;
					}
					int pos = 0;
					byte[] data = new byte[alen.intValue()];
					for (int j = 1; j <= ht.size(); j++) {
						byte[] ndata = (byte[]) ht.get(String.valueOf(j));
						System.arraycopy(ndata, 0, data, pos, ndata.length);
						pos += ndata.length;
					}
					// Both tables drop the key once the message is assembled.
					partialMessages.remove(key);
					partialLengths.remove(key);
					packetData = data;
				} else {
					LeagueMIDlet.addLogLine("step1");
					packetData = ByteUtils.copyRange(reply, 7, size);
				}
				LeagueMIDlet.addLogLine("step3");
				try {
					Packet packet = new Packet(packetData);
					// Packets with another sequence are ignored. After reset the sequence is -1,
					// so replies are ignored until a new sequence is set.
					if (expectedSequence == packet.getSequence()) {
						// the packet carries a 6 byte header before its payload
						if (packet.getPayloadLength() != (packetData.length - 6)) {
                            throw new CodeException();
                        }
						responseHandler.acceptHeader(packet);
						// The handler receives the packet before the timer is cancelled and the
						// connection is closed.
						reset();
						if (connection != null) {
							connection.close();
							connection = null;
						}
					}
					//else discard
				} catch (ExpiredServiceException expired) {
					reset();
					responseHandler.acceptText("41");
				} catch (CodeException codeError) {
					reset();
					responseHandler.acceptText("02");
				}
			} else {
				reset();
				// A null message is reported as "02".
				responseHandler.acceptText("02");
			}
		} catch (IOException sme) {
			reset();
			// The exception message itself is passed as the code.
			responseHandler.acceptText(sme.getMessage());
		} catch (Exception ex) {
			reset();
			responseHandler.acceptText(ex.getMessage());
		}
	}

	public static String toKey(byte[] data) {
		// Joins the signed decimal byte values, so {1, -2, 3, 4} becomes "1-234". A null array
		// gives "empty".
		String key = "empty";
		if (data != null) {
			key = "";
			for (int i = 0; i < data.length; i++) {
				key += data[i];
			}
		}
		return key;
	}

	public static void reset() {
		cancelTimeout();
		clearExpectedSequence();
	}

	public static void cancelTimeout() {
		if (timeoutTimer != null) {
			try {
				timeoutTimer.cancel();
			} catch (Exception e) {
				responseHandler.acceptText(e.getMessage());
			}
			timeoutTimer = null;
		}
	}

	public static void clearExpectedSequence() {
		expectedSequence = -1;
	}

	/**
	 * Does not use the connection. It only reinstalls the shared state and resets the counter to
	 * zero.
	 */
	public void start(byte sequence, TextReceiver handler, Callback listener) {
		expectedSequence = sequence;
		responseHandler = handler;
		statusListener = listener;
		counter = 0;
		timeoutTimer = new Timer();
		timeoutTimer.schedule(new PollTask(this), 1000, 1000);
	}

	static int nextCounter() {
		return counter++;
	}

	static int currentCounter() {
		return counter;
	}

	static Callback getStatusListener() {
		return statusListener;
	}
}
