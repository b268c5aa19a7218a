/*
 * Form item keyed "lang"; any press, long or short, makes its container toggle the language.
 */
package unnamed;

public class LanguageAction
	extends FormItem {
	public LanguageAction(ItemParent appearance,
			String title, Attributes style) {
		super(appearance, title, "lang", style);
	}

	protected void onAction(boolean action) {
		getContainer().toggleLanguage();
	}
}
