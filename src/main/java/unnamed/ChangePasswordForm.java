/*
 * Account form that lets the user change the password, the email, or both. Fields are prefilled
 * from AppState answer items: item 2's label is the user name, item 3's is the password the
 * current-password entry must match, and item 4's is the stored email. getCommandMessage reports
 * the first broken input rule, or null. The save command goes to submitChange, which builds a
 * ChangePasswordRequest, encodes it with the user name and hands it to a SendingScreen. The reply
 * arrives in onResponseData, which reads the request field that submitChange sets, so a reply can
 * only be handled after a submit.
 */
package unnamed;

import java.io.IOException;

public class ChangePasswordForm extends BaseResponseForm {
	private TextField userNameField = new TextField(MessageBundle
			.getMessage("label.userName"), null, 20, 131072,
			Styles.readOnlyField);
	private TextField currentPasswordField = new TextField(MessageBundle
			.getMessage("label.currentPassword"), null, 12,
			65536, Styles.inputField);
	private TextField newPasswordField = new TextField(MessageBundle
			.getMessage("label.newPassword"), null, 12, 65536,
			Styles.inputField);
	private TextField repeatPasswordField = new TextField(MessageBundle
			.getMessage("label.repeateNewPassword"), null, 12,
			65536, Styles.inputField);
	private TextField emailField = new TextField(MessageBundle
			.getMessage("label.email"), null, 40, 1, Styles.inputField);
	private Parent parent;
	private SettingEntry userInfo;
	private SettingEntry currentAccount;
	private SettingEntry defaultAccount;
	private MessageCodec request;

	public ChangePasswordForm(Parent parent, String title) {
		super(title);
		this.parent = parent;
		loadFields();
	}

	private void loadFields() {
		// These entries are read once, when the form is built, so later changes in AppState show
		// only in a newly created form.
		userInfo = AppState.getAnswerItem(2);
		currentAccount = AppState.getAnswerItem(3);
		defaultAccount = AppState.getAnswerItem(4);
		userNameField.setText(userInfo.getLabel());
		emailField.setText(defaultAccount.getLabel());
		addItem(userNameField);
		addItem(currentPasswordField);
		addItem(newPasswordField);
		addItem(repeatPasswordField);
		addItem(emailField);
		addCommand(Commands.saveCommand);
		addCommand(Commands.backCommand);
		setCommandListener(this);
	}

	/**
	 * Any command other than back is treated as save.
	 */
	public void handleCommand(StyledCommand c, Parent d) {
		if (c == Commands.backCommand) {
			showScreen(parent);
		} else {
			submitChange();
		}
	}

	/**
	 * Rules are checked in order and only the first failing one is reported; null means the input
	 * is accepted. Example: a correct current password and the new password "abc" give the invalid
	 * and minimum-length-4 messages together, even when the repeat field is empty.
	 */
	public String getCommandMessage(StyledCommand c) {
		String message = null;
		String s1;
		if (currentPasswordField.getText().length() == 0) {
			s1 = MessageBundle.getMessage("param.currentPassword");
			message = MessageBundle.formatMessage("error.isRequired", s1);
		} else if (!currentPasswordField.getText().equals(currentAccount.getLabel())) {
			s1 = MessageBundle.getMessage("param.currentPassword");
			message = MessageBundle.formatMessage("error.invalid", s1);
		} else if (newPasswordField.getText().length() > 0
				&& newPasswordField.getText().length() < 4) {
			// An empty new password passes this rule, since only the email may be changing.
			s1 = MessageBundle.getMessage("param.newPassword");
			String s2 = String.valueOf(4);
			message = MessageBundle.formatMessage("error.invalid", s1) + "\n"
					+ MessageBundle.formatMessage("error.minimumLen", s1, s2);
		} else if (currentAccount.getLabel().equals(newPasswordField.getText())) {
			// The current password has already matched and is non-empty, so this only catches a
			// non-empty new password equal to it.
			s1 = MessageBundle.getMessage("param.newPassword");
			String s2 = MessageBundle.getMessage("param.currentPassword");
			message = MessageBundle.formatMessage("error.areSame", s1, s2);
		} else if (newPasswordField.getText().length() > 0
				&& repeatPasswordField.getText().length() == 0) {
			s1 = MessageBundle.getMessage("param.repeateNewPassword");
			message = MessageBundle.formatMessage("error.isRequired", s1);
		} else if (newPasswordField.getText().length() > 0
				&& !newPasswordField.getText().equals(repeatPasswordField.getText())) {
			s1 = MessageBundle.getMessage("param.newPassword");
			String s2 = MessageBundle.getMessage("param.repeateNewPassword");
			message = MessageBundle.formatMessage("error.notSame", s1, s2);
		} else if (emailField.getText().length() > 0
				&& !StringUtils.isValidEmail(emailField.getText())) {
			s1 = MessageBundle.getMessage("param.email");
			message = MessageBundle.formatMessage("error.invalid", s1);
		} else if (newPasswordField.getText().length() == 0
				&& (emailField.getText().length() == 0 || emailField
						.getText().equals(defaultAccount.getLabel()))) {
			// With no new password, the email must be non-empty and differ from the stored one,
			// otherwise there is no request to send.
			s1 = MessageBundle.getMessage("param.request");
			message = MessageBundle.formatMessage("error.invalid", s1);
		}
		return message;
	}

	/**
	 * An unchanged email is sent as an empty string, and an empty new password is sent as it is.
	 * An IOException from building or encoding ends the method without creating a SendingScreen.
	 */
	private void submitChange() {
		try {
			String email;
			if (emailField.getText().equals(defaultAccount.getLabel())) {
				email = "";
			} else {
				email = emailField.getText();
			}
			request = new ChangePasswordRequest(currentAccount.getLabel(),
					newPasswordField.getText(), email);
			Packet message = request.buildRequest();
			new SendingScreen(message.encode(userInfo.getLabel()), this, message
					.getSequence());
		} catch (IOException exception) {
		}
	}

	public void onResponseData(Packet packet, String remind, String newVersion) {
		String message = null;
		PayloadReader reader = null;
		// Replies whose version differs from the request's kind are ignored.
		if (packet.getVersion() == request.getKind()) {
			if (packet.isSuccess()) {
				byte[] payload = packet.getPayload();
				reader = new PayloadReader(payload);
				try {
					// If the text cannot be read, the exception's message is shown in place of the
					// server text.
					message = reader.readEncodedShortString();
				} catch (IOException e) {
					message = e.getMessage();
				}
				request.parse(null);
				// A non-empty newVersion routes the message to the version notice; otherwise
				// remind is appended to the success text.
				if (!newVersion.equals("")) {
					AppState.showVersionMessage(message, newVersion, parent);
				} else {
					showSuccess(null, message + remind, parent);
				}
			} else {
				reader = new PayloadReader(packet.getPayload());
				try {
					message = reader.readEncodedShortString();
				} catch (IOException e) {
					message = e.getMessage();
				}
				// Error code 42 is shown as an alert and any other code as an error.
				if (packet.getErrorCode() == 42) {
					showAlert(null, message, parent);
				} else {
					showError(null, message, parent);
				}
			}
		}
	}
}
