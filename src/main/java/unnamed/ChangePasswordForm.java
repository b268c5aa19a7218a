package unnamed;

import java.io.IOException;

/**
 * Changes the password and/or email. Answer items 2, 3 and 4 supply the user name, current
 * password and stored email.
 */
public class ChangePasswordForm extends BaseResponseForm {
	private TextField userNameField = new TextField(Messages
			.getMessage("label.userName"), null, 20, 131072,
			Styles.readOnlyField);
	private TextField currentPasswordField = new TextField(Messages
			.getMessage("label.currentPassword"), null, 12,
			65536, Styles.inputField);
	private TextField newPasswordField = new TextField(Messages
			.getMessage("label.newPassword"), null, 12, 65536,
			Styles.inputField);
	private TextField repeatPasswordField = new TextField(Messages
			.getMessage("label.repeateNewPassword"), null, 12,
			65536, Styles.inputField);
	private TextField emailField = new TextField(Messages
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
		userInfo = App.getAnswerItem(2);
		currentAccount = App.getAnswerItem(3);
		defaultAccount = App.getAnswerItem(4);
		userNameField.setValue(userInfo.getLabel());
		emailField.setValue(defaultAccount.getLabel());
		addItem(userNameField);
		addItem(currentPasswordField);
		addItem(newPasswordField);
		addItem(repeatPasswordField);
		addItem(emailField);
		addCommand(Commands.saveCommand);
		addCommand(Commands.backCommand);
		setCommandHandler((RequestHandler) this);
	}

	public void handleCommand(Command2 c, Parent d) {
		if (c == Commands.backCommand) {
			showScreen(parent);
		} else {
			submitChange();
		}
	}

	/**
	 * Returns the first failing check's message, or null when every check passes.
	 */
	public String getCommandMessage(Command2 c) {
		String message = null;
		String s1;
		if (currentPasswordField.getValue().length() == 0) {
			s1 = Messages.getMessage("param.currentPassword");
			message = Messages.formatMessage("error.isRequired", s1);
		} else if (!currentPasswordField.getValue().equals(currentAccount.getLabel())) {
			s1 = Messages.getMessage("param.currentPassword");
			message = Messages.formatMessage("error.invalid", s1);
		} else if (newPasswordField.getValue().length() > 0
				&& newPasswordField.getValue().length() < 4) {
			s1 = Messages.getMessage("param.newPassword");
			String s2 = String.valueOf(4);
			message = Messages.formatMessage("error.invalid", s1) + "\n"
					+ Messages.formatMessage("error.minimumLen", s1, s2);
		} else if (currentAccount.getLabel().equals(newPasswordField.getValue())) {
			s1 = Messages.getMessage("param.newPassword");
			String s2 = Messages.getMessage("param.currentPassword");
			message = Messages.formatMessage("error.areSame", s1, s2);
		} else if (newPasswordField.getValue().length() > 0
				&& repeatPasswordField.getValue().length() == 0) {
			s1 = Messages.getMessage("param.repeateNewPassword");
			message = Messages.formatMessage("error.isRequired", s1);
		} else if (newPasswordField.getValue().length() > 0
				&& !newPasswordField.getValue().equals(repeatPasswordField.getValue())) {
			s1 = Messages.getMessage("param.newPassword");
			String s2 = Messages.getMessage("param.repeateNewPassword");
			message = Messages.formatMessage("error.notSame", s1, s2);
		} else if (emailField.getValue().length() > 0
				&& !TextUtils2.isValidEmail(emailField.getValue())) {
			s1 = Messages.getMessage("param.email");
			message = Messages.formatMessage("error.invalid", s1);
		} else if (newPasswordField.getValue().length() == 0
				&& (emailField.getValue().length() == 0 || emailField
						.getValue().equals(defaultAccount.getLabel()))) {
			s1 = Messages.getMessage("param.request");
			message = Messages.formatMessage("error.invalid", s1);
		}
		return message;
	}

	private void submitChange() {
		try {
			String email;
			// An unchanged email is sent as an empty string.
			if (emailField.getValue().equals(defaultAccount.getLabel())) {
				email = "";
			} else {
				email = emailField.getValue();
			}
			request = new ChangePasswordRequest(currentAccount.getLabel(),
					newPasswordField.getValue(), email);
			Packet message = request.readMessage();
			new SendingScreen(message.encode(userInfo.getLabel()), this, message
					.getSequence());
		} catch (IOException exception) {
		}
	}

	public void onMessageParsed(Packet packet, String msd, String msdTwoNum) {
		String message = null;
		PayloadReader reader = null;
		// Replies of another kind are ignored. If the text cannot be read, the exception's message
		// is shown instead.
		if (packet.getVersion() == request.getKind()) {
			if (packet.isSuccess()) {
				byte[] payload = packet.getPayload();
				reader = new PayloadReader(payload);
				try {
					message = reader.readEncodedShortString();
				} catch (IOException e) {
					message = e.getMessage();
				}
				request.parse(null);
				if (!msdTwoNum.equals("")) {
					App.showVersionMessage(message, msdTwoNum, parent);
				} else {
					showSuccess(null, message + msd, parent);
				}
			} else {
				reader = new PayloadReader(packet.getPayload());
				try {
					message = reader.readEncodedShortString();
				} catch (IOException e) {
					message = e.getMessage();
				}
				// Error code 42 is shown as a warning and any other code as an error.
				if (packet.getErrorCode() == 42) {
					showWarning(null, message, parent);
				} else {
					showError(null, message, parent);
				}
			}
		}
	}
}
