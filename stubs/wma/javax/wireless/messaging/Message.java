/*
 * Stand-in for the phone's messaging API (WMA, JSR 120), which no registry serves:
 * a message, with only the members the app calls.
 */
package javax.wireless.messaging;

public interface Message {
	void setAddress(String address);
}
