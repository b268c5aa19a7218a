/*
 * Lists contests, either one round's items or a given array, and opens a ContestActionMenu for the
 * chosen contest. It then sends the requests behind those actions. Each request object is kept in
 * dataLoader or contestLoader, so onResponseData parses the reply with that same object.
 * onResponseData dispatches on the reply version: 7 shows statistics, 8 shows events, and 5 and 14
 * rebuild the list. menuType 2 puts entries straight into the form with update and back commands.
 * Other types put a ContestListView header first, which shifts focus positions by one.
 * selectedIndex, set when an entry is chosen, picks the contest for every later action.
 */
package unnamed;

import com.bravetia.mobileLeague.LeagueMIDlet;

import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;

public class ContestMenu extends BaseResponseForm implements EventHandler, ContestHeaderListener {

    /**
     * Holds the last ContestsRequest, MatchStatsRequest or RecentResultsRequest. The version 7, 5
     * and 14 branches of onResponseData parse with whichever is stored, so a newer request
     * replaces the parser used for any earlier reply.
     */
    private MessageCodec dataLoader;
    /**
     * Holds the last MatchEventsRequest, which the version 8 branch uses to parse its reply.
     */
    private MatchEventsRequest contestLoader;

    private byte leagueId;
    /**
     * Taken from the round in the first constructor. In menuType 1 it is looked up again per
     * contest before forecasts, events and statistics.
     */
    private byte roundId;
    private CalendarEntry[] contests;
    private Parent parentScreen;
    private int selectedIndex;
    /**
     * Screen that forms and errors return to. It is this menu unless menuType is 1, in which case
     * it is the parent screen.
     */
    private Parent returnScreen;
    /**
     * Set to 1 by confirmExit and 2 by confirmLogout, and read when yesCommand arrives.
     */
    private byte actionCode;
    private byte menuType;

    /**
     * Written only by getSelectedIndex.
     */
    private int menuSelection = 0;

    /**
     * Created only when menuType is not 2, so it stays null in menuType 2.
     */
    ContestListView contestListView;

    public ContestMenu(byte selectedItem, ItemList rounds,
                       Parent parentNode, byte menuType, Attributes theme) {
        super(rounds.getName(), theme);
        this.parentScreen = parentNode;
        roundId = rounds.getType();
        contests = rounds.getItems();
        leagueId = selectedItem;
        this.menuType = menuType;
        this.returnScreen = this;
        // In menuType 1, back navigation and forms lead to the parent node. Other types keep
        // returning to this menu.
        if (menuType == 1) {
            returnScreen = parentNode;
        }
        buildMenu();
    }

    /**
     * This constructor fixes menuType 1 and never sets roundId, which stays 0 until a per-contest
     * lookup from AppState.
     */
    public ContestMenu(byte selectedItem, CalendarEntry[] contests,
                       Parent parentScreen, Attributes theme) {
        super(MessageBundle.getMessage("header.mainMenu"), theme);
        this.parentScreen = parentScreen;
        leagueId = selectedItem;
        menuType = 1;
        returnScreen = parentScreen;
        this.contests = contests;
        buildMenu();
    }

