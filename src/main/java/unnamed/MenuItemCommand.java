/*
 * Image item that keeps an action code and a ContestHeaderListener, and on execute forwards the
 * code to one of the listener's methods.
 */
package unnamed;

import javax.microedition.lcdui.Image;

public class MenuItemCommand extends ImageItem {
	private byte action;
	private ContestHeaderListener handler;

	public MenuItemCommand(byte action, ContestHeaderListener aListener, String label,
			Image image, int layout, String altText, Attributes style) {
		super(label, image, layout, altText, style);
		this.action = action;
		handler = aListener;
	}

	/**
	 * Actions 1, 2 and 3 call updateRecentContests, confirmExit and confirmLogout. Any other value
	 * does nothing.
	 */
	public void execute() {
		switch (action) {
			case 1:
				handler.updateRecentContests();
				break;
			case 2:
				handler.confirmExit();
				break;
			case 3:
				handler.confirmLogout();
				break;
		}
	}

	/**
	 * Exposes the inherited enabled field without changing it.
	 */
	public boolean isEnabled() {
		return enabled;
	}
}
