package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;

/**
 * Header row of the contests tab: three buttons side by side that update the recent contests,
 * exit and log out through the owner's ContestHeaderListener methods (updateRecentContests,
 * confirmExit, confirmLogout). LEFT and RIGHT move between the buttons; refresh runs the focused one.
 */
public class ContestListView extends ItemContainer {

	public ContestListView(ContestMenu owner, Attributes style) {
		super(false, style);
		// The same size prefix as the symbol legend (TabbedMenu).
		String prefix;
		if (AppState.isLargeScreen()) {
			prefix = "/l-";
		} else if (AppState.isSmallScreen()) {
			prefix = "/s-";
		} else {
			prefix = "/m-";
		}
		String[] icons = { "update.png", "exit.png", "logout.png" };
		String[] labels = { "symbol.whatHappendRecently", "symbol.exit", "symbol.logout" };
		for (int i = 0; i < icons.length; i++) {
			Image image = null;
			try {
				image = Image.createImage(prefix + icons[i]);
			} catch (IOException e) {
			}
			// Actions 1, 2 and 3 call updateRecentContests, confirmExit and confirmLogout. Without the
			// icon the label is drawn.
			add(new MenuItemCommand((byte) (i + 1), owner, null, image, 0,
					MessageBundle.getMessage(labels[i]), Styles.tabIconStyle));
		}
	}

	protected void layout(int firstLineWidth, int availWidth, int availHeight) {
		ensureStyled();
		layoutHorizontal(availWidth, availWidth, availHeight);
	}

	/**
	 * Getting the focus focuses the first button when none is.
	 */
	public Attributes focus(Attributes focusStyle, int direction) {
		Attributes old = super.focus(focusStyle, direction);
		if (getFocusIndex() == -1) setFocusIndex(0, false);
		return old;
	}

	/**
	 * LEFT and RIGHT move between the buttons; other keys are left to the parent.
	 */
	protected boolean handleKey(int keyCode, int gameAction) {
		if (gameAction != Canvas.LEFT && gameAction != Canvas.RIGHT) return false;
		int index = getFocusIndex() + (gameAction == Canvas.RIGHT ? 1 : -1);
		if (index < 0 || index >= size()) return false;
		setFocusIndex(index, false);
		return true;
	}

	/**
	 * Runs the focused button's action.
	 */
	public void refresh() {
		int index = getFocusIndex();
		if (index != -1) {
			((MenuItemCommand) getItemAt(index)).execute();
		}
	}
}
