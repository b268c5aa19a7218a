package unnamed;

/**
 * Callback receiving a command and the Item it applies to.
 */
public interface EventHandler
{
    public void handle(Command2 command, Item item);
}
