/*
 * Menu of six account and app options. execute maps the selected row index to a screen, except row
 * 1, which sends a BalanceRequest through a SendingScreen and keeps it in decoder. The reply comes
 * back to onMessageParsed, which parses it with that same decoder. The deactivation command
 * restarts the MIDlet.
 */
package unnamed;

import java.io.IOException;

public class MoreOptionsMenu extends ServerResponseScreen {
	private Parent parent;
	private MessageCodec decoder;

	public MoreOptionsMenu(Parent parent) {
		super(MessageBundle.getMessage("header.moreOptions"), 3);
		setSelectCommand((StyledCommand) null);
		this.parent = parent;
		buildMenu();
	}

	private void buildMenu() {
		// The order of these labels must match the case numbers in execute: 0 change account, 1
		// balance, 2 messages, 3 settings, 4 guide, and the default case for the last row, about
		// us.
		String[] items = new String[] {
				MessageBundle.getMessage("menu.admin.changeAccount"),
				MessageBundle.getMessage("menu.admin.accountBalance"),
				MessageBundle.getMessage("menu.moreOptions.myMessages"),
				MessageBundle.getMessage("menu.moreOptions.setting"),
				MessageBundle.getMessage("menu.moreOptions.guid"),
				MessageBundle.getMessage("menu.moreOptions.aboutUs"), };
		for (byte i = 0; i < items.length; i++) {
			addItem(items[i], null, Styles.menuEntry);
		}
		addCommand(Commands.backCommand);
		addCommand(Commands.deactivationAccountCommand);
		setCommandListener(this);
	}

	public void execute(StyledCommand c, Parent d) {
		if (c == Commands.backCommand) {
			showScreen(parent);
		} else if (c == Commands.deactivationAccountCommand) {
			com.bravetia.mobileLeague.LeagueMIDlet.getInstance().restartMIDlet();
		} else {
			switch (getSelectedIndex()) {
				case 0:
					showScreen(new ChangePasswordForm(this,
							MessageBundle.getMessage("header.changeAccount")));
					return;
				case 1:
					// Item 3's label goes into the request and item 2's label is passed to encode,
					// as in the password form. An IOException means nothing is sent.
					decoder = new BalanceRequest(AppState.getAnswerItem(3).getLabel());
					try {
						Packet message = decoder.buildRequest();
						new SendingScreen(message.encode(AppState.getAnswerItem(2)
								.getLabel()), this, message.getSequence());
					} catch (IOException e) {
					}
					return;
				case 2:
					showScreen(new MessageListScreen(this,
							MessageBundle.getMessage("header.myMessages")));
					return;
				case 3:
					showScreen(new SettingsMenu(this, MessageBundle
							.getMessage("header.setting")));
					return;
				case 4:
					// The guide screen is titled with the selected row's own label.
					showScreen(new AboutScreen(this, getItemLabel(getSelectedIndex())));
					return;
				default:
					showScreen(createAboutScreen());
					return;
			}
		}
	}

	private Parent createAboutScreen() {
		String[] labels = new String[] { MessageBundle.getMessage("body.project"),
				MessageBundle.getMessage("body.aboutMagfa"),
				MessageBundle.getMessage("body.aboutBraveTia") };
		String[] images;
		if (AppState.isSmallScreen()) {
			// Images depend on the small-screen flag. labels, images and layouts are parallel arrays
			// of length 3.
			images = new String[] { "no image", "/s-magfa.png", "/s-sy-logo.png" };
		} else {
			images = new String[] { "no image", "/magfa.png", "/sy-logo.png" };
		}
		int[] layouts = new int[] { 1, 1, 1 };
		return new TextForm(this, MessageBundle.getMessage("header.aboutUs"), labels,
				images, layouts);
	}

	public void onMessageParsed(Packet message, String remind,
			String newVersion) {
		// Only replies of version 15 are handled. On success the first parsed field is shown as
		// text, titled with the row that is selected when the reply arrives.
		if (message.getVersion() == 15) {
			Object[] response = decoder.parse(message.getPayload());
			String lines = (String) response[0];
			if (message.isSuccess()) {
				showScreen(new TextForm(this, getItemLabel(getSelectedIndex()), lines));
			} else {
				// Error code 42 is shown as an alert and any other code as an error.
				if (message.getErrorCode() == 42) {
					showAlert(null, lines, this);
				} else {
					showError(null, lines, this);
				}
			}
		}
	}
}
