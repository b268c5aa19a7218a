/*
 * Callback receiving a StyledCommand together with its Item.
 */
package unnamed;

public interface EventHandler
{
    public void handle(StyledCommand command, Item item);
}
