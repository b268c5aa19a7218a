package unnamed;

import com.bravetia.mobileLeague.LeagueMIDlet;

import java.io.IOException;

import javax.microedition.lcdui.Canvas;

/**
 *	 Represents League Table Screen.
 */
public class LeagueTableScreen extends BaseResponseForm
	implements EventHandler {
    
    public static int latestRefresh = 0;
     /**
     * Parent
     */
    Parent previous;
    
   /**
     * Ranking Table
     */
    Ranking table = null;
   
    private LeagueTableRequest tableLoader;
    
     /**
     * The round number that is currently showed.
     */
    private int currentRound = 1;
    
    /**
     *	 Constructor
     * @param	 previousScreen Parent
     */
    public LeagueTableScreen(Parent previousScreen) {
	super(MessageBundle.getMessage("header.leagueTable"));
		
	this.previous = previousScreen;
	// The table must be set before buildTable reads it.
	table = AppState.getDataSet();
	buildTable();
	addCommand(Commands.backCommand);
	addCommand(Commands.updateTableCommand);
	setCommandListener(this);
        
    }
    
	/**
     * Create Required components in order to showing League table.
     */
    private void buildTable() {
		
		int size = table.getCount();
		
		// Old rows are removed so a rebuild after an update does not add rows twice. The header
		// row comes first, so entry i sits in row i + 1.
		clear();
				
		ItemContainer lastContainer = new ItemContainer(false, Styles.headerStyle);
		lastContainer.addText(MessageBundle.getMessage("label.points"), Styles.labelStyle);
		lastContainer.addText(MessageBundle.getMessage("label.playedNo"), Styles.labelStyle);
		lastContainer.addText(MessageBundle.getMessage("label.teamName"), Styles.labelStyle);
		addItem(lastContainer);
	
		for (int i = 0 ; i < size ; i++) {
			ItemContainer container = new ItemContainer(false, Styles.rowStyle);
			container.addText(String.valueOf(table.getEntry(i).getPoints()), Styles.valueStyle);
			container.addText(String.valueOf(table.getEntry(i).getGamesPlayed()), Styles.valueStyle);
			container.addText(AppState.lookupName(table.getEntry(i).getTeamId()), Styles.nameStyle);
			container.setSelectCommand(Commands.selectCommand);
			container.setItemListener(this);
			addItem(container);
		}

	
        // Every build starts a new thread for the current round.
        startLoadingRound();
    }

     /**
     * Retrieve League Table on user demand.
     */
    private void requestTable () {
		// The codec is kept in a field so the response is parsed by the same codec that built the
		// request.
		tableLoader = new LeagueTableRequest(AppState.getCurrentContest().getLevel());
		Packet packet = tableLoader.buildRequest();
		
		new SendingScreen(packet.encode(AppState.getAnswerItem(2).getLabel()), this, packet.getSequence());
	}
        
    /**
     * This method process the received tables from the server.
     * Also show an success message after updating table.
     * @param packet Packet
     * @param remind String
     * @param newVersion String
     */
    public void onResponseData(Packet packet, String remind, String newVersion) {
	// Only version 6 responses are handled; others are ignored.
	if (packet.getVersion() == 6) {
	    if (packet.isSuccess()) {
		byte[] arrByte;
		arrByte = packet.getPayload();
		table = tableLoader.parseTable(arrByte);
		buildTable();
		// With an empty newVersion, remind is appended to the success message. Otherwise a
		// version message carrying the new version is shown.
		if (!newVersion.equals("")) {
		    StringBuffer message2 = new StringBuffer();
		    message2.append(MessageBundle.formatMessage("message.successfullOperation", MessageBundle.getMessage("command.updateTable")));
		    AppState.showVersionMessage(message2.toString(), newVersion, this);
		}
		else {
		    StringBuffer message = new StringBuffer();
		    message.append(MessageBundle.formatMessage("message.successfullOperation", MessageBundle.getMessage("command.updateTable")));
		    message.append(remind);
		    LeagueMIDlet.showSuccess(null, message.toString(), (Parent) this);
		}
	    }		
	    else {
		// A failed response carries an encoded message. Error code 42 shows it as an alert, and any
		// other code as an error. On a read failure the invalid-reply error (02) is shown.
		PayloadReader reader = new PayloadReader(packet.getPayload());
		try {
		    String message = reader.readEncodedShortString();
		    if (packet.getErrorCode() == 42)
			showAlert(null, message, this);
		    else 
			showError(null, message, this);
		} 
		catch (IOException e) {
		    acceptText("02");
		}
	    }
	    
	} 
    }
    
    /**
     * handle pane commands
     * @param 	cmd Command
     * @param 	item Item
     */
    public void handle (StyledCommand cmd, Item item) {
	refreshRound();
	showRound();
    }

    /**
     * Handle Command Events
     * @param cmd Command
     * @param pane Parent
     */
    public void handleCommand(StyledCommand cmd, Parent pane) {
	if (cmd == Commands.backCommand) {
		showScreen(previous);
	} else if (cmd == Commands.updateTableCommand) {
	    requestTable();
	}
    }
    
    /**
     * getCommandMessage
     * Handle information and message concerning StyledCommand
     * @param cmd StyledCommand
     * @return 	  String
     */
  public String getCommandMessage(StyledCommand cmd) {
        return null;
    }
     /**
     * keyPressed
     * handle keys that been pressed; number keys 1 to 9 are ignored
     * @param keycode int
     */
    public void keyPressed(int keyCode) {
	int direction = 0;
	try {
	    Styles.mainCanvas.getGameAction(keyCode);
	} catch (Exception e) {
	}
	// Keys 1 to 9 are not given to the superclass.
	if (keyCode < Canvas.KEY_NUM1 || keyCode > Canvas.KEY_NUM9) {
	    super.keyPressed(keyCode);
	}
    }
    
    /**
     * keyReleased
     * handle keys that been released
     * @param keycode int
     */
    public void keyReleased(int keycode) {
	int direction = 0;
	try {
	    direction = Styles.mainCanvas.getGameAction(keycode);
	}
	catch (Exception e) { }
	// The form handles the key first, so the round read afterwards reflects the move.
	if (direction == Canvas.DOWN || direction == Canvas.UP) {
	    super.keyReleased(keycode); 
	    refreshRound();
	    showRound();
	}
	else {
	    super.keyReleased(keycode);
	}
    }
    
    /**
     * startLoadingRound
     * Start a thread to load the current round later
     */
    private void startLoadingRound() {
	DelayedRefresh delayedRefresh = new DelayedRefresh(this, currentRound - 1);
	(new Thread(delayedRefresh)).start();
    }
    
    /**
     * showRound
     * Show the name of the current round
     */
    public void showRound() {
	setItem(ButtonFactory.createButton(table.getNameAt(currentRound - 1)));
    }

    private Item roundItem;

    /**
     * Shows item below the table in place of the previous one.
     */
    private void setItem(Item item) {
	if (roundItem != null) rootPane.remove(roundItem);
	roundItem = item;
	addItem(item);
    }
    
    
    /**
     * refreshRound
     * Refresh the current round number
     * @return currentRound int
     */  
    public synchronized int refreshRound() {
	// The round is the focused row; row i + 1 holds entry i, so focus on row 5 makes showRound
	// read the name at index 4. Focus on the round's own item below the rows keeps the round.
	if (rootPane.getFocusIndex() <= table.getCount()) currentRound = rootPane.getFocusIndex();
	return currentRound;
    }
}
