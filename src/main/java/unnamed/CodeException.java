/*
 * Checked exception whose message is always the fixed code "02".
 */
package unnamed;

public class CodeException
	extends Exception {
	public CodeException() {
		super("02");
	}
}
