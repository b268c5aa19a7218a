package unnamed;

import javax.microedition.lcdui.Image;

public class MenuItemCommand extends ImageItem {
	private byte action;
	private Callback2 handler;

	public MenuItemCommand(byte action, Callback2 aListener, String label,
			Image image, int layout, String altText, Attributes style) {
		super(label, image, layout, altText, style);
		this.action = action;
		handler = aListener;
	}

	/**
	 * Actions 1, 2 and 3 call start, finish and cancel. Any other value does nothing.
	 */
	public void execute() {
		switch (action) {
			case 1:
				handler.onStart();
				break;
			case 2:
				handler.onFinish();
				break;
			case 3:
				handler.onCancel();
				break;
		}
	}

	public boolean isEnabled() {
		return enabled;
	}
}
