/*
 * Callback run with a command and the container it came from.
 */
package unnamed;

public interface RequestHandler {
	public abstract void handle(StyledCommand command, Parent container);
}
