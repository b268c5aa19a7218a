/*
 * Shows a short list of actions for one contest of a ContestMenu and passes the chosen row back to
 * that menu. A nonzero hasForecast adds a send-forecast row at the top, which shifts every later
 * row index by one. The last row always leads back.
 */
package unnamed;

public class ContestActionMenu extends BaseList {

    private ContestMenu contestMenu;
    /**
     * This is the contest's kind byte, as ContestMenu passes getKind(). Any nonzero value turns on
     * the forecast row and the three-action index layout in execute.
     */
    private byte hasForecast;

    public ContestActionMenu(ContestMenu contestMenu, byte hasForecast) {
        super(null, 3, Styles.actionMenuStyle);
        this.contestMenu = contestMenu;
        this.hasForecast = hasForecast;
        buildActions();
        setCommandListener(this);
    }

    private void buildActions() {
        String[] actions = null;
        if (hasForecast != 0) {
            actions =
                    new String[] { MessageBundle.getMessage("list.sendForecast"),
                                   MessageBundle.getMessage("list.reviewStatistics"),
                                   MessageBundle.getMessage("list.reviewEvents") };
        } else {
            actions =
                    new String[] { MessageBundle.getMessage("list.reviewStatistics"),
                                   MessageBundle.getMessage("list.reviewEvents") };
        }
        for (int i = 0; i < actions.length; i++) {
            addItem(actions[i], null, Styles.listStyle);
        }
        // Focus is set on row 0 before the back row is appended, so the first action starts
        // focused rather than back.
        setSelected(0, true);
        addItem(MessageBundle.getMessage("list.back"), null, Styles.backStyle);
        setSelectCommand(null);
    }

    public void execute(StyledCommand cmd, Parent target) {
        // The index follows the row order from buildActions. With hasForecast nonzero the rows are
        // forecast 0, statistics 1, events 2, back 3. Otherwise they are statistics 0, events 1,
        // back 2.
        int selection = getSelectedIndex();
        if (hasForecast != 0) {
            switch (selection) {
            case 0:
                contestMenu.sendForecast();
                break;
            case 1:
                contestMenu.reviewStatistics();
                break;
            case 2:
                contestMenu.reviewEvents();
                break;
            case 3:
                // In mode 2, back returns to the contest menu itself. Otherwise it goes to the
                // menu's getReturnScreen, which is that menu's parent screen.
                if (contestMenu.getMode() == 2) {
                    showScreen(contestMenu);
                } else {
                    Parent returnMenu = contestMenu.getReturnScreen();
                    showScreen(returnMenu);
                }
                break;
            }
        } else {
            switch (selection) {
            case 0:
                contestMenu.reviewStatistics();
                break;
            case 1:
                contestMenu.reviewEvents();
                break;
            case 2:
                if (contestMenu.getMode() == 2) {
                    showScreen(contestMenu);
                } else {
                    Parent returnMenu = contestMenu.getReturnScreen();
                    showScreen(returnMenu);
                }
                break;
            }
        }
    }
}
