/*
 * Form that shows a gauge and a label while a request is in progress, with a cancel command whose
 * handling goes to the given listener. The mode constructors choose one of two sets of three
 * localised messages, and updateWaitText switches the label to one of them by index.
 */
package unnamed;

public class WaitDialog extends BaseForm {

    /**
     * Blank lines placed above the gauge.
     */
    private String separator = "\n  \n ";
    private String lineBreak = "\n ";
    private String[] messages;

    private TextItem waitLabel;
    private byte mode;
    private int counter = 0;

    private String[] smsMessages = new String[]{
        MessageBundle.getMessage("alert.sms.wait1"),
        MessageBundle.getMessage("alert.sms.wait2"),
        MessageBundle.getMessage("alert.sms.wait3")
    };

    private String[] waitMessages = new String[]{
        MessageBundle.getMessage("alert.wait2"),
        MessageBundle.getMessage("alert.wait1"),
        MessageBundle.getMessage("alert.wait3")
    };

    /**
     * Title-only dialog: it has no cancel command and no message array, so it only shows the given
     * text.
     */
    public WaitDialog(String title) {
        super(null);
        waitLabel = new TextItem("", title);
        GaugeItem gauge = new GaugeItem(null, false, -1,
                2, Styles.gaugeStyle);

        addText(separator, Styles.textStyle);

        addItem(gauge);
        addItemWithLayout(waitLabel, Styles.labelStyle);

    }

    public WaitDialog(byte mode, RequestHandler nextScreen) {
        super(null);

        // Mode 0 picks the SMS messages; any other value picks the general wait messages.
        messages = (mode == 0) ? smsMessages : waitMessages;
        this.mode = mode;

        String title = messages[0];

        waitLabel = new TextItem("", title);
        GaugeItem gauge = new GaugeItem(null, false, -1,
                2, Styles.gaugeStyle);

        addText(separator, Styles.textStyle);
        addItem(gauge);
        addItemWithLayout(waitLabel, Styles.labelStyle);
        addCommand(Commands.cancelCommand);
        setCommandListener(nextScreen);
    }

    public void handleCommand(StyledCommand command, Parent parent) {
    }

    /**
     * Wait dialogs do not handle 'messages' that are attached to them
     * @param command Command to get the message from. If there is any
     * @return always null
     */
    public String getCommandMessage(StyledCommand command) {
        return null;
    }

    public WaitDialog(byte mode, RequestHandler nextScreen, String initialMessage, String lastMessage, Attributes attributes) {
        super(null, attributes);

        messages = (mode == 0) ? smsMessages : waitMessages;

        // Must be set before setMessages, which branches on it.
        this.mode = mode;

        setMessages(initialMessage, lastMessage);
        String title = messages[0];

        waitLabel = new TextItem("", title);

        GaugeItem gauge = new GaugeItem(null, false, -1,
                2, Styles.gaugeStyle);

        addText(separator, Styles.textStyle);
        addItem(gauge);
        addText(lineBreak, Styles.textStyle);
        addItemWithLayout(waitLabel, Styles.labelStyle);

        addCommand(Commands.cancelCommand);
        setCommandListener(nextScreen);
    }

    public void setMessages(String messageOne, String messageTwo) {
        if (mode == 1) {
            // Mode 1 shows the last message at every step; other modes keep the middle message and
            // replace the first and last entries of this instance's own array.
            messages = new String[]{messageTwo, messageTwo, messageTwo};
        } else {
            messages[0] = messageOne;
            messages[2] = messageTwo;
        }
    }

    public void updateWaitText(int index) {
        // The message arrays hold three entries, so index must be 0 to 2.
        waitLabel.setText(messages[index]);
    }
}
