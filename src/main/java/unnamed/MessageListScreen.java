/*
 * Lists the message strings held by AppState in shortened form and opens the full text of a
 * selected one in a TextForm. The get-latest command sends a StringListRequest. A successful reply
 * is parsed with that request, and the rows are rebuilt from AppState afterwards.
 */
package unnamed;

import java.io.IOException;

public class MessageListScreen extends ServerResponseScreen {

    /**
     * The same array the rows were built from, so a row index gives the matching full text.
     */
    private String[] messages;
    private Parent returnScreen;
    private MessageCodec loader;

    public MessageListScreen(Parent returnScreen, String headerText) {
        super(headerText, 3);
        this.returnScreen = returnScreen;
        loadMessages();
        addCommand(Commands.backCommand);
        addCommand(Commands.getLatestMessageCommand);
        setCommandListener(this);
    }

    private void loadMessages() {
        messages = AppState.getStrings();
        if (messages != null) {
            for (int i = 0; i < messages.length; i++) {
                String message = messages[i];
                message = StringUtils.abbreviate(message);
                addItem(message, null, Styles.upcomingStyle);
            }
            setSelectCommand(Commands.selectCommand);
        } else {
            addItem(MessageBundle.getMessage("message.noLatestMessages"), null,
                    Styles.emptyStyle);
            setSelectCommand(null);
        }
    }

    public void execute(StyledCommand cmd, Parent target) {
        if (cmd == Commands.backCommand) {
            showScreen(returnScreen);
        } else if (cmd == Commands.getLatestMessageCommand) {
            refreshList();
        } else if (cmd == Commands.selectCommand) {
            int index = getSelectedIndex();
            String fullMessage = messages[index];
            TextForm form =
                new TextForm(this, this.getTitle(), fullMessage);
            showScreen(form);
        }
    }

    public void refreshList() {
        try {
            // The request is kept in loader so onMessageParsed can parse the reply with it. An
            // IOException sends nothing and shows nothing.
            loader = new StringListRequest();
            Packet request = loader.buildRequest();
            byte[] encodedRequest =
                    request.encode(AppState.getAnswerItem(2).getLabel());
            SendingScreen sendingScreen =
                new SendingScreen(encodedRequest, this, request.getSequence());
        } catch (IOException e) {
        }
    }

    public void onMessageParsed(Packet response, String remind,
                               String newVersion) {
        PayloadReader reader;
        if (response.isSuccess()) {
            byte[] payload = response.getPayload();
            // loader is the request stored by refreshList, which must run before a reply arrives.
            loader.parse(payload);
            rebuild();
            loadMessages();
            // A non-empty newVersion shows the version message. Otherwise remind is
            // appended to the success text.
            if (!newVersion.equals("")) {
                AppState.showVersionMessage(MessageBundle.formatMessage("message.successfullOperation",
                                                                        MessageBundle.getMessage("param.updateMyMessags")),
                                            newVersion, this);
            } else {
                String message =
                    MessageBundle.formatMessage("message.successfullOperation",
                                                MessageBundle.getMessage("param.updateMyMessags")) +
                    remind;
                showSuccess(null, message, this);
            }
        } else {
            reader = new PayloadReader(response.getPayload());
            try {
                String errorMessage =
                        reader.readEncodedShortString();
                // Error code 42 is shown as an alert, other codes as errors. An unreadable error
                // text shows the invalid-reply error (02).
                if (response.getErrorCode() == 42) {
                    showAlert(null, errorMessage, this);
                } else {
                    showError(null, errorMessage, this);
                }
            } catch (IOException ex) {
                acceptText("02");
            }
        }
    }
}
