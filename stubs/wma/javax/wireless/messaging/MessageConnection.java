/*
 * Stand-in for the phone's messaging API (WMA, JSR 120), which no registry serves:
 * an SMS connection, with only the members the app calls.
 */
package javax.wireless.messaging;

import java.io.IOException;

import javax.microedition.io.Connection;

public interface MessageConnection extends Connection {
	String BINARY_MESSAGE = "binary";

	Message newMessage(String type);

	void send(Message message) throws IOException;

	Message receive() throws IOException;

	void setMessageListener(MessageListener listener) throws IOException;
}
