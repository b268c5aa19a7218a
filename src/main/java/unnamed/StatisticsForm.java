/*
 * The constructor builds the rows once from the CalendarEntry it is given. Update sends a request
 * through SendingScreen, and onMessageParsed then replaces the entry, rebuilds the rows and passes
 * the new entry to the contest menu. downloader links the two steps: replies are parsed with the
 * request requestUpdate made last.
 */
package unnamed;

import java.io.IOException;

/**
 * Shows a match's statistics: a header with both sides' names, then one row per link with its
 * icon, its name ("stat" + category) and its two values. Update re-requests the statistics
 * (MatchStatsRequest, kind 7) and rebuilds the screen in place.
 */
public class StatisticsForm extends ServerResponseScreen {
	private Parent parent;
	private ContestMenu resultListener;
	private byte type;
	private byte kind;
	private CalendarEntry transaction;
	/**
	 * Set by requestUpdate and read by onMessageParsed, so a reply is only parsed after a request
	 * has been sent.
	 */
	private MatchStatsRequest downloader;

	public StatisticsForm(String title, byte kind, byte type,
			CalendarEntry transaction, Parent parent, ContestMenu listener) {
		super(title, 3);

		this.parent = parent;
		this.resultListener = listener;
		this.transaction = transaction;
		this.kind = kind;
		this.type = type;

		buildScreen();
		setSelectCommand((StyledCommand) null);
		addCommand(Commands.backCommand);
		addCommand(Commands.updateCommand);
		setCommandListener(this);
	}

	public void buildScreen() {
		IconSpec[] links = transaction.getLinks();
		addItem(new StringBuffer(transaction.getPrimaryName()).append("\n")
				.append(transaction.getSecondaryName()).toString(), null, Styles.resultHeader);
		for (int i = 0; i < links.length; i++) {
			// The name key is "stat" plus the category, so category 3 looks up "stat3"; the link's
			// described values follow after two spaces.
			String text = new StringBuffer(MessageBundle.getMessage("stat" + links[i].getCategory()))
					.append("  ").append(links[i].describe()).toString();
			// Rows alternate styles: index 0 is even and index 1 is odd.
			if (i % 2 == 0) {
				addItem(text, links[i].loadIcon(), Styles.evenRowTitle);
			} else {
				addItem(text, links[i].loadIcon(), Styles.oddRowTitle);
			}
		}
	}

	public void execute(StyledCommand c, Parent d) {
		if (c == Commands.backCommand) {
			showScreen(parent);
		} else if (c == Commands.updateCommand) {
			requestUpdate();
		}
	}

	public void requestUpdate() {
		downloader = new MatchStatsRequest(kind, type, transaction.getCode());
		try {
			Packet packet = downloader.buildRequest();
			// If building the packet fails, nothing is sent and the screen stays as it is.
			new SendingScreen(packet.encode(AppState.getAnswerItem(2).getLabel()),
					this, packet.getSequence());
		} catch (IOException e) {
		}
	}

	public void onMessageParsed(Packet packet, String remind, String newVersion) {
		if (packet.isSuccess()) {
			// The first element of the parsed reply is the updated entry.
			transaction = (CalendarEntry) downloader.parse(packet.getPayload())[0];
			String text = MessageBundle.formatMessage("message.successfullOperation",
					MessageBundle.getMessage("param.updateStatistics"));
			// remind is appended only when there is no new-version message.
			if (!newVersion.equals("")) {
				AppState.showVersionMessage(text, newVersion, this);
			} else {
				showSuccess(null, text + remind, this);
			}
			// buildScreen only adds items, so it runs after rebuild, using the new entry.
			rebuild();
			buildScreen();
			resultListener.selectContest(transaction);
		} else {
			try {
				// If the error text cannot be read, no message is shown.
				String message = new PayloadReader(packet.getPayload())
						.readEncodedShortString();
				// Error code 42 is shown as an alert and any other code as an error.
				if (packet.getErrorCode() == 42) {
					showAlert(null, message, this);
				} else {
					showError(null, message, this);
				}
			} catch (IOException e) {
			}
		}
	}
}
