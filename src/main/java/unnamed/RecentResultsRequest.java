package unnamed;

import java.io.IOException;

/**
 * RecentResultsRequest requests updated match results and applies them to the
 * stored calendar entries of each division.
 */
public class RecentResultsRequest extends MessageCodec {
	/** League whose recent results are asked for. */
    private byte leagueId;

    /**
     * Records the league id.
     */
    public RecentResultsRequest(byte leagueId) {
        // Passes 14 to the codec base; buildRequest sends its packet with the inherited kind.
        super((byte) 14);
        this.leagueId = leagueId;
    }

    /**
     * Writes the league id into a new packet.
     */
    public Packet buildRequest() throws IOException{
        DataWriter dos = new DataWriter();
        dos.writeByte(leagueId);
        return new Packet(dos.toByteArray(), kind);
    }

    /**
     * Reads match updates per division, applies them to the matching stored
     * entries and returns the entries that were updated.
     */
    public Object[] parse(byte[] data){
        PayloadReader dis = new PayloadReader(data);
        int diviCount = 10, index = 0;
        CalendarEntry[] contests = new CalendarEntry[diviCount];
        byte division, firstDivi=-1;
        byte foundCount;
        boolean error = false;
        // There is no record count: the loop reads division blocks until a read throws
        // IOException, so the payload is read to its end.
        while(!error){
            try{
                division = dis.readByteValue();
                foundCount = dis.readByteValue();
                // Only the first division in the payload is kept; it is stored as the detail of
                // item 8 after the loop.
                if(firstDivi==-1) firstDivi = division;
                ItemList divi = AppState.getCurrentContest().findDivisionByLevel(division);
                CalendarEntry[] contents = divi.getItems();                
                // Grows the result to hold this block's records and 10 slots more before they can
                // overflow it, e.g. index 8 with 5 records gives 13 >= 10, so the size becomes 23.
                if(index+foundCount>=contests.length){
                    CalendarEntry[] temp = new CalendarEntry[index+foundCount+diviCount];
                    System.arraycopy(contests,0,temp,0,index);
                    contests = temp;
                }
                for(int j=0; j<foundCount; j++){
                    CalendarEntry updated = readRecord(dis, contents);
                    if(updated != null) contests[index++] = updated;
                }
            }catch(IOException e){
                error = true;
            }
        }
        // Trims the result to the entries actually updated.
        CalendarEntry[] temp = new CalendarEntry[index];
        System.arraycopy(contests,0,temp,0,index);
        AppState.saveContestKeys(temp);
        AppState.getItem(8).setDetail(""+firstDivi);
        return temp;
    }

    /**
     * Reads one match record (short code, optional time, state and, unless the state is 2 or 3,
     * home and away score bytes) and applies it to the first entry of contents with that code,
     * which is saved and returned; a record with no matching entry is read and dropped (null).
     */
    static CalendarEntry readRecord(PayloadReader dis, CalendarEntry[] contents) throws IOException{
        // Home and away stay -1 for states that carry no score bytes.
        byte home = -1, away = -1;
        short eventId = dis.readShortValue();
        long seconds = dis.readOptionalLong();
        byte state = dis.readByteValue();
        // states 3 and 2 carry no score bytes
        if(state!=3 && state!=2){
            home = dis.readByteValue();
            away = dis.readByteValue();
        }
        for(int i=0; i<contents.length; i++){
            if(contents[i].getCode() == eventId){
                contents[i].setKind(state);
                // A time of -1 keeps the stored time.
                if(seconds!=-1) contents[i].setTime(seconds);
                contents[i].setSequence(home);
                contents[i].setExtra(away);
                AppState.saveRecord(contents[i]);
                return contents[i];
            }
        }
        return null;
    }
}
