/*
 * Task that sends its payload as one binary SMS to the number in name on port 54422, then calls
 * updateStepTwo. Any exception instead stops SmsReceiver and calls showFailure.
 */
package unnamed;

import javax.microedition.io.Connector;
import javax.wireless.messaging.BinaryMessage;
import javax.wireless.messaging.MessageConnection;

public class SmsSender extends RequestTask {
	public SmsSender(String gateway, String number, byte[] data,
			Callback callback) {
		super(gateway, number, data, callback);
	}

	public void run() {
		String destination = name;
		String address = "sms://" + destination + ":" + "54422";
		MessageConnection connection = null;
		try {
			connection = (MessageConnection) Connector.open(address);
			BinaryMessage message = (BinaryMessage)
				connection.newMessage(MessageConnection.BINARY_MESSAGE);
			message.setAddress(address);
			message.setPayloadData(payload);
			connection.send(message);
			callback.updateStepTwo();
		} catch (Exception exception) {
			SmsReceiver.stop();
			callback.showFailure();
		}

		// The connection is closed after either outcome, and errors while closing it are ignored.
		if (connection != null) {
			try {
				connection.close();
			} catch (Exception ignored) {
			}
		}
	}
}
