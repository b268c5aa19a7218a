/*
 * Holds one calendar record: two code bytes, a record id, a kind, start and end times, a sequence
 * number, an extra byte, and optional link and rule arrays. A value of -1 in kind, either time,
 * sequence or extra means "not set", and the describe methods check for it when building display
 * text. The code bytes are turned into display names through AppState.lookupName. getCode packs
 * them into one short, and highByte and lowByte read the same two-byte layout back.
 */
package unnamed;

import java.util.Date;

public class CalendarEntry {
	private byte primaryCode;
	private byte secondaryCode;
	private int recordId;
	/**
	 * -1 marks each of the following values as unset, and describe leaves out any part that still
	 * holds it.
	 */
	private byte kind = -1;
	private long startTime = -1L;
	private long endTime = -1L;
	private byte sequence = -1;
	private byte extra = -1;
	private StatEntry[] rules = null;
	private IconSpec[] links = null;

	/**
	 * Leaves endTime at -1, recordId at 0, and links and rules null.
	 */
	public CalendarEntry(byte primaryCode, byte secondaryCode, long eventStartTime,
			byte kind, byte sequence, byte extra) {
		this.primaryCode = primaryCode;
		this.secondaryCode = secondaryCode;
		this.startTime = eventStartTime;
		this.kind = kind;
		this.sequence = sequence;
		this.extra = extra;
	}

	public CalendarEntry(int recordId, byte primaryCode, byte secondaryCode, byte kind,
			long eventStartTime, long eventEndTime, byte sequence, byte extra,
			IconSpec[] links, StatEntry[] rules) {
		this.recordId = recordId;
		this.primaryCode = primaryCode;
		this.secondaryCode = secondaryCode;
		this.kind = kind;
		this.startTime = eventStartTime;
		this.endTime = eventEndTime;
		this.sequence = sequence;
		this.extra = extra;
		this.links = links;
		this.rules = rules;
	}

	/**
	 * Same as the full constructor but without a record id, so recordId stays 0 until setRecordId
	 * is called.
	 */
	public CalendarEntry(byte primaryCode, byte secondaryCode, byte kind,
			long eventStartTime, long eventEndTime, byte sequence, byte extra,
			IconSpec[] links, StatEntry[] rules) {
		this.primaryCode = primaryCode;
		this.secondaryCode = secondaryCode;
		this.kind = kind;
		this.startTime = eventStartTime;
		this.endTime = eventEndTime;
		this.sequence = sequence;
		this.extra = extra;
		this.links = links;
		this.rules = rules;
	}

	/**
	 * Reads index 0 of the array that ByteUtils.shortToBytes returns, the slot getCode fills from
	 * primaryCode.
	 */
	public static byte highByte(short value) {
		byte[] bytes = ByteUtils.shortToBytes(value);
		return bytes[0];
	}

	/**
	 * Reads index 1, the slot getCode fills from secondaryCode.
	 */
	public static byte lowByte(short value) {
		byte[] bytes = ByteUtils.shortToBytes(value);
		return bytes[1];
	}

	public void setRecordId(int recordId) {
		this.recordId = recordId;
	}

	public void setKind(byte kind) {
		this.kind = kind;
	}

	/**
	 * Kind 2 stores the time as the start. Every other kind, including an unset -1, stores it as
	 * the end. Call setKind first, because the current kind decides which field is written.
	 */
	public void setTime(long time) {
		switch (this.kind) {
		case 2:
			this.startTime = time;
			break;
		default:
			this.endTime = time;
		}
	}

	public int getRecordId() {
		return this.recordId;
	}

	/**
	 * Puts primaryCode at index 0 and secondaryCode at index 1, then lets ByteUtils combine them
	 * into one short.
	 */
	public short getCode() {
		byte[] bytes = new byte[2];
		bytes[0] = this.primaryCode;
		bytes[1] = this.secondaryCode;
		return ByteUtils.bytesToShort(bytes);
	}

	public byte getPrimaryCode() {
		return this.primaryCode;
	}

	public byte getSecondaryCode() {
		return this.secondaryCode;
	}

	public byte getKind() {
		return this.kind;
	}

	public long getStartTime() {
		return this.startTime;
	}

	public long getEndTime() {
		return this.endTime;
	}

	public byte getSequence() {
		return this.sequence;
	}

	public void setSequence(byte sequence) {
		this.sequence = sequence;
	}

	public byte getExtra() {
		return this.extra;
	}

	public void setExtra(byte extra) {
		this.extra = extra;
	}

	public void setLinks(IconSpec[] links) {
		this.links = links;
	}

	public IconSpec[] getLinks() {
		return this.links;
	}

	public void setRules(StatEntry[] rules) {
		this.rules = rules;
	}

	public StatEntry[] getRules() {
		return this.rules;
	}

	/**
	 * Builds multi-line text. Example: sequence 3, extra unset, kind 2, end time set gives
	 * "primary 3\nsecondary\n<end date>".
	 */
	public String describe() {
		String primary = AppState.lookupName(this.primaryCode);
		String secondary = AppState.lookupName(this.secondaryCode);

		StringBuffer buffer = new StringBuffer();

		buffer.append(primary);
		// A set sequence follows the primary name and starts a new line. Otherwise " - " joins the
		// two names on one line.
		if (this.sequence != -1) {
			buffer.append(" ");
			buffer.append(this.sequence).append("\n");
		} else {
			buffer.append(" - ");
		}
		buffer.append(secondary);
		if (this.extra != -1) {
			buffer.append(" ");
			buffer.append(this.extra);
		}
		// Only kinds 2 and 3 add a date line.
		if ((this.kind == 2) || (this.kind == 3)) {
			buffer.append("\n");

			// The end time wins over the start time. A formatter result of null for the end time
			// is replaced by the "param.unknown" message.
			if (this.endTime != -1L) {
				String formatted = DateFormatter.format(new Date(this.endTime));

				if (formatted == null) {
					formatted = MessageBundle
							.getMessage("param.unknown");
				}
				buffer.append(formatted);
			} else if (this.startTime != -1L) {
				buffer.append(DateFormatter.format(new Date(this.startTime)));
			} else
				buffer.append(MessageBundle
						.getMessage("param.unspecifiedDate"));
		}
		return buffer.toString();
	}

	/**
	 * Gives just the two names joined by " - ", with no sequence, extra or date.
	 */
	public String describeBrief() {
		String primary = AppState.lookupName(this.primaryCode);
		String secondary = AppState.lookupName(this.secondaryCode);

		StringBuffer buffer = new StringBuffer();

		buffer.append(primary);
		buffer.append(" - ");
		buffer.append(secondary);
		return buffer.toString();
	}

	public boolean hasRules() {
		return this.rules != null;
	}

	public boolean hasLinks() {
		return this.links != null;
	}

	public String getPrimaryName() {
		return AppState.lookupName(this.primaryCode);
	}

	public String getSecondaryName() {
		return AppState.lookupName(this.secondaryCode);
	}
}
