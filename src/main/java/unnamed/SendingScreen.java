/*
 * Shows a wait dialog and starts sending a payload as soon as it is constructed. The transport
 * comes from setting item 3. Text "sms" starts an UpdateRunner thread given this screen, which can
 * read type, callback and payload through the static accessors. Anything else starts an
 * HttpRequestTask on the URL in that item's detail. The wait dialog and return screen are static
 * and shared by every instance; cancel, timeout and failure lead back to that return screen.
 */
package unnamed;

import com.bravetia.mobileLeague.LeagueMIDlet;

/**
* SendingScreen class provides waiting screen functionality
* when sending messages to remote server.
*/

public class SendingScreen implements Callback, RequestHandler, Runnable
{
	private static WaitDialog waitScreen;
	private TextReceiver callback;
	private static Parent returnScreen;
	private byte transport;
	private boolean responded;
	private HttpRequestTask gprsSender;
	private byte type;
	private byte[] payload;
	private String title = null;
	private String message = null;
	
	public SendingScreen(byte[] data, TextReceiver callback, byte type)
	{
		this.payload = data;
		this.callback = callback;
		this.type = type;
		
		// 0 for SMS and 1 for any other setting; the value is passed to the wait dialog.
		transport = AppState.getItem(3).getText().equals("sms")
			? (byte) 0 : (byte) 1;
		
		Parent p = LeagueMIDlet.getCurrentDisplayable();
		// When the current display is already a wait dialog, the earlier return screen is kept, so
		// a chained send still returns to the screen before the wait dialog.
		returnScreen = p instanceof WaitDialog ? returnScreen : p;
		
		showForm();
		startSending();
	}
	
	public SendingScreen(byte[] data, TextReceiver callback, byte type, Parent returnScreen)
	{
		this.payload = data;
		this.callback = callback;
		this.type = type;
		
		transport = AppState.getItem(3).getText().equals("sms")
			? (byte) 0 : (byte) 1;
		
		// This constructor sets the shared return screen explicitly instead.
		SendingScreen.returnScreen = returnScreen;
		
		showForm();
		startSending();
	}
	
	public void run()
	{
	}
	
	/**
	 * Cancel asks for confirmation. Yes stops the SMS receiver or the HTTP task, chosen by the
	 * current transport setting, and returns. No reshows the wait dialog, and anything else
	 * returns.
	 */
	public void handle(StyledCommand com, Parent disp)
	{
		ResponseInfo transport = AppState.getItem(3);
		if (com == Commands.cancelCommand) {
			LeagueMIDlet.showConfirm(
				null, 
				MessageBundle.getMessage("alert.cancelOperation"), 
				this);
		}
		else if (com == Commands.yesCommand) {
			if (transport.getText().equals("sms")) {
				SmsReceiver.reset();
				SmsReceiver.stop();
			}
			else {
				gprsSender.stop();
			}
			
			LeagueMIDlet.getInstance().show(returnScreen);
		}
		else if (com == Commands.noCommand) {
			LeagueMIDlet.getInstance().show(waitScreen);
		}
		else {
			LeagueMIDlet.getInstance().show(returnScreen);
		}
	}
	
	public void updateStepOne()
	{
		waitScreen.updateWaitText(0x01);
	}
	
	public void updateStepTwo()
	{
		waitScreen.updateWaitText(0x02);
	}
	
	public void onTimeout()
	{
		Parent disp = LeagueMIDlet.getCurrentDisplayable();
		ResponseInfo transport = AppState.getItem(3);
		// Acts only while the wait dialog is still on screen. Over SMS, no response gives a
		// no-response error, while a response passes code 01 to the callback. Over HTTP it reports
		// that the server cannot be reached.
		if (disp == waitScreen) {
			if (transport.getText().equals("sms")) {
				if (!responded) {
					LeagueMIDlet.showError(null, 
						MessageBundle.getMessage("alert.noResponse"), 
						returnScreen);
				}
				else {
					callback.acceptText("01");
				}
			}
			else {
				LeagueMIDlet.showError(null, 
					MessageBundle.getMessage("alert.canNotConnectToServer"), 
					returnScreen);
			}
		}
	}
	
	public void showFailure()
	{
		LeagueMIDlet.showError(null, 
			MessageBundle.getErrorMessage("04"), returnScreen);
	}
	
	/**
	* Shows a <code>WaitDialog</code> form, with the explicit title and
	* text message when both are set.
	*/
	public void showForm()
	{
		if (title != null && message != null) {
			waitScreen = new WaitDialog(
				transport, this, title, message,
				Styles.waitDialogStyle);
		}
		else {
			waitScreen = new WaitDialog(transport, this);
		}
		
		LeagueMIDlet.getInstance().show(waitScreen);
	}
	
	public void startSending()
	{
		ResponseInfo transport = AppState.getItem(3);
		try {
			// The constructors call this on the caller's thread, so the one-second pause delays
			// the caller before the sending thread starts.
			Thread.sleep(1000);
		} catch (InterruptedException ex1) {
		}
			
		if (transport.getText().equals("sms")) {
			Thread t = new Thread(new UpdateRunner(this));
			t.start();
		}
		else {
			String url = AppState.getItem(3).getDetail();
			// gprsSender is set only on this path, and the cancel handler stops it only when the
			// transport is not SMS.
			gprsSender = new HttpRequestTask(url, callback, this, payload, type);
			Thread t = new Thread(gprsSender);
			t.start();
		}
	}
	
	// accessors used by the SMS sending task
	static byte getType(SendingScreen screen)
	{
		return screen.type;
	}
	
	static TextReceiver getCallback(SendingScreen screen)
	{
		return screen.callback;
	}
	
	static byte[] getPayload(SendingScreen screen)
	{
		return screen.payload;
	}
}
