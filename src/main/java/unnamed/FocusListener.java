package unnamed;

/**
 * Told when the focus moves to another pane of a screen.
 */
public interface FocusListener {
	void focusChanged(BaseScreen screen);
}
