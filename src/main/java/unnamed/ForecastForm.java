/*
 * Lets the user enter a forecast for one match and sends it to the server. buildForm lays out the
 * match summary, a result choice, two goal fields and a fan-team choice. getCommandMessage checks
 * that the goals agree with the chosen result. submitForecast packs the choices into a Forecast
 * and hands the encoded packet to a SendingScreen, which later calls onResponseData with the
 * reply.
 */
package unnamed;

import java.io.IOException;

public class ForecastForm extends BaseResponseForm
{
	/**
	 * These ids identify the match; matchId also looks up both team names, and its high and low
	 * bytes are sent as the chosen team.
	 */
	private byte leagueId, roundId;
	private short matchId;
	private ForecastRequest builder;
	
	private ChoiceGroup resultChoice = 
		new ChoiceGroup(MessageBundle.getMessage("label.resultContest"), 1);
	
	private ChoiceGroup teamChoice = 
		new ChoiceGroup(MessageBundle.getMessage("label.fanTeam"), 1);
	private TextField team1Goals;
	private TextField team2Goals;
	private TextItem summaryLabel = new TextItem(null, null);
	private Parent parentScreen;
	
	public ForecastForm(String title, Parent parentScreen, byte leagueId, 
		byte roundId, short matchId)
	{	
		super(title);
		
		this.parentScreen = parentScreen;
		this.leagueId = leagueId;
		this.roundId = roundId;
		this.matchId = matchId;
		buildForm();
	}
	
	private void buildForm()
	{
		String team1Name = AppState.getCodeName(matchId);
		String team2Name = AppState.getCodeLabel(matchId);
		
		// The order matters: index 0 is a team 1 win, 1 a draw and 2 a team 2 win, and the
		// selected index is sent as the result code.
		String[] resultChoiceList = new String[] {
			MessageBundle.formatMessage("list.win", team1Name),
			MessageBundle.getMessage("list.equal"), 
			MessageBundle.formatMessage("list.win", team2Name)
		};
		
		String[] teamChoiceList = new String[] {
			team1Name, team2Name,
			MessageBundle.getMessage("param.nothing")
		};
		
		summaryLabel.setText(new StringBuffer().append(team1Name).append(" - ").append(team2Name).toString());
		team1Goals = new TextField(
			MessageBundle.formatMessage("list.goalsNo", team1Name),
			null, 2, 
			2, 
			Styles.goalsFieldStyle);
		
		team2Goals = new TextField(
			MessageBundle.formatMessage("list.goalsNo", team2Name),
			null, 2, 
			2, 
			Styles.goalsFieldStyle);
		
		for (byte i = 0; i < resultChoiceList.length; i++) {
			resultChoice.appendItem(resultChoiceList[i], null, Styles.choiceItemStyle);
		}
		
		// Defaults to the draw entry.
		resultChoice.setItemSelected(1, true);
		
		for (byte i = 0; i < teamChoiceList.length; i++) {
			teamChoice.appendItem(teamChoiceList[i], null, Styles.choiceItemStyle);
		}
		
		// Defaults to the third, "nothing" entry, which submitForecast sends as -1.
		teamChoice.setItemSelected(2, true);
		
		addItemWithLayout(summaryLabel, Styles.summaryStyle);
		addItem(resultChoice);
		addText(MessageBundle.getMessage("label.tipInForecast"), Styles.hintStyle);
		addItem(team1Goals);
		addItem(team2Goals);
		addItem(teamChoice);
		
		addCommand(Commands.sendForecastCommand);
		addCommand(Commands.backCommand);
		
		setCommandListener(this);
	}
	
