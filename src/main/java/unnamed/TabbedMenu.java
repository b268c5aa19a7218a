package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Image;

public class TabbedMenu extends BaseList {

	private Parent parent;

	/**
	 * Initializes a screen listing the application's icons with their labels.
	 * 
	 * @param parent
	 *            the calling parent of this screen
	 * @param title
	 *            the name of the screen
	 */
	public TabbedMenu(Parent parent, String title) {
		super(title, 3);
		this.parent = parent;
		loadIcons();
		// No select command is set; Back is the only command handled.
		setSelectCommand((StyledCommand) null);
		setCommandListener(this);
	}
	
	public void loadIcons() {
		// Tab, exit, logout, update and face icons use the "small" prefix, and status icons use
		// the "regular" one. On a small screen this gives "/s-tab0.png" and
		// "/m-stat0.png".
		String regular = "/";
		String small;
		if(AppState.isLargeScreen())
			small = "/l-";
		else {
			regular = "/m-";
			if(AppState.isSmallScreen())
				small = "/s-";
			else
				small = "/m-";
		}
		// Item order follows these rows. The stat file numbers do not follow row order, so keep
		// each label paired with its file.
		String[][] v = new String[][] {
				new String[] { MessageBundle.getMessage("symbol.currentWeek"), small + "tab0.png" },
				new String[] { MessageBundle.getMessage("symbol.listWeeks"), small + "tab1.png" },
				new String[] { MessageBundle.getMessage("header.leagueTable"), small + "tab2.png" },
				new String[] { MessageBundle.getMessage("header.predict"), small + "tab3.png" },
				new String[] { MessageBundle.getMessage("header.more"), small + "tab4.png" },
				new String[] { MessageBundle.getMessage("symbol.exit"), small + "exit.png" },
				new String[] { MessageBundle.getMessage("symbol.logout"), small + "logout.png" },
				new String[] { MessageBundle.getMessage("symbol.whatHappendRecently"), small + "update.png" },
				new String[] { MessageBundle.getMessage("symbol.status.delay"), regular + "status-delay.png" },
				new String[] { MessageBundle.getMessage("symbol.status.playing"), regular + "status-playing.png" },
				new String[] { MessageBundle.getMessage("symbol.status.done"), regular + "status-done.png" },
				new String[] { MessageBundle.getMessage("symbol.status.victory"), regular + "victory.png" },
				new String[] { MessageBundle.getMessage("symbol.status.goal"), regular + "stat0.png" },
				new String[] { MessageBundle.getMessage("symbol.status.redCard"), regular + "stat1.png" },
				new String[] { MessageBundle.getMessage("symbol.status.yellowCard"), regular + "stat2.png" },
				new String[] { MessageBundle.getMessage("symbol.status.yellowToRedCard"), regular + "stat3.png" },
				new String[] { MessageBundle.getMessage("symbol.status.penalty"), regular + "stat4.png" },
				new String[] { MessageBundle.getMessage("symbol.status.freeKick"), regular + "stat8.png" },
				new String[] { MessageBundle.getMessage("symbol.status.possesstion"), regular + "stat6.png" },
				new String[] { MessageBundle.getMessage("symbol.status.offside"), regular + "stat5.png" },
				new String[] { MessageBundle.getMessage("symbol.status.corner"), regular + "stat7.png" },
				new String[] { MessageBundle.getMessage("symbol.status.notAcceptedGoal"), regular + "stat9.png" },
				new String[] { MessageBundle.getMessage("symbol.status.wrongForecast"), small + "sad.png" },
				new String[] { MessageBundle.getMessage("symbol.status.lossTeam"), small + "angry.png" } 
			};
		for (int i = 0; i < v.length; i++){
			// An image that fails to load drops the whole item, so later items move up one index.
			try {
				Image im = Image.createImage(v[i][1]);
				addItem(v[i][0], im, Styles.tabIconStyle);
			}catch(IOException e) {}
		}
		addCommand(Commands.backCommand);
	}
	
	/**
	 * Implements the execute action of the RequestHandler interface.
	 * 
	 * @param accepted
	 *            the accepted command by the user
	 */
	public void execute(StyledCommand accepted, Parent from) {
		// Other commands are ignored.
		if (accepted == Commands.backCommand)
			showScreen(parent);
	}


}