    /**
     * Adds one MenuEntry per contest in array order and stores i as its index, so handle maps an
     * entry back to contests[i]. Callers that rebuild call clear() first, or rows would be
     * appended twice.
     */
    public void buildMenu() {
        int i;
        CalendarEntry entry;
        MenuEntry item;

        // Only the first contest whose kind is neither 0 nor 1 gets the current style. Later ones
        // get the locked style for kind 3 and the upcoming style otherwise. Example: kinds [1, 2,
        // 3, 2] give done, current, locked, upcoming.
        boolean currentAdded = false;
        if (menuType == 2) {
            addCommand(Commands.updateCommand);
        } else {
            // The header view is added before any entry, so it sits at focus position 0 and every
            // entry is one position lower.
            contestListView = new ContestListView(this, Styles.headerStyle);
            contestListView.setSelectCommand(Commands.selectCommand);
            contestListView.setItemListener(this);
            addItem(contestListView);
        }
        for (i = 0; i < contests.length; i++) {
            entry = contests[i];
            if (entry.getKind() == 1) {
                item = new MenuEntry(null, entry.describe(), Styles.doneStyle);
            } else if (entry.getKind() == 0) {
                item = new MenuEntry(null, entry.describe(), Styles.pendingStyle);
            } else {
                if (!currentAdded) {
                    currentAdded = true;
                    item =
                            new MenuEntry(null, entry.describe(), Styles.currentStyle);
                } else {
                    if (entry.getKind() == 3) {
                        item =
                                new MenuEntry(null, entry.describe(), Styles.lockedStyle);
                    } else {
                        item =
                                new MenuEntry(null, entry.describe(), Styles.upcomingStyle);
                    }
                }
            }
            item.setIndex(i);
            if (menuType == 2) {
                item.setSelectCommand(Commands.selectCommand);
            } else {
                item.setSelectCommand(Commands.selectCommand);
            }
            item.setItemListener(this);
            addItem(item);
        }
        if (menuType == 2) {
            addCommand(Commands.backCommand);
        }
        setCommandListener(this);
    }

    /**
     * Rebuilds the menu, then sends one DOWN key for each contest before the first one whose code
     * matches the given entry. Example: a match at index 2 sends two DOWN keys. With no match it
     * sends one per contest. menuType 2 then sends one UP.
     */
    public void selectContest(CalendarEntry selectedVote) {
        int i;
        clear();
        buildMenu();
        for (i = 0; i < contests.length; i++) {
            if (contests[i].getCode() == selectedVote.getCode()) {
                break;
            } else {
                handleKey(-2, Canvas.DOWN);
            }
        }
        if (menuType == 2) {
            handleKey(-2, Canvas.UP);
        }
    }

    /**
     * Returning null means BaseForm.handle never blocks a command with an alert here.
     */
    public String getCommandMessage(StyledCommand cmd) {
        return null;
    }

    /**
     * Builds a result form holding a success image, the message and a back command handled by
     * listener. Small screens load s-success.png and others m-success.png, and the image style
     * depends on isLargeScreen. An IOException while loading leaves the form without the image but
     * still shows the text.
     */
    private Form buildResultAlert(String messageText, RequestHandler listener) {
        Form form = new Form(null);
        try {
            Image theImage;
            if (AppState.isSmallScreen()) {
                theImage = Image.createImage("/s-success.png");
            } else {
                theImage = Image.createImage("/m-success.png");
            }
            ImageItem imageItem;
            if (AppState.isLargeScreen()) {
                imageItem = new ImageItem(null, theImage, 3, null,
                                          Styles.successLargeStyle);
            } else {
                imageItem = new ImageItem(null, theImage, 3, null,
                                          Styles.successSmallStyle);
            }
            form.addItem(imageItem);
        } catch (IOException e) {
            // Do nothing...
        }
        form.addCommand(Commands.backCommand);
        form.setCommandListener(listener);
        // Text uses faLabelStyle when AppState item 4 has the text "fa", and textStyle otherwise.
        boolean faMode = AppState.getItem(4).getText().equals("fa");
        if (faMode) {
            form.addText(messageText, Styles.faLabelStyle);
        } else {
            form.addText(messageText, Styles.textStyle);
        }
        return form;
    }

