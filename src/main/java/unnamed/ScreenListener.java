/*
 * Request handler that forwards each command to its owning screen, dropping the Parent argument.
 */
package unnamed;

class ScreenListener implements RequestHandler {
	private final BaseScreen owner;

	ScreenListener(BaseScreen screen) {
		owner = screen;
	}

	public void handle(StyledCommand c, Parent d) {
		owner.handleCommand(c);
	}
}
