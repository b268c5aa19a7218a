/*
 * Shows the stored forecast as a summary plus table rows, and lets the user go back to the league
 * screen or ask for a refresh. The constructor takes the forecast from AppState.getProfile and
 * builds the view once. The update command sends an empty MyForecastsRequest header through a
 * SendingScreen, and the reply arrives in onResponseData. On success the payload becomes the new
 * forecast, a success or version message is shown, and the form is cleared and rebuilt. On failure
 * the error text is read from the payload and shown in an alert or error dialog.
 */
package unnamed;

import java.io.IOException;

public class ForecastScreen extends BaseResponseForm {

    /**
     * May be null, in which case buildForecastView shows only a notice.
     */
    private ForecastRecord forecast;
	/**
	 * Kept as a field because onResponseData must parse the reply with the same request object
	 * that built the header.
	 */
	private MyForecastsRequest forecastLoader;
    /**
     * Screen that the back command returns to.
     */
    private Parent leagueRef;

    public ForecastScreen(String type, Parent leagueRef) {
        super(type);
        this.leagueRef = leagueRef;
        forecast = AppState.getProfile();
        this.buildForecastView();
        addCommand(Commands.backCommand);
        addCommand(Commands.updateCommand);
        setCommandListener(this);
    }

    private void buildForecastView() {
        if (forecast == null) {
            addText(MessageBundle.getMessage("message.noDefinedAnyForecast"),Styles.TEXT_STYLE);
            return;
        }
        addItemWithLayout(forecast.buildSummary(),Styles.TEXT_STYLE);
        ItemContainer[] forecastItems = forecast.toTableRows();
        // A null rows array leaves only the summary, with no title.
        if (forecastItems != null) {
            addText(MessageBundle.getMessage("info.forecast"),Styles.TITLE_STYLE);
            for (int i = 0; i < forecastItems.length; i++) {
                addItem(forecastItems[i]);
            }
        }
    }

    public String getCommandMessage(StyledCommand cmd) {
        return null;
    }

    public void handleCommand(StyledCommand cmd, Parent source) {
        if (cmd == Commands.backCommand) {
            showScreen(leagueRef);
        } else {
            loadForecast();
        }
    }

    public void loadForecast() {
        forecastLoader = new MyForecastsRequest();
        Packet packet = forecastLoader.createEmptyHeader();
		// The packet's sequence number is handed to SendingScreen along with the encoded bytes.
		new SendingScreen(packet.encode(AppState.getAnswerItem(2)
                .getLabel()), this, packet.getSequence());
    }

    public void onResponseData(Packet packet, String remind, String newVersion) {
        if (packet.isSuccess()) {
            byte[] data = packet.getPayload();
			forecast = forecastLoader.parseTable(data);
            // newVersion must be non-null; a non-empty newVersion shows the version message instead of
            // the plain success text.
            if (!newVersion.equals("")) {
                AppState.showVersionMessage(MessageBundle.formatMessage("message.successfullOperation", MessageBundle.getMessage("param.updateForecasts")), newVersion, this);
            } else {
                showSuccess(null, MessageBundle.formatMessage("message.successfullOperation", MessageBundle.getMessage("param.updateForecasts")) + remind, this);
            }
            // Clearing first is needed; otherwise the rebuilt items would be appended below the
            // old ones.
            this.clear();
            buildForecastView();
        } else {
            PayloadReader payloadReader = new PayloadReader(packet.getPayload());
            String message = "";
            try {
                // If reading fails, the exception's own message is shown instead.
                message = payloadReader.readEncodedShortString();
            } catch (IOException ex) {
                message = ex.getMessage();
            }
            // Error code 42 gets the alert dialog; all other codes get the generic one.
            if (packet.getErrorCode() == 42) {
                showAlert(null, message, this);
            } else {
                showError(null, message, this);
            }
        }
    }
}
