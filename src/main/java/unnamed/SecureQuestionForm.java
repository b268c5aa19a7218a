package unnamed;

import java.io.IOException;

/**
 * The two security questions. In recovery (user name and the server's questions given) it asks
 * for the answers, sends them in one RecoveryAnswersRequest (kind 17, the answers joined by a newline,
 * encoded with the user name) and shows the reply. From RegisterForm it lets the user set both
 * questions and their answers and hands them back through RegisterForm.setSecureQuestions: one
 * SecurityQuestion per question, type 1 or 2, text = question, a newline, answer.
 */
public class SecureQuestionForm extends BaseResponseForm
{
	private Parent back;
	private RegisterForm register;
	private String userName;
	private TextField[] questionFields;
	private TextField[] answerFields = new TextField[2];
	private MessageCodec request;

	/**
	 * Recovery: shows the server's questions and asks for their answers.
	 */
	public SecureQuestionForm(String title, Parent back, String userName, SecurityQuestion[] questions)
	{
		super(title);
		this.back = back;
		this.userName = userName;
		addText(MessageBundle.getMessage("message.gatePasswordMessage"), Styles.textStyle);
		for (int i = 0; i < 2; i++) {
			addText(MessageBundle.getMessage(i == 0 ? "label.firstQuestion" : "label.secondQuestion")
				+ questions[i].getText(), Styles.labelStyle);
			answerFields[i] = new TextField(MessageBundle.getMessage("label.answer"), null, 30, 0, Styles.inputField);
			addItem(answerFields[i]);
		}
		addCommand(Commands.backCommand);
		addCommand(Commands.continueCommand);
		setCommandListener(this);
	}

	/**
	 * Registration: the user writes both questions and answers; earlier ones are shown again.
	 */
	public SecureQuestionForm(String title, RegisterForm back, SecurityQuestion[] questions)
	{
		super(title);
		this.back = back;
		this.register = back;
		questionFields = new TextField[2];
		addText(MessageBundle.getMessage("message.secureQuestionAlert"), Styles.textStyle);
		for (int i = 0; i < 2; i++) {
			String question = null, answer = null;
			if (questions != null) {
				String text = questions[i].getText();
				int cut = text.indexOf('\n');
				question = text.substring(0, cut);
				answer = text.substring(cut + 1);
			}
			questionFields[i] = new TextField(MessageBundle.getMessage(i == 0 ? "label.firstQuestion" : "label.secondQuestion"),
				question, 60, 0, Styles.inputField);
			answerFields[i] = new TextField(MessageBundle.getMessage("label.answer"), answer, 30, 0, Styles.inputField);
			addItem(questionFields[i]);
			addItem(answerFields[i]);
		}
		addCommand(Commands.backCommand);
		addCommand(Commands.saveCommand);
		setCommandListener(this);
	}

	/**
	 * Back always passes. Otherwise the first empty question, then the first empty answer, is
	 * reported.
	 */
	public String getCommandMessage(StyledCommand cmd)
	{
		if (cmd == Commands.backCommand) return null;
		if (questionFields != null) {
			if (questionFields[0].getLength() == 0) return MessageBundle.getMessage("param.selectFirstQuestion");
			if (answerFields[0].getLength() == 0) return MessageBundle.getMessage("param.answerFirstQuestion");
			if (questionFields[1].getLength() == 0) return MessageBundle.getMessage("param.selectSecondQuestion");
		} else if (answerFields[0].getLength() == 0) {
			return MessageBundle.getMessage("param.answerFirstQuestion");
		}
		if (answerFields[1].getLength() == 0) return MessageBundle.getMessage("param.answerSecondQuestion");
		return null;
	}

	public void handleCommand(StyledCommand cmd, Parent source)
	{
		if (cmd == Commands.backCommand) {
			showScreen(back);
		} else if (register != null) {
			SecurityQuestion[] chosen = new SecurityQuestion[2];
			for (int i = 0; i < 2; i++) {
				chosen[i] = new SecurityQuestion((byte) (i + 1),
					questionFields[i].getText() + "\n" + answerFields[i].getText());
			}
			register.setSecureQuestions(chosen);
			showScreen(back);
		} else {
			request = new RecoveryAnswersRequest(answerFields[0].getText() + "\n" + answerFields[1].getText());
			try {
				Packet packet = request.buildRequest();
				new SendingScreen(packet.encode(userName), this, packet.getSequence());
			} catch (IOException e) {
			}
		}
	}

	/**
	 * Only the kind 17 reply is handled. Success shows the password the server sent and returns to
	 * the back screen; code 42 is an alert and other codes an error, both returning here.
	 */
	public void onResponseData(Packet packet, String remind, String newVersion)
	{
		if (packet.getVersion() != 17) return;
		if (packet.isSuccess()) {
			Object[] parsed = request.parse(packet.getPayload());
			String text = MessageBundle.getMessage("param.yourPassword") + ": "
				+ (parsed == null ? "" : (String) parsed[0]);
			if (!newVersion.equals("")) {
				AppState.showVersionMessage(text, newVersion, back);
			} else {
				showSuccess(null, text + remind, back);
			}
		} else {
			String message;
			try {
				message = new PayloadReader(packet.getPayload()).readEncodedShortString();
			} catch (IOException e) {
				message = e.getMessage();
			}
			if (packet.getErrorCode() == 42) {
				showAlert(null, message, this);
			} else {
				showError(null, message, this);
			}
		}
	}
}
