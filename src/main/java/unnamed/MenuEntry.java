package unnamed;

/**
 * A contest row of the contest menu. It carries the contest's index in the menu's contests array.
 */
public class MenuEntry extends TextItem {
	private int index;

	public MenuEntry(String name, String text, Attributes style) {
		super(name, text, style);
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public int getIndex() {
		return index;
	}
}
