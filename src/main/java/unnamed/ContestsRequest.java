package unnamed;

import java.io.IOException;
import java.util.Vector;

/**
 * Request of kind 5: the updated schedule of one division of a league.
 */
public class ContestsRequest extends MessageCodec {
	private byte leagueId;
	private byte divisionId;

	public ContestsRequest(byte leagueId, byte divisionId) {
		super((byte) 5);
		this.leagueId = leagueId;
		this.divisionId = divisionId;
	}

	/**
	 * Payload: league byte, division byte.
	 */
	public Packet buildRequest() throws IOException {
		DataWriter out = new DataWriter();
		out.writeByte(leagueId);
		out.writeByte(divisionId);
		return new Packet(out.toByteArray(), kind);
	}

	/**
	 * Reply: a count byte, then per match a short code, an optional long time, a state byte and,
	 * unless the state is 2 or 3, home and away score bytes: the records of RecentResultsRequest, read and
	 * applied to this division's entries by RecentResultsRequest.readRecord; the updated entries are
	 * returned. A short payload ends the list.
	 */
	public Object[] parse(byte[] data) {
		PayloadReader in = new PayloadReader(data);
		CalendarEntry[] entries = AppState.getCurrentContest().findDivisionByLevel(divisionId).getItems();
		Vector updated = new Vector();
		try {
			byte count = in.readByteValue();
			for (int j = 0; j < count; j++) {
				CalendarEntry entry = RecentResultsRequest.readRecord(in, entries);
				if (entry != null) updated.addElement(entry);
			}
		} catch (IOException e) {
		}
		CalendarEntry[] result = new CalendarEntry[updated.size()];
		updated.copyInto(result);
		return result;
	}
}
