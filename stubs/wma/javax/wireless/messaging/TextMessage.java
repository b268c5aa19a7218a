/*
 * Stand-in for the phone's messaging API (WMA, JSR 120), which no registry serves:
 * a message that carries text.
 */
package javax.wireless.messaging;

public interface TextMessage extends Message {
	String getPayloadText();
}
