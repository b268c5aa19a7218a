package unnamed;

import com.bravetia.mobileLeague.LeagueMIDlet;

import java.io.IOException;
import java.util.Hashtable;

import javax.microedition.io.Connector;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.MessageListener;

/**
 * Listens for incoming SMS messages on the league port and hands them to a MessageReceiver.
 */
public class SmsReceiver implements Runnable, MessageListener {

	public static Hashtable pendingMessages = new Hashtable();
	public static Hashtable handledMessages = new Hashtable();

	/** The reader that handles incoming messages */
	private static MessageReceiver handler;
	/**
	 * No host is given, so the connection listens on local port 54422.
	 */
	static String smsUrl = "sms://:54422";
	private static MessageConnection connection;
	public static byte mode;
	
	private static TextReceiver league;
	private static Callback callback;

	/**
	 * Start receiving messages from secure port.
	 */
	public static void openConnection() {
		
		try {
			// Any earlier connection is closed first, so only one listener holds the port.
			if(connection != null)	{
				connection.close();
				connection = null;
			}
			connection = (MessageConnection) Connector.open(smsUrl);
			connection.setMessageListener(new SmsReceiver());
		}catch(IOException e){
			LeagueMIDlet.showError(null, e.getMessage(), null);
		}
		LeagueMIDlet.addLogLine("creating new reader");		
		// The handler is rebuilt even when opening failed; it then receives a null connection.
		handler = new MessageReceiver(mode, league, callback, connection);
	}

	/**
	 * Stop receiving messages.
	 */
	public static void closeConnection(){
		league = null;
		callback = null;
		if(connection != null){
			try{
				connection.close();
				connection = null;
			}catch(IOException e){}
		}
	}

	/**
	 * Implements MessageListener's notifyIncomingMessage() method.
	 * This fuction gets incoming messages from <b>secure</b> port and start up a
	 * MessageReceiver thread to handle messages.
	 */
	public void notifyIncomingMessage(MessageConnection conn){
		LeagueMIDlet.addLogLine("notify here!!!!!");
		//check whether the sent message is on secure-port or not
		if(conn == connection){
			Thread t = new Thread(handler);
			t.start();
		}
	}

	public synchronized void run() { }

	public static void start(byte mode, TextReceiver league, Callback callback){
		SmsReceiver.mode = mode;
		SmsReceiver.league = league;
		SmsReceiver.callback = callback;
		openConnection();
		// Must follow openConnection, which creates the handler used here.
		handler.start(mode, league, callback);
	}

	public static void reset(){
		// Clears the mode and the expected sequence held by MessageReceiver.
		mode = -1;
		MessageReceiver.clearExpectedSequence();
	}
	public static void stop(){
		MessageReceiver.cancelTimeout();
	}

}
