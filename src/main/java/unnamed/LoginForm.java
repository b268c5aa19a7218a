/*
 * Collects a user name and password and either signs in with the server or checks them against the
 * stored answers. When isLogin is true, the login command always sends a LoginRequest. Otherwise
 * stored items 2 and 3 are compared first, and only a mismatch goes to the server. Replies arrive
 * in onResponseData: success saves the answers and opens the main menu, and error 46 leads to
 * password recovery. The forgot-password link calls handle, which fetches or reuses security
 * questions for the entered name.
 */
package unnamed;

import com.bravetia.mobileLeague.LeagueMIDlet;

import java.io.IOException;

public class LoginForm extends BaseResponseForm implements EventHandler
{
	/**
	 * Holds the last request sent; onResponseData parses the reply with it, so it must still be
	 * the request that produced that reply.
	 */
	private MessageCodec request;
	private boolean isLogin;
	private Parent previous;
	private boolean awaitingSwitch = false;
	/**
	 * Set together with securityQuestions, so it is non-null whenever the questions are.
	 */
	private String lastUserName;
	private SecurityQuestion[] securityQuestions;
	
	private TextField userNameField = new TextField(MessageBundle.getMessage("label.userName"), null, 20, 0, Styles.userNameStyle);
	private TextField passwordField = new TextField(MessageBundle.getMessage("label.password"), null, 12, 
		65536, Styles.passwordStyle);
	private TextItem forgotLink = new TextItem(null, MessageBundle.getMessage("param.foregotPassword"), Styles.linkStyle);
	
	public LoginForm(boolean isLogin, Parent previous)
	{
		super(MessageBundle.getMessage("header.login"));
		
		this.isLogin = isLogin;
		this.previous = previous;
		
		buildForm();
	}
	
	private void buildForm()
	{
		addItem(userNameField);
		addItem(passwordField);
		
		addItemWithLayout(forgotLink, Styles.linkStyle);
		forgotLink.setSelectCommand(Commands.selectCommand);
		forgotLink.setItemListener(this);
		
		// The login flow offers back to the previous screen, while the other flow offers exit
		// instead.
		if (isLogin) addCommand(Commands.backCommand);
		else addCommand(Commands.exitCommand);
		addCommand(Commands.loginCommand);
		
		setCommandListener(this);
	}
	
	/**
	 * Only the login command is validated, and the checks run in order so the first failure wins.
	 * Both fields are required and need at least four characters; for example, user name "abc"
	 * gets the invalid message plus a minimum-length line with 4.
	 */
	public String getCommandMessage(StyledCommand com)
	{
		String msg = null;
		if (com == Commands.loginCommand) {
			if (userNameField.getText().length() == 0) {
				msg = MessageBundle.formatMessage("error.isRequired",
				MessageBundle.getMessage("param.userName"));
			}
			else if (userNameField.getText().length() < 4) {
				String error = MessageBundle.formatMessage("error.invalid",
				 	MessageBundle.getMessage("param.userName"));
				msg = error + "\n" + MessageBundle.formatMessage("error.minimumLen", 
				 	MessageBundle.getMessage("param.userName"), String.valueOf(4));
			}
			else if (passwordField.getText().length() == 0) {
				msg = MessageBundle.formatMessage("error.isRequired",
				MessageBundle.getMessage("param.password"));

			}
			else if (passwordField.getText().length() < 4) {
				String error = MessageBundle.formatMessage("error.invalid",
				MessageBundle.getMessage("param.password"));
				msg = error + "\n" + MessageBundle.formatMessage("error.minimumLen",
				 	MessageBundle.getMessage("param.password"), String.valueOf(4));
			}
		
		}
		return msg;
	}
	
