/*
 * Event handler that opens a SecureQuestionForm for the user name currently typed into the login
 * form, passing on the security questions and the parent screen.
 */
package unnamed;

final class ForgotPasswordListener implements EventHandler {

    private final Parent parent;
    private final SecurityQuestion[] items;
    private final LoginForm target;

    ForgotPasswordListener(LoginForm target, Parent callback,
            SecurityQuestion[] items) {
        this.target = target;
        this.parent = callback;
        this.items = items;
    }

    public void handle(StyledCommand cmd, Item source) {
        // The user name is read when the command fires, not at construction, so later edits to the
        // field are used.
        LoginForm.navigateTo(target, new SecureQuestionForm(MessageBundle
                .getMessage("header.retriveForegotPassword"), parent,
                LoginForm.getUserNameField(target).getText(), items));
    }
}
