/*
 * Browsable help tree shown as a list. The public constructor sets the shared entry icons, loads
 * the texts for helpType, starts from a root entry and shows itself. Selecting a child entry opens
 * a new form on that entry, with the current form as its parent, so back walks up one level. Each
 * level lists its child entries first, then the node's own title and detail.
 */
package unnamed;

import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Image;

public class HelpForm extends BaseList {
	private Parent parent;
	private ResourceEntry helpNode;

	public HelpForm(Parent parent, byte helpType, Attributes style) {
		super((helpType == 2) ? MessageBundle.getMessage("header.userGuide")
				: MessageBundle.getMessage("header.faq"), 3,
				style);
		this.parent = parent;
		try {
			if (AppState.isLargeScreen()) {
				// The icons are static on ResourceEntry, so every help form uses the pair set
				// here, and they must be set before buildList adds rows.
				ResourceEntry.defaultIcon = Image.createImage("/l-help.png");
				ResourceEntry.alternateIcon =
					Image.createImage("/l-description.png");
			} else {
				ResourceEntry.defaultIcon = Image.createImage("/help.png");
				ResourceEntry.alternateIcon =
					Image.createImage("/description.png");
			}
		} catch (IOException exception) {

		}
		HelpTexts.initTexts(helpType);
		helpNode = new ResourceEntry("t", null, null);
		buildList();
		showScreen(this);
	}

	private HelpForm(Parent parent, ResourceEntry item, Attributes style) {
		super(parent.getTitle(), 3, style);
		this.parent = parent;
		helpNode = item;
		buildList();
	}

	public void execute(StyledCommand c, Parent d) {
		if (c == Commands.selectCommand) {
			int index = getSelectedIndex();
			// Rows past the child entries are the separator, the title and the detail, so
			// selecting them opens nothing.
			if (index < helpNode.getEntries().size()) {
				HelpForm f;
				if (AppState.isPersian()) {
					f = new HelpForm(this, (ResourceEntry) helpNode.getEntries()
							.elementAt(index), Styles.helpScreenRtl);
				} else {
					f = new HelpForm(this, (ResourceEntry) helpNode.getEntries()
							.elementAt(index), Styles.helpScreen);
				}
				showScreen(f);
			}
		} else {
			// Any command other than select returns to the parent.
			showScreen(parent);
		}
	}

	public void buildList() {
		Vector list = helpNode.getEntries();
		if (list != null) {
			int size = list.size();
			for (int i = 0; i < size; i++) {
				if (AppState.isPersian()) {
					addItem(((ResourceEntry) list.elementAt(i)).getText(),
							ResourceEntry.defaultIcon, Styles.helpEntryRtl);
				} else {
					addItem(((ResourceEntry) list.elementAt(i)).getText(),
							ResourceEntry.defaultIcon, Styles.helpEntry);
				}
			}
		}
		// The title row needs both text and detail, and the separator is added only when child
		// rows come before it.
		if (helpNode.getText() != null && helpNode.getDetail() != null) {
			if (list != null && list.size() != 0) {
				addItem("  \n  ", null, Styles.helpSeparator);
			}
			if (AppState.isPersian()) {
				addItem(helpNode.getText(), ResourceEntry.alternateIcon, Styles.helpTitleRtl);
			} else {
				addItem(helpNode.getText(), ResourceEntry.alternateIcon, Styles.helpTitle);
			}
		}
		if (helpNode.getDetail() != null) {
			if (AppState.isPersian()) {
				addItem(helpNode.getDetail(), null, Styles.helpDetailRtl);
			} else {
				addItem(helpNode.getDetail(), null, Styles.helpDetail);
			}
		}
		if (list != null) {
			setSelectCommand(Commands.selectCommand);
		} else {
			setSelectCommand((StyledCommand) null);
		}

		addCommand(Commands.backCommand);
		setCommandListener(this);
	}

	/**
	 * Keeps the selection on child rows. With 3 children, the separator at 3, the title at 4 and
	 * the detail at 5, selecting 5 moves the selection to 0. With no children every row is
	 * deselected.
	 */
	public void itemChanged(Item d) {
		Vector list = helpNode.getEntries();
		int size = size();
		if (list == null || list.size() == 0) {
			for (int i = 0; i < size; i++) {
				setSelected(i, false);
			}
		} else {
			int index = getSelectedIndex();
			if (index >= list.size()) {
				setSelected(index, false);
				setSelected(0, true);
			}
		}
	}
}