	/**
	 * Runs when the forgot-password link is selected.
	 */
	public void handle(StyledCommand c, Item item)
	{
		if (userNameField.getLength() == 0) {
			showAlert(null, MessageBundle.formatMessage("error.isRequired", MessageBundle.getMessage("param.userName")), this);
		} 
		else if (securityQuestions != null && lastUserName.equals(userNameField.getText())) {
			// questions already received for this user name
			showScreen(new SecureQuestionForm(
				MessageBundle.getMessage("header.retriveForegotPassword"), this, 
				userNameField.getText(), securityQuestions));
		}
		else {
			// Otherwise the questions are requested from the server, with the user name encoded
			// into the packet.
			request = new RecoveryQuestionsRequest();
			try {
				Packet packet = request.buildRequest();
				new SendingScreen(
					packet.encode(userNameField.getText()), 
					this, packet.getSequence());
			} 
			catch (IOException e) {
			}
		}
	}
	
	public void handleCommand(StyledCommand com, Parent disp)
	{
		
		// While awaitingSwitch is set, the next command only clears it: back reloads profiles and
		// stays on this form, and any other command opens a new main menu.
		if (awaitingSwitch) {
			awaitingSwitch = false;
			if (com == Commands.backCommand) {
				
				AppState.setAnswerItems(ProfileStore.loadProfiles());
				showScreen(this);
			}
			else {
				Parent menu = LeagueMIDlet.getInstance().getNewMainMenu();
				showScreen(menu);
			}
		}
		else {
			if (com == Commands.exitCommand) {
				
				showConfirm(null, MessageBundle.getMessage("message.exit"), 
					this);
			}
			else if (com == Commands.backCommand) {
				
				showScreen(previous);
			}
			else if (com == Commands.yesCommand) {
				
				LeagueMIDlet.getInstance().exit();
			}
			else if (com == Commands.loginCommand) {
				
				// Profiles are reloaded first, so the comparisons below read the saved answer
				// items.
				AppState.setAnswerItems(ProfileStore.loadProfiles());
				
				if (isLogin) {
					request = new LoginRequest(passwordField.getText());
					try {
						Packet packet = request.buildRequest();
						
						new SendingScreen(
							packet.encode(userNameField.getText()), 
							this, packet.getSequence());
					} 
					catch (IOException e) {
					}			
				}
				else {
					boolean ok = true;
					
					// Item 2's label holds the stored user name and item 3's label the password; a
					// mismatch in either falls through to a server login.
					SettingEntry entry = AppState.getAnswerItem(2);
					if (!entry.getLabel().equals(userNameField.getText())) {
						ok = false;
					}
					else {
						SettingEntry entry1 = AppState.getAnswerItem(3);
						if (!entry1.getLabel().equals(passwordField.getText())) {
							ok = false;
						}
					}
					
					Parent menu = LeagueMIDlet.getInstance().getNewMainMenu();
					
					if (ok) { // stored credentials match
						// An item 1 value of "no" marks an inactive account, which gets an alert
						// and stays here. Any other value enters external mode and opens the menu.
						SettingEntry entry3 = AppState.getAnswerItem(1);
						if (entry3.getValue().equals("no")) {
							showAlert(null, 
								MessageBundle.getMessage("alert.inactivated"), 
								this);
						}
						else {
							AppState.setMode(AppState.MODE_EXTERNAL);
							showScreen(menu);
						}
					}
					else {
						request = new LoginRequest(passwordField.getText());
						try {
							Packet packet = request.buildRequest();
							
							new SendingScreen(
								packet.encode(userNameField.getText()), 
								this, packet.getSequence());
						} 
						catch (IOException e) {
						}			
					}
				}
			}
			else {
				showScreen(this);
			}
		}
	}
	