	public String getCommandMessage(StyledCommand com)
	{
		if (com == Commands.backCommand) return null;
		
		// With both goal fields empty no score is checked, so any result passes.
		if (team1Goals.getLength() == 0 && team2Goals.getLength() == 0) return null;
		
		int n, m;
		
		// An empty field counts as zero, so "2" and a blank field give n=2 and m=0.
		if (team1Goals.getLength() > 0) n = Integer.parseInt(team1Goals.getText());
		else n = 0;
		
		if (team2Goals.getLength() > 0) m = Integer.parseInt(team2Goals.getText());
		else m = 0;
		
		// Each result demands a matching score: index 0 needs n>m, index 1 needs n==m and index 2
		// needs n<m. For example, a draw with 1 and 2 returns the not-equal message.
		if (resultChoice.getSelectedIndex() == 0 && n <= m) {
			return MessageBundle.getMessage("message.falseGoalsNumber");
		}
		else if (resultChoice.getSelectedIndex() == 1 && n != m) {
			return MessageBundle.getMessage("message.notAnEqualReult");
		}
		else if (resultChoice.getSelectedIndex() == 2 && n >= m) {
			return MessageBundle.getMessage("message.falseGoalsNumber");
		}
		
		return null;
	}

	public void handleCommand(StyledCommand com, Parent disp)
	{
		if (com == Commands.backCommand) {
			showScreen(parentScreen);
		}
		else if (com == Commands.sendForecastCommand) {
			submitForecast();
		}
		else {
			showScreen(this);
		}
	}
	
	private void submitForecast()
	{
		// -1 marks a goal field left empty.
		byte team1Score = -1;
		byte team2Score = -1;
		
		if (team1Goals.getText() != null && team1Goals.getText().length() > 0) {
			team1Score = Byte.parseByte(team1Goals.getText());
		}
		
		if (team2Goals.getText() != null && team2Goals.getText().length() > 0) {
			team2Score = Byte.parseByte(team2Goals.getText());
		}
		
		byte toBeat;
		
		// Index 0 sends matchId's high byte, index 1 its low byte, and the "nothing" entry sends
		// -1.
		switch (teamChoice.getSelectedIndex()) {
			case 0:
				toBeat = CalendarEntry.highByte(matchId);
				break;
			case 1:
				toBeat = CalendarEntry.lowByte(matchId);
				break;
			default:
				toBeat = -1;
		}
		
		Forecast spec = new Forecast(leagueId, roundId, matchId, 
			(byte) resultChoice.getSelectedIndex(),
			team1Score, team2Score, toBeat);
			
		builder = new ForecastRequest(spec);
		
		try {
			Packet packet = builder.build();
			// The packet is encoded with the label of answer item 2, the stored user name that
			// LoginForm compares against. An IOException while building leaves the form on screen
			// with nothing sent.
			new SendingScreen(
				packet.encode(AppState.getAnswerItem(2).getLabel()), 
				this, packet.getSequence());
		} 
		catch (IOException e) {	
		}
	}
	
	public void onResponseData(Packet packet, String remind, String newVersion)
	{
		// Only replies of version 10 are handled; any other version is ignored.
		if (packet.getVersion() == 10) {
			if (packet.isSuccess()) {
				byte[] payload = packet.getPayload();
				PayloadReader in = new PayloadReader(payload);
				
				String message = null;
				
				try {
					// A payload that cannot be read shows the exception's message instead.
					message = in.readEncodedShortString();
				} catch (IOException ex) {
					message = ex.getMessage();
				}
				
				// A non-empty newVersion shows the version notice in place of the success screen.
				// Otherwise the server message followed by remind is shown. Both lead back to the
				// parent screen.
				if (!newVersion.equals("")) {
					AppState.showVersionMessage(message, newVersion, parentScreen);
				}
				else {
					showSuccess(null, new StringBuffer().append(message).append(remind).toString(), parentScreen);
				}
			}
			else {
				PayloadReader in = new PayloadReader(packet.getPayload());
				String message = null;
					
				try {
					message = in.readEncodedShortString();
				} catch (IOException ex) {
					message = ex.getMessage();
				}
				
				// Error codes 0x2f and 0x64 appear as an alert and other codes as an error, each
				// returning to this form.
				if (packet.getErrorCode() == 0x2f || packet.getErrorCode() == 0x64) {
					showAlert(null, message, this);
				}
				else {
					showError(null, message, this);
				}
			}
		}
	}
}
