/*
 * Builds a type 8 request for one match and decodes the reply into a CalendarEntry. The request
 * body is the league and round bytes followed by the match id as a short. parseResponse reads the
 * events and passes them, with the same ids, to AppState.createRecord.
 */
package unnamed;

import java.io.IOException;

public class MatchEventsRequest
{
	private short matchId;
	private byte roundId, leagueId;
	
	public MatchEventsRequest(byte leagueId, byte roundId, short matchId)
	{
		this.matchId = matchId;
		this.roundId = roundId;
		this.leagueId = leagueId;
	}
	
	public Packet buildRequest() throws IOException
	{
		DataWriter out = null;
		
		out = new DataWriter();
		out.writeByte(leagueId);
		out.writeByte(roundId);
		out.writeShort(matchId);
		
		return new Packet(out.toByteArray(), (byte) 8);
	}

	/**
	 * A match state byte, then repeated kind, value, label records until a read fails. The end of the
	 * payload ends the list. A failed first read leaves state at -1.
	 */
	public CalendarEntry parseResponse(byte[] payload)
	{	
		PayloadReader in = new PayloadReader(payload);
		boolean over = false;
		StatEntry[] stats = new StatEntry[10];
		byte state = -1;
		int index = 0;
		
		try {
			state = in.readByteValue();
		} 
		catch (IOException e) {
		}
		
		try {
			while (!over) {
				byte kind = in.readByteValue();
				byte value = in.readByteValue();
				String label = in.readEncodedByteString();
				// Grows by ten before the last slot is used, so the array never fills completely;
				// at index 9 of a 10-slot array it becomes 20 slots.
				if (index >= stats.length - 1) {
					StatEntry[] temp = new StatEntry[stats.length + 10];
					System.arraycopy(stats, 0, temp, 0, stats.length);
					stats = temp;
				}
				stats[index++] = new StatEntry(kind, value, label);
			}
		} 
		catch (IOException e) {
		}
		
		// The trimmed result comes back as Object[], so it is copied into a typed StatEntry array.
		Object[] o = ByteUtils.trimNulls(stats);

		StatEntry[] s = new StatEntry[o.length];
		System.arraycopy(o, 0, s, 0, s.length);
		
		return AppState.createRecord(leagueId, roundId, matchId, state, s);
	}
}
