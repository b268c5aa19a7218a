/*
 * Handler that asks LoginForm to navigate back from its owner to the stored target, ignoring the
 * command and source.
 */
package unnamed;

final class ReturnListener implements RequestHandler {

    private final Parent target;
    private final LoginForm owner;

    ReturnListener(LoginForm owner, Parent target) {
        this.owner = owner;
        this.target = target;
    }

    public void handle(StyledCommand command, Parent source) {
        LoginForm.navigateBack(owner, target);
    }
}