    /**
     * On failure the payload carries an encoded short string with the error text. Failures return
     * to returnScreen for versions 7 and 8, to this menu for 5, and to parentScreen for 14.
     */
    public void onResponseData(Packet response, String messageText, String newVersion) {
        PayloadReader reader;
        if (response.getVersion() == 7) {
            if (response.isSuccess()) {
                byte[] payload = response.getPayload();
                // The first parsed object is read as the contest entry with its statistics.
                Object[] data = dataLoader.parse(payload);
                CalendarEntry theEntry = (CalendarEntry) data[0];
                // A non-empty messageText is shown first in a result form whose back command goes
                // to a TabActivateListener holding the entry. The statistics are not opened
                // directly in that case.
                if (!messageText.equals("")) {
                    TabActivateListener roundListener;
                    roundListener = new TabActivateListener(this, theEntry);
                    Form messageForm = buildResultAlert(messageText, roundListener);
                    showScreen(messageForm);
                } else {
                    showStatistics(theEntry);
                }
                // Runs after either branch: it rebuilds this menu and moves focus toward the
                // returned contest.
                selectContest(theEntry);
            } else {
                try {
                    reader = new PayloadReader(response.getPayload());
                    String errorMessage =
                            reader.readEncodedShortString();
                    // Error code 42 is shown as an alert, any other code as an error. If the error
                    // text cannot be read, the invalid-reply error (02) is shown.
                    if (response.getErrorCode() == 42) {
                        showAlert(null, errorMessage, returnScreen);
                    } else {
                        showError(null, errorMessage, returnScreen);
                    }
                } catch (IOException e) {
                    acceptText("02");
                }
            }
        } else if (response.getVersion() == 8) {
            if (response.isSuccess()) {
                byte[] payload = response.getPayload();
                CalendarEntry theEntry = contestLoader.parseResponse(payload);
                // Same flow as version 7, with a TabSelectListener and showEvents, and with the
                // entry parsed by contestLoader.
                if (!messageText.equals("")) {
                    TabSelectListener tabListener =
                            new TabSelectListener(this, theEntry);
                    Form messageForm = buildResultAlert(messageText, tabListener);
                    showScreen(messageForm);
                } else {
                    showEvents(theEntry);
                }
                selectContest(theEntry);
            } else {
                try {
                    reader = new PayloadReader(response.getPayload());
                    String errorMessage =
                            reader.readEncodedShortString();
                    if (response.getErrorCode() == 42) {
                        showAlert(null, errorMessage, returnScreen);
                    } else {
                        showError(null, errorMessage, returnScreen);
                    }
                } catch (IOException e) {
                    acceptText("02");
                }
            }
        } else if (response.getVersion() == 5) {
            if (response.isSuccess()) {
                byte[] payload = response.getPayload();
                dataLoader.parse(payload);
                // The list is rebuilt from contests before the success or version message is
                // shown.
                clear();
                buildMenu();
                // A non-empty newVersion shows the version message in place of the plain success
                // message.
                if (!newVersion.equals("")) {
                    AppState.showVersionMessage(MessageBundle.formatMessage("message.successfullOperation",
                                                                            MessageBundle.getMessage("param.updateLeagueSchedule")),
                                                newVersion, this);
                } else {
                    String message =
                            MessageBundle.formatMessage("message.successfullOperation",
                                                        MessageBundle.getMessage("param.updateLeagueSchedule")) +
                            messageText;
                    showSuccess(null, message, this);
                }
            } else {
                reader = new PayloadReader(response.getPayload());
                try {
                    String errorMessage =
                            reader.readEncodedShortString();
                    if (response.getErrorCode() == 42) {
                        showAlert(null, errorMessage, this);
                    } else {
                        showError(null, errorMessage, this);
                    }
                } catch (IOException e) {
                    acceptText("02");
                }
            }
        } else if (response.getVersion() == 14) {
            if (response.isSuccess()) {
                byte[] payload = response.getPayload();
                // contests is replaced here, before the message is shown and the rebuild below, so
                // the new entries come from this reply.
                contests = (CalendarEntry[]) dataLoader.parse(payload);
                if (!newVersion.equals("")) {
                    AppState.showVersionMessage(MessageBundle.formatMessage("message.successfullOperation",
                                                                            MessageBundle.getMessage("param.updateRecentContestsInfo")),
                                                newVersion, parentScreen);
                } else {
                    String message =
                            MessageBundle.formatMessage("message.successfullOperation",
                                                        MessageBundle.getMessage("param.updateRecentContestsInfo")) +
                            messageText;
                    showSuccess(null, message, parentScreen);
                }
                clear();
                buildMenu();
            } else {
                reader = new PayloadReader(response.getPayload());
                try {
                    String errorMessage =
                            reader.readEncodedShortString();
                    if (response.getErrorCode() == 42) {
                        showAlert(null, errorMessage, parentScreen);
                    } else {
                        showError(null, errorMessage, parentScreen);
                    }
                } catch (IOException e) {
                    acceptText("02");
                }
            }
        }
    }

