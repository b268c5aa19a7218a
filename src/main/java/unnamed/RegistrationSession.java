package unnamed;

import java.io.IOException;

/**
 * Request of kind 3: a new account. The user name travels as the request id of the packet.
 */
public class RegistrationSession extends MessageCodec {
	private String password;
	private String email;
	private SecurityQuestion[] secureQuestions;

	public RegistrationSession(String user, String password, String email,
			SecurityQuestion[] secureQuestions) {
		super((byte) 3);
		this.password = password;
		this.email = email;
		this.secureQuestions = secureQuestions;
	}

	/**
	 * Payload: password, e-mail (each a one-byte length and UTF-8), a count byte (0 without
	 * questions), then per secure question its type byte and text.
	 */
	public Packet buildRequest() throws IOException {
		DataWriter out = new DataWriter();
		out.writeString(password);
		out.writeString(email);
		int count = secureQuestions == null ? 0 : secureQuestions.length;
		out.writeByte((byte) count);
		for (int i = 0; i < count; i++) {
			out.writeByte(secureQuestions[i].getType());
			out.writeString(secureQuestions[i].getText());
		}
		return new Packet(out.toByteArray(), kind);
	}

	/**
	 * The reply text (two-byte length, PersianCodec), or null when it cannot be read.
	 */
	public Object[] parse(byte[] data) {
		try {
			return new Object[] {new PayloadReader(data).readEncodedShortString()};
		} catch (IOException e) {
			return new Object[] {null};
		}
	}
}
