/*
 * Builds and parses request type 9. The constructor reads a session token from answer item 3 and a
 * numeric timestamp from item 9, and Long.parseLong throws if that label is not a number.
 * buildRequest writes the token and then the timestamp. parse reads a long, a one-byte count and
 * that many strings, then publishes the strings. In mode 1 it saves the long as answer 9, and
 * otherwise it initialises the answers with it. parse returns the strings, or null when reading
 * throws IOException.
 */
package unnamed;

import java.io.IOException;

public class StringListRequest extends MessageCodec {
	private String sessionToken;

	private long timestamp;

	public StringListRequest() {
		super((byte) 9);
		this.sessionToken = AppState.getAnswerItem(3).getLabel();
		this.timestamp = Long.parseLong(AppState.getAnswerItem(9).getLabel());
	}

	public Packet buildRequest() throws IOException {
		DataWriter writer = new DataWriter();

		writer.writeString(this.sessionToken);
		writer.writeLong(this.timestamp);

		return new Packet(writer.toByteArray(), this.kind);
	}

	public Object[] parse(byte[] data) {
		PayloadReader reader = new PayloadReader(data);
		
		try {
			long s = reader.readByteLong();
			byte count = reader.readByteValue();
			String[] strings = new String[count];

			for (int i = 0; i < count; i++)
				strings[i] = reader.readEncodedShortString();

			AppState.setStrings(strings);

			if (AppState.getMode() == 1)
				AppState.storeAnswerItem(new SettingEntry(9, "yes",
						String.valueOf(s)));
			else {
				AppState.initAnswersWithTime(AppState.getAnswerItem(2)
						.getLabel(), this.sessionToken, AppState.getAnswerItem(
						4).getLabel(), s);
			}

			return strings;
		} catch (IOException ignored) {
		}

		return null;
	}
}
