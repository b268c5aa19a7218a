/*
 * Callback receiving a Packet header and, by a separate call, text.
 */
package unnamed;

public interface TextReceiver
{
    public void acceptHeader(Packet p);
    public void acceptText(String text);
}
