package unnamed;

/**
 * A command; the item showing it asks it for its style (getStyle).
 */
public class StyledCommand extends javax.microedition.lcdui.Command {
	public StyledCommand(String label, int commandType, int priority) {
		super(label, commandType, priority);
	}

	/**
	 * @return the style of the item showing this command: null, the default (no command sets one)
	 */
	public Attributes getStyle() {
		return null;
	}
}
