/*
 * Shows the sorted category bundles from AppState as a selectable list for one league and handles
 * its commands. Selecting an item opens a ContestMenu for the league division at that index. The
 * update command sends a LeagueListRequest through a SendingScreen, and onMessageParsed later has
 * that same loader parse the reply and refills the list.
 */
package unnamed;

import com.bravetia.mobileLeague.LeagueMIDlet;

import java.io.IOException;

public class CategoriesForm extends ServerResponseScreen {
	/** A reference to the parent from which this screen is called */
	private Parent parent;
	private League league;
	private ItemList categories[];
	MessageCodec loader;

	public CategoriesForm(League contest, Parent parent) {
		super(contest.getName(), 3);
		league = contest;
		this.parent = parent;
		buildItems();
		setCommandListener(this);
	}

	/**
	 * Adds one styled item per category, in getSortedBundles() order, then attaches the select,
	 * back, update and login commands.
	 */
	private void buildItems() {
		categories = AppState.getSortedBundles();
		for (int i = 0; i < categories.length; i++)
			addItem(categories[i].getName(), null, Styles.categoryStyle);
		setSelectCommand(Commands.selectCommand);
		addCommand(Commands.backCommand);
		addCommand(Commands.updateLeaguePlanCommand);
		addCommand(Commands.loginCommand);
	}

	/**
	 * Selects the first category whose type matches; if none matches, the selection is left
	 * unchanged.
	 */
	public void selectCategory(byte type) {
		for (int i = 0; i < categories.length; i++)
			if (categories[i].getType() == type) {
				setSelected(i, true);
				break;
			}
	}

	/**
	 * Implements the execute action of the RequestHandler interface.
	 * 
	 * @param accepted
	 *            the accepted command by the user
	 */
	public void execute(StyledCommand accepted, Parent from) {
		int index = getSelectedIndex();
		if (accepted == Commands.loginCommand)
			LeagueMIDlet.showLog(this);
		else if (accepted == Commands.backCommand)
			showScreen(parent);
		else if(accepted == Commands.updateLeaguePlanCommand){
			// Kept in a field so that onMessageParsed can parse the reply with the same request
			// object.
			loader = new LeagueListRequest(league.getLevel());
			try {
				Packet msg = loader.buildRequest();
				// Uses the label (user name) of answer item 2. On IOException nothing is sent and no screen
				// is shown.
				new SendingScreen(msg.encode(AppState.getAnswerItem(2).getLabel()), this,
								msg.getSequence());
			} catch (IOException ioe) {}
		}else{
			// The list position is used directly as the division index.
			ContestMenu confs = new ContestMenu(league.getLevel(), league.getDivision(index), this,
							(byte) 2, Styles.contestMenuStyle);
			showScreen(confs);
		}
	}
	
	public void onMessageParsed(Packet msg, String remind, String newVersion) {
		if (msg.isSuccess()) {
			byte[] data = msg.getPayload();
			loader.parse(data);
			String s = MessageBundle.formatMessage("message.successfullOperation", MessageBundle.getMessage("message.categoriesUpdate"));
			if (!newVersion.equals(""))
				AppState.showVersionMessage(s, newVersion, this);
			else
				showSuccess(null, s + remind, this);
			// rebuild() runs before buildItems() re-reads the sorted bundles and adds the items
			// and commands again.
			rebuild();
			buildItems();
		}else
			showAlert(null, MessageBundle.getMessage("message.noMoreCategories"), this);
	}
}
