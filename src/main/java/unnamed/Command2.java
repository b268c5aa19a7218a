package unnamed;

/**
 * A command that can carry the style of the soft-key item that shows it.
 */
public class Command2 extends javax.microedition.lcdui.Command {
	private Attributes style;

	public Command2(String label, int commandType, int priority) {
		super(label, commandType, priority);
	}

	/**
	 * @return the style of the item showing this command; null for the default
	 */
	public Attributes getStyle() {
		return this.style;
	}

	public void setStyle(Attributes style) {
		this.style = style;
	}
}
