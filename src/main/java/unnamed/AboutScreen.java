package unnamed;

/**
 * The guide menu of More options: the user guide (HelpForm, type 2) and the symbol legend
 * (TabbedMenu). Back returns to the parent.
 */
public class AboutScreen extends BaseList {
	private Parent parent;

	public AboutScreen(Parent parent, String title) {
		super(title, 3);
		this.parent = parent;
		// Order must match the indices in execute.
		addItem(MessageBundle.getMessage("menu.help.appGuid"), null, Styles.menuEntry);
		addItem(MessageBundle.getMessage("menu.help.symbolGuid"), null, Styles.menuEntry);
		setSelectCommand(Commands.selectCommand);
		addCommand(Commands.backCommand);
		setCommandListener(this);
	}

	public void execute(StyledCommand c, Parent d) {
		if (c == Commands.backCommand) {
			showScreen(parent);
		} else if (getSelectedIndex() == 0) {
			// HelpForm shows itself.
			new HelpForm(this, (byte) 2, AppState.isPersian() ? Styles.helpScreenRtl : Styles.helpScreen);
		} else {
			showScreen(new TabbedMenu(this, getItemLabel(1)));
		}
	}
}
