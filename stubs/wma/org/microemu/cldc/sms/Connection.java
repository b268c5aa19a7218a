/*
 * Stand-in for the phone's SMS network under MicroEmulator (not part of the app): the connection
 * class MicroEmulator's Connector loads for "sms://" URLs.
 *
 * "sms://:PORT" opens a server-mode connection that receives messages for PORT. "sms://NUMBER:PORT"
 * opens a client-mode connection: send() hands the binary message to the league stand-in, POSTed
 * over loopback to the address in the system property league.sms (host:port), and the binary SMS
 * messages of its answer arrive, one after the other, on the server-mode connection open on PORT
 * (the listener is told, then receive() returns the message).
 */
package org.microemu.cldc.sms;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URI;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

import javax.wireless.messaging.BinaryMessage;
import javax.wireless.messaging.Message;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.MessageListener;

import org.microemu.microedition.io.ConnectionImplementation;

public class Connection implements ConnectionImplementation, MessageConnection {

	/** Server-mode connections by port. */
	private static final Map<Integer, Connection> listening = new HashMap<Integer, Connection>();

	private String number;
	private int port;
	private boolean closed;
	private MessageListener listener;
	private final LinkedList<Message> inbox = new LinkedList<Message>();

	public Connection() {
	}

	public javax.microedition.io.Connection openConnection(String name, int mode, boolean timeouts) throws IOException {
		Connection c = new Connection();
		String rest = name.substring(name.indexOf("://") + 3);
		int colon = rest.lastIndexOf(':');
		c.number = colon < 0 ? rest : rest.substring(0, colon);
		try {
			c.port = colon < 0 ? 0 : Integer.parseInt(rest.substring(colon + 1));
		} catch (NumberFormatException e) {
			throw new IllegalArgumentException("bad SMS address " + name);
		}
		if (c.number.length() == 0) {
			synchronized (listening) {
				if (listening.containsKey(c.port)) {
					throw new IOException("SMS port " + c.port + " is in use");
				}
				listening.put(c.port, c);
			}
		}
		return c;
	}

	public Message newMessage(String type) {
		if (!BINARY_MESSAGE.equals(type)) {
			throw new IllegalArgumentException("only binary messages: " + type);
		}
		return new Sms();
	}

	/**
	 * Hands the message to the league stand-in and returns; its answer arrives later on the
	 * server-mode connection of this connection's port.
	 */
	public void send(Message message) throws IOException {
		if (closed) {
			throw new IOException("connection closed");
		}
		if (number.length() == 0) {
			throw new IOException("server-mode connection cannot send");
		}
		final String gateway = System.getProperty("league.sms");
		if (gateway == null) {
			throw new IOException("no SMS gateway: set -Dleague.sms=host:port");
		}
		final byte[] data = ((BinaryMessage) message).getPayloadData();
		final int replyPort = port;
		new Thread(new Runnable() {
			public void run() {
				try {
					deliver(replyPort, post(gateway, data));
				} catch (IOException e) {
					System.err.println("SMS stand-in: " + e);
				}
			}
		}).start();
	}

	public synchronized Message receive() throws IOException {
		while (inbox.isEmpty()) {
			if (closed) {
				throw new InterruptedIOException("connection closed");
			}
			try {
				wait();
			} catch (InterruptedException e) {
				throw new InterruptedIOException();
			}
		}
		Message m = inbox.removeFirst();
		notifyAll();
		return m;
	}

	public void setMessageListener(MessageListener l) throws IOException {
		if (closed) {
			throw new IOException("connection closed");
		}
		listener = l;
	}

	public void close() throws IOException {
		synchronized (listening) {
			if (listening.get(port) == this) {
				listening.remove(port);
			}
		}
		synchronized (this) {
			closed = true;
			notifyAll();
		}
	}

	/** POSTs the message to the league stand-in's SMS address and returns the answer body. */
	private static byte[] post(String gateway, byte[] data) throws IOException {
		HttpURLConnection http = (HttpURLConnection) URI.create("http://" + gateway + "/sms").toURL()
				.openConnection(Proxy.NO_PROXY);
		http.setRequestMethod("POST");
		http.setDoOutput(true);
		OutputStream out = http.getOutputStream();
		out.write(data);
		out.close();
		if (http.getResponseCode() != HttpURLConnection.HTTP_OK) {
			throw new IOException("gateway answered " + http.getResponseCode());
		}
		InputStream in = http.getInputStream();
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		byte[] buf = new byte[512];
		for (int n; (n = in.read(buf)) > 0;) {
			body.write(buf, 0, n);
		}
		in.close();
		return body.toByteArray();
	}

	/**
	 * The answer body is a series of messages, each a 2-byte length and the message bytes. Each
	 * one is queued on the connection listening on port and its listener told; the next one
	 * follows once the app has taken it (as real messages arrive apart).
	 */
	private static void deliver(int port, byte[] body) throws IOException {
		DataInputStream in = new DataInputStream(new java.io.ByteArrayInputStream(body));
		while (true) {
			byte[] part;
			try {
				part = new byte[in.readUnsignedShort()];
			} catch (EOFException end) {
				return;
			}
			in.readFully(part);
			Connection target;
			synchronized (listening) {
				target = listening.get(port);
			}
			if (target == null) {
				System.err.println("SMS stand-in: nobody listens on port " + port + ", message dropped");
				continue;
			}
			Sms m = new Sms();
			m.setPayloadData(part);
			target.arrive(m);
		}
	}

	private void arrive(Message m) {
		MessageListener l;
		synchronized (this) {
			if (closed) {
				return;
			}
			inbox.addLast(m);
			notifyAll();
			l = listener;
		}
		if (l != null) {
			l.notifyIncomingMessage(this);
		}
		synchronized (this) {
			long until = System.currentTimeMillis() + 5000;
			while (inbox.contains(m) && !closed && System.currentTimeMillis() < until) {
				try {
					wait(until - System.currentTimeMillis());
				} catch (InterruptedException e) {
					return;
				}
			}
		}
		try {
			Thread.sleep(200);
		} catch (InterruptedException e) {
		}
	}

	/** A binary message, sent or received. Its address is not kept: every message goes to league.sms. */
	static class Sms implements BinaryMessage {
		private byte[] data;

		public void setAddress(String address) {
		}

		public void setPayloadData(byte[] data) {
			this.data = data;
		}

		public byte[] getPayloadData() {
			return data;
		}
	}
}
