package unnamed;

import java.io.IOException;

/**
 * Request of kind 4: a new password and/or e-mail, authorised by the current password. An empty
 * string leaves that value unchanged.
 */
public class ChangePasswordRequest extends MessageCodec {
	private String currentPassword;
	private String newPassword;
	private String email;

	public ChangePasswordRequest(String currentPassword, String newPassword, String email) {
		super((byte) 4);
		this.currentPassword = currentPassword;
		this.newPassword = newPassword;
		this.email = email;
	}

	/**
	 * Payload: current password, new password, e-mail, each a one-byte length and UTF-8.
	 */
	public Packet buildRequest() throws IOException {
		DataWriter out = new DataWriter();
		out.writeString(currentPassword);
		out.writeString(newPassword);
		out.writeString(email);
		return new Packet(out.toByteArray(), kind);
	}

	/**
	 * Called after a successful reply; the data is not read. Stores the new password as answer
	 * item 3 and the new e-mail as item 4, each only when it is not empty.
	 */
	public Object[] parse(byte[] data) {
		if (newPassword != null && newPassword.length() > 0) {
			AppState.storeAnswerItem(new SettingEntry(3, "yes", newPassword));
		}
		if (email != null && email.length() > 0) {
			AppState.storeAnswerItem(new SettingEntry(4, "yes", email));
		}
		return null;
	}
}