    /**
     * Item listener for entries. The stored index, not the focus position, picks the contest, so
     * the header offset does not matter here. Items that are not MenuEntry are ignored.
     */
    public void handle(StyledCommand command, Item item) {
        if (item instanceof MenuEntry) {
            selectedIndex = ((MenuEntry) item).getIndex();
            Parent actionMenu =
                new ContestActionMenu(this, contests[selectedIndex].getKind());
            showScreen(actionMenu);
        }
    }

    /**
     * Opens the actions of the focused contest (the header row, or no focus, opens nothing).
     */
    public void openContestActions() {
        // Subtracts 1 outside menuType 2 to skip the header. Example: focus 3 in menuType 1 gives
        // contests[2], and focus 0 gives -1 and returns.
        selectedIndex = getSelectedIndex() - (menuType == 2 ? 0 : 1);
        if (selectedIndex < 0) {
            return;
        }
        Parent actionMenu =
            new ContestActionMenu(this, contests[selectedIndex].getKind());
        showScreen(actionMenu);
    }

    /**
     * Only game action 8 (Canvas.FIRE) refreshes the list view (runs its focused button), and not
     * when keyCode is 53 (Canvas.KEY_NUM5) or in menuType 2, which has no list view; other keys go
     * to the body. If the game action cannot be read, gameAction stays 0.
     */
    public void handleKey(int keyCode) {
        int gameAction = 0;
        try {
            gameAction = Styles.mainCanvas.getGameAction(keyCode);
        } catch (Exception ex) {
            // Unused.
        }
        //键盘事件
        if (gameAction == Canvas.FIRE &&
            keyCode != Canvas.KEY_NUM5 && menuType != 2) {
            contestListView.refresh();
        } else {
            handleKey(keyCode, gameAction);
        }
    }

    public void handleCommand(StyledCommand command, Parent target) {
        // Uses selectedIndex as last set by handle or openContestActions. Before either runs it is
        // 0, the first contest.
        if (command == Commands.selectCommand) {
            Parent actionMenu =
                new ContestActionMenu(this, contests[selectedIndex].getKind());
            showScreen(actionMenu);
        } else if (command == Commands.updateCommand) {
            // The ContestsRequest is kept in dataLoader so the reply can be parsed with it.
            dataLoader = new ContestsRequest(leagueId, roundId);
            try {
                Packet request = dataLoader.buildRequest();
                // The packet is encoded with the label of AppState answer item 2. Constructing the
                // SendingScreen with this menu as handler starts the send, and an IOException
                // sends nothing and shows nothing.
                byte[] encodedRequest =
                        request.encode(AppState.getAnswerItem(2).getLabel());
                SendingScreen sendingScreen =
                    new SendingScreen(encodedRequest, this,
                                      request.getSequence());
            } catch (IOException e) {
            }
        } else if (command == Commands.backCommand) {
            showScreen(parentScreen);
        } else if (command == Commands.yesCommand) {
            // actionCode is 1 after confirmExit, which exits, and 2 after confirmLogout, which resets
            // state and shows the login form.
            switch (actionCode) {
            case 1:
                LeagueMIDlet.getInstance().exit();
                break;
            case 2:
                AppState.reset();
                showScreen(new LoginForm(false, null));
                break;
            }
        } else if (menuType == 2) {
            showScreen(this);
        } else {
            showScreen(parentScreen);
        }
    }

    /**
     * Checks are ordered. A kind 0 contest alerts as done, a code that AppState reports as
     * unavailable alerts as a duplicated forecast, and only then is a ForecastForm opened that
     * returns to returnScreen.
     */
    public void sendForecast() {
        CalendarEntry contest = contests[selectedIndex];
        // In menuType 1, roundId is looked up from AppState by league and contest code, because
        // the second constructor never sets it.
        if (menuType == 1) {
            roundId = AppState.getEntryStatus(leagueId, contest.getCode());
        }
        if (contest.getKind() == 0) {
            showAlert(null, MessageBundle.getMessage("alert.doneContest"),
                      returnScreen);
        } else if (!AppState.isEntryAvailable(contest.getCode())) {
            showAlert(null, MessageBundle.getMessage("alert.dublicatedForecast"),
                      returnScreen);
        } else {
            Parent formScreen =
                new ForecastForm(MessageBundle.getMessage("header.sendForecase"),
                                 returnScreen, leagueId, roundId, contest.getCode());
            showScreen(formScreen);
        }
    }

