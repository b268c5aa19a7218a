/*
 * Collects a user name, password, repeated password, optional email and security questions, and
 * submits them as a registration request. `getCommandMessage` validates the fields when
 * create-account is chosen. Choosing the question row opens `SecureQuestionForm`, which returns
 * its answers through `setSecureQuestions`. `submitRegistration` keeps the session it builds, and
 * `onResponseData` uses that session to match the reply before showing the main menu or an error.
 * A reply can only be handled after a submit has set `session`.
 */
package unnamed;

import com.bravetia.mobileLeague.LeagueMIDlet;

import java.io.IOException;

public class RegisterForm extends BaseResponseForm implements EventHandler {

	private TextField userNameField;
	private TextField passwordField;
	private TextField repeatPasswordField;
	private TextField emailField;
	private TextItem secureQuestionField;

	private MessageCodec session;
	private Parent returnScreen;
	private SecurityQuestion[] secureQuestions;

	public RegisterForm (Parent returnScreen) {

		super (MessageBundle.getMessage ("header.registerForm"));

		userNameField = new TextField (MessageBundle.getMessage ("label.userName"),
				null,
				20,
				0,
				Styles.textAttributes);
		passwordField = new TextField (MessageBundle.getMessage ("label.password"),
				null,
				12,
				65536,
				Styles.passwordAttributes);
		repeatPasswordField = new TextField (MessageBundle.getMessage ("label.repeatePassword"),
				null,
				12,
				65536,
				Styles.passwordAttributes);
		emailField = new TextField (MessageBundle.getMessage ("label.email"),
				null,
				40,
				1,
				Styles.textAttributes);
		secureQuestionField = new TextItem (null, MessageBundle.getMessage ("param.secureQuestion"));

		// `returnScreen` is the screen that the back command shows again.
		this.returnScreen = returnScreen;
		buildForm ();
	}

	private void buildForm () {
		addItem (userNameField);
		addItem (passwordField);
		addItem (repeatPasswordField);
		addItem (emailField);
		addText (MessageBundle.getMessage ("message.secureQuestionAlert"), Styles.alertAttributes);
		addItemWithLayout (secureQuestionField, Styles.secureQuestionAttributes);
		// Selecting the question row raises `setSecureQuestionCommand`, which `handle` answers.
		secureQuestionField.setSelectCommand (Commands.setSecureQuestionCommand);
		secureQuestionField.setItemListener (this);

		addCommand (Commands.backCommand);
		addCommand (Commands.createAccountCommand);

		setCommandListener (this);
	}

	public String getCommandMessage (StyledCommand command) {
		String errorMessage = null;

		// The checks run in field order and return only the first failure; null means valid, or a
		// command other than create-account. Example: user name "abc" gives the invalid message, a
		// newline, and the minimum-length message with 4.
		if (command == Commands.createAccountCommand) {
			if (userNameField.getText ().length () == 0) {
				errorMessage = MessageBundle.formatMessage ("error.isRequired",
						MessageBundle.getMessage ("param.userName"));
			} else if (userNameField.getText ().length () < 4) {
				errorMessage = MessageBundle.formatMessage ("error.invalid",
						MessageBundle.getMessage ("param.userName"));
				errorMessage = errorMessage
						+ "\n"
						+ MessageBundle.formatMessage ("error.minimumLen",
								MessageBundle.getMessage ("param.userName"),
								String.valueOf (4));
			} else if (passwordField.getText ().length () == 0) {
				errorMessage = MessageBundle.formatMessage ("error.isRequired",
						MessageBundle.getMessage ("param.password"));
			} else if (passwordField.getText ().length () < 4) {
				errorMessage = MessageBundle.formatMessage ("error.invalid",
						MessageBundle.getMessage ("param.password"));
				errorMessage = errorMessage
						+ "\n"
						+ MessageBundle.formatMessage ("error.minimumLen",
								MessageBundle.getMessage ("param.password"),
								String.valueOf (4));
			} else if (repeatPasswordField.getText ().length () == 0) {
				errorMessage = MessageBundle.formatMessage ("error.isRequired",
						MessageBundle.getMessage ("param.repeatePassword"));
			} else if (!repeatPasswordField.getText ().equals (passwordField.getText ())) {
				errorMessage = MessageBundle.formatMessage ("error.notSame",
						MessageBundle.getMessage ("param.password"),
						MessageBundle.getMessage ("param.repeatePassword"));
			} else if (emailField.getText ().length () > 0
					&& !StringUtils.isValidEmail (emailField.getText ())) {
				errorMessage = MessageBundle.formatMessage ("error.invalid",
						MessageBundle.getMessage ("param.email"));
			}
		}

		return errorMessage;
	}

	public void handle (StyledCommand command, Item item) {
		if (command == Commands.setSecureQuestionCommand) {
			showScreen (new SecureQuestionForm (MessageBundle.getMessage ("header.setSecureQuestion"),
					this,
					secureQuestions));
		}
	}

	public void handleCommand (StyledCommand command, Parent screen) {
		if (command == Commands.backCommand) {
			showScreen (returnScreen);
		} else if (command == Commands.createAccountCommand) {
			submitRegistration ();
		} else {
			showScreen (this);
		}
	}

	public void setSecureQuestions (SecurityQuestion[] secureQuestions) {
		this.secureQuestions = secureQuestions;
	}

	private void submitRegistration () {
		try {
			// Kept in a field so `onResponseData` can check that the reply's version matches this
			// session's kind.
			session = new RegistrationSession (userNameField.getText (),
					passwordField.getText (),
					emailField.getText (),
					secureQuestions);

			Packet packet = session.buildRequest ();

			// The encoded packet goes to `SendingScreen`, which receives this form to call back
			// and the sequence number.
			new SendingScreen (packet.encode (userNameField.getText ()),
					this,
					packet.getSequence ());
		} catch (IOException ex) {}
	}

	/**
	 * Handles a received packet.
	 */
	public void onResponseData (final Packet packet,
			final String remind, final String newVersion) {
		String message;
		// Replies whose version does not match the pending session's kind are ignored.
		if (packet.getVersion () != session.getKind ()) {
			return;
		}
		if (packet.isSuccess ()) {
			byte[] payload = packet.getPayload ();
			PayloadReader in = new PayloadReader (payload);

			try {
				// On success or failure the first encoded short string in the payload is the
				// message shown; if reading fails, the exception text is used instead.
				message = in.readEncodedShortString ();
			} catch (IOException ex) {
				message = ex.getMessage ();
			}

			// The new account is kept for this session, as a server log in from LoginForm keeps it.
			AppState.initDefaultAnswers (userNameField.getText (),
					passwordField.getText (),
					emailField.getText ());
			Parent welcomeScreen = LeagueMIDlet.getInstance ().getNewMainMenu ();

			// A non-empty newVersion shows the version message; otherwise remind is appended
			// to the success text.
			if (!newVersion.equals ("")) {
				AppState.showVersionMessage (message, newVersion, welcomeScreen);
			} else {
				showSuccess (null, message + remind, welcomeScreen);
			}

		} else {
			PayloadReader in = new PayloadReader (packet.getPayload ());
			try {
				message = in.readEncodedShortString ();
			} catch (IOException ex) {
				message = ex.getMessage ();
			}

			// Error code 42 is shown as an alert and other codes as an error; both return to this
			// form so the user can retry.
			if (packet.getErrorCode () == 42)
				showAlert (null, message, this);
			else {
				showError (null, message, this);
			}

		}
	}
}
