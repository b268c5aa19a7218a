package unnamed;

import java.io.IOException;

/**
 * LeagueTableRequest requests a ranking table and builds ranking data from the
 * response.
 */
public class LeagueTableRequest {
	/**
	 * League whose table is asked for.
	 */
    private byte leagueId;

    /**
     * LeagueTableRequest stores the league id used to request one ranking table.
     */
    public LeagueTableRequest(byte leagueId) {  this.leagueId = leagueId; }

    /**
     * Writes the single byte league id into a request packet; returns null
     * if writing fails.
     */
    public Packet buildRequest(){
        Packet p = null;
        DataWriter dos = new DataWriter();
        try{
            dos.writeByte(leagueId);
            // Ranking requests are sent as packet kind 6.
            p = new Packet(dos.toByteArray(),(byte) 6);
        }catch(IOException e){ }
        return p;
    }

    /**
     * Converts the ranking message into row objects and stores the result.
     */
    public Ranking parseTable(byte[] data){
        Ranking o = null;
        PayloadReader dis = new PayloadReader(data);
        try{
            // The count is a signed byte, so a value above 127 reads as negative. The array
            // allocation then throws, the handler below catches it, and the method returns null.
            byte rowCount = dis.readByteValue(); 
            TeamStats[] rows = new TeamStats[rowCount];
            for(int i=0; i<rowCount; i++){
                byte teamId = dis.readByteValue();
                byte played = dis.readByteValue();
                byte win = dis.readByteValue();
                byte drawn = dis.readByteValue();
                byte goalsFor = dis.readByteValue();
                byte goalsAgainst = dis.readByteValue();
                // Derived columns: lost as played-win-drawn (10 played, 6 won, 2 drawn gives 2),
                // goalsFor-goalsAgainst, and 3*win+drawn (6 and 2 give 20).
                rows[i] = new TeamStats(teamId,played,win,drawn,played-win-drawn,goalsFor,goalsAgainst,goalsFor-goalsAgainst,3*win+drawn);
            }
            o = new Ranking(rows);
            // The data set is replaced only after every row parses; on failure the previous one
            // stays.
            AppState.setDataSet(o);
        }catch(Exception e){
            System.out.println(e.toString());
        }
        return o;
    }
}