    public void reviewEvents() {
        showEvents(contests[selectedIndex]);
    }

    public void reviewStatistics() {
        showStatistics(contests[selectedIndex]);
    }

    /**
     * A contest that already has rules opens ResultForm at once. Otherwise a MatchEventsRequest is
     * stored in contestLoader and sent. Its successful version 8 reply calls showEvents again with
     * the parsed entry, unless a message form is shown first.
     */
    void showEvents(CalendarEntry contest) {
        if (menuType == 1) {
            roundId = AppState.getEntryStatus(leagueId, contest.getCode());
        }
        if (contest.hasRules()) {
            Parent list =
                new ResultForm(MessageBundle.getMessage("header.events"),
                               leagueId, roundId, contest, returnScreen, this);
            showScreen(list);
        } else {
            contestLoader = new MatchEventsRequest(leagueId, roundId, contest.getCode());
            try {
                Packet request = contestLoader.buildRequest();
                byte[] encodedRequest =
                        request.encode(AppState.getAnswerItem(2).getLabel());
                SendingScreen sendingScreen =
                    new SendingScreen(encodedRequest, this,
                                      request.getSequence(), returnScreen);
            } catch (IOException e) {
            }
        }
    }

    void showStatistics(CalendarEntry contest) {
        if (menuType == 1) {
            roundId = AppState.getEntryStatus(leagueId, contest.getCode());
        }
        // Links already on the entry are shown at once. Otherwise a MatchStatsRequest is sent, and
        // it is kept in dataLoader for parsing the reply.
        if (contest.hasLinks()) {
            Parent list =
                new StatisticsForm(MessageBundle.getMessage("header.statistics"),
                                   leagueId, roundId, contest, returnScreen, this);
            showScreen(list);
        } else {
            dataLoader =
                    new MatchStatsRequest(leagueId, roundId, contest.getCode());
            try {
                Packet request = dataLoader.buildRequest();
                byte[] encodedRequest =
                        request.encode(AppState.getAnswerItem(2).getLabel());
                SendingScreen sendingScreen =
                    new SendingScreen(encodedRequest, this,
                                      request.getSequence(), returnScreen);
            } catch (IOException e) {
            }
        }
    }

    /**
     * Turns an error code string such as "02" into its bundle message and shows it, returning to
     * returnScreen.
     */
    public void acceptText(String textValue) {
        showError(null, MessageBundle.getErrorMessage(textValue), returnScreen);
    }

    public byte getMode() {
        return menuType;
    }

    /**
     * Returns parentScreen, not returnScreen, and ContestActionMenu's back row uses it outside
     * mode 2.
     */
    public Parent getReturnScreen() {
        return parentScreen;
    }

    public void updateRecentContests() {
        // Kept in dataLoader, so the dataLoader-based branches of onResponseData parse the reply
        // with it.
        dataLoader = new RecentResultsRequest(leagueId);
        try {
            Packet request = dataLoader.buildRequest();
            byte[] encodedRequest =
                    request.encode(AppState.getAnswerItem(2).getLabel());
            SendingScreen sendingScreen =
                new SendingScreen(encodedRequest, this,
                                  request.getSequence());
        } catch (IOException e) {
        }
    }

    public void confirmExit() {
        // actionCode must be set before the confirm dialog opens, so the yesCommand branch in
        // handleCommand knows which action to run.
        actionCode = 1;
        showConfirm(null, MessageBundle.getMessage("message.exit"), this);
    }

    public void confirmLogout() {
        actionCode = 2;
        showConfirm(null, MessageBundle.getMessage("message.logout"), this);
    }

    /**
     * Returns the focus position (0 is the ContestListView header in menuType 1) and stores it in
     * menuSelection.
     */
    public synchronized int getSelectedIndex() {
        menuSelection = rootPane.getFocusIndex();
        return menuSelection;
    }
}
