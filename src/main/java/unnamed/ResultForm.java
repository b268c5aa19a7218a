/*
 * Shows one contest entry's result. The header holds both side names, aligned and followed by
 * their positive and negative counts from a ScoreTally, with the winner image beside the winner.
 * Then comes a title row and a description row for each stat row that has an icon. The update
 * command sends a MatchEventsRequest through a SendingScreen. A successful reply replaces the
 * entry, rebuilds the rows and passes the new entry to the ContestMenu listener, while the tally
 * reads the rows back through rowsOf.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Image;

public class ResultForm extends ServerResponseScreen {
	private Parent parent;
	private ContestMenu resultListener;
	private byte type;
	private byte kind;
	private CalendarEntry transaction;
	private StatEntry[] rows;
	private String primaryText;
	private String secondaryText;
	private MatchEventsRequest downloader;
	private ScoreTally summary;

	public ResultForm(String title, byte kind, byte type,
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
		rows = transaction.getRules();
		primaryText = transaction.getPrimaryName();
		secondaryText = transaction.getSecondaryName();
		// Built only after rows and both names are set, since the tally is given this form and
		// reads its rows through rowsOf.
		summary = new ScoreTally(this);
		// 1: the primary side won, 2: the secondary side won, otherwise no winner
		byte winner = summary.winner();
		Image winnerImage = null;
		try {
			if (AppState.isLargeScreen()) {
				winnerImage = Image.createImage("/victory.png");
			} else {
				winnerImage = Image.createImage("/m-victory.png");
			}
		} catch (IOException ex) {
		}
		// padColumns needs summary for the counts, so it runs after the tally is built and before
		// the header rows use the padded names.
		padColumns();
		if (winner == 1) {
			addItem(primaryText, winnerImage, Styles.resultHeader);
			addItem(secondaryText, null, Styles.resultHeader);
		} else if (winner == 2) {
			addItem(primaryText, null, Styles.resultHeader);
			addItem(secondaryText, winnerImage, Styles.resultHeader);
		} else {
			// With no winner, both names share one header row, which shifts the position of every
			// later row by one.
			addItem(new StringBuffer(primaryText).append("\n").append(secondaryText)
					.toString(), null, Styles.resultHeader);
		}
		for (int i = 0; i < rows.length; i++) {
			Image icon = rows[i].getIcon();
			if (icon != null) {
				String label = rows[i].getLabel();
				String description;
				if (rows[i].isDefined()) {
					description = new StringBuffer().append(label).append(" ")
							.append(AppState.getCodeName(transaction.getCode()))
							.toString();
				} else {
					description = new StringBuffer().append(label).append(" ")
							.append(AppState.getCodeLabel(transaction.getCode()))
							.toString();
				}
				// Styling alternates by the row's index in rows, not by its display position, so
				// skipped rows without an icon can leave two rows of the same style together.
				if (i % 2 == 0) {
					addItem(summary.describe(i), icon, Styles.evenRowTitle);
					addItem(description, null, Styles.evenRowText);
				} else {
					addItem(summary.describe(i), icon, Styles.oddRowTitle);
					addItem(description, null, Styles.oddRowText);
				}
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

	public void itemChanged(Item d) {
		int index = getSelectedIndex();
		// When an even index is selected, the selection moves to the next entry. The last entry
		// wraps to entry 1.
		if (index % 2 == 0) {
			if (index == size() - 1) {
				setSelected(1, true);
			} else {
				setSelected(index + 1, true);
			}
		}
	}

	/**
	 * Pads the shorter name so the counts line up. Example: primary "Blue" and secondary "Red"
	 * give "Blue" and two spaces before the positive count, and "Red", one pad space and two
	 * spaces before the negative count. With "Red" as primary and "Blue" as secondary, diff is
	 * 4-3+1=2, so the primary name is padded to width 5. buildScreen reloads the names from the
	 * entry before each call, so padding does not build up over rebuilds.
	 */
	public void padColumns() {
		StringBuffer s1 = new StringBuffer();
		StringBuffer s2 = new StringBuffer();
		if (primaryText.length() > secondaryText.length()) {
			s1.append(primaryText);
			s1.append("  ");
			s1.append(summary.countPositive());
			s2.append(secondaryText);
			int diff = primaryText.length() - secondaryText.length();
			for (int i = 0; i < diff; i++) {
				s2.append(" ");
			}
			s2.append("  ");
			s2.append(summary.countNegative());
		} else {
			s1.append(primaryText);
			int diff = secondaryText.length() - primaryText.length() + 1;
			for (int i = 0; i < diff; i++) {
				s1.append(" ");
			}
			s1.append("  ");
			s1.append(summary.countPositive());
			s2.append(secondaryText);
			s2.append("  ");
			s2.append(summary.countNegative());
		}
		primaryText = s1.toString();
		secondaryText = s2.toString();
	}

	public void requestUpdate() {
		// The request is built from the form's kind and type and the entry's code. An IOException
		// ends the update without creating a SendingScreen.
		downloader = new MatchEventsRequest(kind, type, transaction.getCode());
		try {
			Packet packet = downloader.buildRequest();
			new SendingScreen(packet.encode(AppState.getAnswerItem(2).getLabel()),
					this, packet.getSequence());
		} catch (IOException e) {
		}
	}

	public void onMessageParsed(Packet packet, String remind, String newVersion) {
		if (packet.isSuccess()) {
			byte[] event = packet.getPayload();
			// The parsed reply replaces transaction, and rebuild runs before buildScreen adds the
			// rows for the new entry.
			transaction = downloader.parseResponse(event);
			// A non-empty newVersion shows the version message. Otherwise remind is appended to the
			// success text.
			if (!newVersion.equals("")) {
				AppState.showVersionMessage(MessageBundle.formatMessage(
						"message.successfullOperation", MessageBundle
								.getMessage("param.updateEvents")), newVersion,
						this);
			} else {
				showSuccess(
						null,
						MessageBundle
								.formatMessage("message.successfullOperation",
										MessageBundle.getMessage("param.updateEvents"))
								+ remind, this);
			}
			rebuild();
			buildScreen();
			resultListener.selectContest(transaction);
		} else {
			try {
				String message = new PayloadReader(packet.getPayload())
						.readEncodedShortString();
				// Error code 42 is shown as an alert and any other code as an error; an unreadable
				// text as the invalid-reply error (02).
				if (packet.getErrorCode() == 42) {
					showAlert(null, message, this);
				} else {
					showError(null, message, this);
				}
			} catch (IOException e) {
				acceptText("02");
			}
		}
	}

	// gives the score summary access to the rows of a form
	static StatEntry[] rowsOf(ResultForm form) {
		return form.rows;
	}
}
