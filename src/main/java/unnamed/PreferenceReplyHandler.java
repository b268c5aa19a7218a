/*
 * Records whether choice 0 is selected as answer item 12: "yes" with the current time in
 * milliseconds as its detail, or "no" with the detail left unchanged. It then stores the item and
 * shows the reply screen.
 */
package unnamed;

import java.util.Date;

final class PreferenceReplyHandler implements RequestHandler {
	private final ChoiceGroup preferences;
	private final Parent reply;

	PreferenceReplyHandler(ChoiceGroup preferences, Parent reply) {
		this.preferences = preferences;
		this.reply = reply;
	}

	public void handle(StyledCommand command, Parent sender) {
		ResponseInfo response = AppState.getItem(12);

		if (this.preferences.isSelected(0)) {
			response.setText("yes");
			response.setDetail(String.valueOf(new Date().getTime()));
		} else {
			response.setText("no");
		}

		AppState.storeItem(response);
		AlertFactory.showScreen(this.reply);
	}
}