	public void onResponseData(Packet packet, String remind, String newVersion)
	{
		// Version 13 is the login reply, matching the type LoginRequest is built with.
		if (packet.getVersion() == 13) {
			if (packet.isSuccess()) {
				byte[] payload = packet.getPayload();
				
				// The answer is the first element of the parsed array and is null if the payload
				// could not be read.
				Object[] parsed = (Object[]) request.parse(payload);
				String answer = (String) parsed[0];
				
				// A fresh login updates the user's answers and switches to external mode; the
				// other flow initialises the default answers instead.
				if (isLogin) {
					AppState.updateUserAnswers(userNameField.getText(), 
						passwordField.getText(), answer);
				
					AppState.setMode(AppState.MODE_EXTERNAL);
				}
				else {
					AppState.initDefaultAnswers(userNameField.getText(), 
						passwordField.getText(), answer);
				}
				
				// remind and newVersion must be non-null. A non-empty remind takes priority over
				// newVersion; when both are empty the main menu opens directly.
				if (!remind.equals("")) {
					showSuccess(null, remind, 
						LeagueMIDlet.getInstance().getNewMainMenu());
				}
				else if (!newVersion.equals("")) {
					AppState.showVersionMessage("", newVersion, 
						LeagueMIDlet.getInstance().getNewMainMenu());
				}
				else {
					LeagueMIDlet.getInstance().showNewMainMenu();
				}
			}
			else {
				// Error 46 on a login reply carries two security questions, read through
				// LoginRequest, so the cast relies on request still being that LoginRequest. The
				// questions are cached with the user name, so a later link press for the same name
				// reuses them. The shown form says the password is incorrect and offers the
				// recovery link.
				if (packet.getErrorCode() == 46) {
					securityQuestions = ((LoginRequest) request).parseRecoveryOptions(packet.getPayload());
					lastUserName = userNameField.getText();
					Form alert = buildRecoveryForm(
						MessageBundle.getMessage("header.retriveForegotPassword"), 
						securityQuestions, this);
					showScreen(alert);
				}
				else {
					PayloadReader reader = new PayloadReader(packet.getPayload());
					
					try {
						String errorMsg = reader.readEncodedShortString();
						
						// 0x2a shows an alert, every other code an error, and an unreadable text
						// the invalid-reply error (02). All return to this form.
						if (packet.getErrorCode() == 0x2a) {
							showAlert(null, errorMsg, this);			
						}
						else {
							showError(null,
								errorMsg, this);
						}
					} catch (IOException ex) {
						acceptText("02");
					}
				}
			}
		}
		else if (packet.getErrorCode() == 46) {
			securityQuestions = (SecurityQuestion[]) request.parse(packet.getPayload());
				
			lastUserName = userNameField.getText();
			Form alert = new SecureQuestionForm(MessageBundle.getMessage("header.retriveForegotPassword"), 
				this, userNameField.getText(), securityQuestions);
			showScreen(alert);
		}
		else {
			// Uses the same error display as the version-13 failure path.
			PayloadReader reader = new PayloadReader(packet.getPayload());
			
			try {
				String errorMsg = reader.readEncodedShortString();
				
				if (packet.getErrorCode() == 0x2a) {
					showAlert(null, errorMsg, this);			
				}
				else {
					showError(null,
						errorMsg, this);
				}
			} catch (IOException ex) {
				acceptText("02");
			}
		}
	}
	
	/**
	 * Builds the screen shown after a login error 46: an incorrect-password message, a spacer and
	 * a forgot-password link whose listener receives the questions. Back is handled by
	 * ReturnListener with this form and parent.
	 */
	private Form buildRecoveryForm(String title, SecurityQuestion[] questions, Parent parent)
	{
		Form form = new Form(title);
		form.addText(MessageBundle.formatMessage("error.incorrect", 
			MessageBundle.getMessage("param.password")), Styles.errorTextStyle);
		form.addItem(new Spacer(2, 4));
		
		TextItem forgotLink = new TextItem(null, MessageBundle.getMessage("param.foregotPassword"), Styles.linkStyle);
		forgotLink.setSelectCommand(Commands.emptyCommand);
		forgotLink.setItemListener(new ForgotPasswordListener(this, parent, questions));
		form.addItem(forgotLink);
		
		form.addCommand(Commands.backCommand);
		form.setCommandListener(new ReturnListener(this, parent));
		
		return form;
	}
	
	/**
	 * Empties both fields.
	 */
	public void clearFields()
	{
		userNameField.setText("");
		passwordField.setText("");
	}
	
	// accessors used by the recovery form listeners
	static TextField getUserNameField(LoginForm form)
	{
		return form.userNameField;
	}
	
	/**
	 * Like navigateTo, this only calls showScreen on the form.
	 */
	static void navigateBack(LoginForm form, Parent screen)
	{
		form.showScreen(screen);
	}
	
	static void navigateTo(LoginForm form, Parent screen)
	{
		form.showScreen(screen);
	}
}
