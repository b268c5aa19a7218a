package unnamed;

/**
 * Owner of on-screen keyboard keys (FormItem): the editor whose text the keys change.
 */
public interface ItemParent {
	TextBox getTextBox();

	void toggleLanguage();
}
