/*
 * Stand-in for the phone's messaging API (WMA, JSR 120), which no registry serves:
 * told when a message arrives on a server-mode connection.
 */
package javax.wireless.messaging;

public interface MessageListener {
	void notifyIncomingMessage(MessageConnection connection);
}
