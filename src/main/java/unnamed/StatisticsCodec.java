package unnamed;

import java.io.IOException;

/**
 * StatisticsCodec requests a ranking table and builds ranking data from the
 * response.
 */
public class StatisticsCodec {
	/**
	 * Table key sent with the request.
	 */
    private byte kind;

    /**
     * StatisticsCodec stores the table key used to request one ranking table.
     */
    public StatisticsCodec(byte kind) {  this.kind = kind; }

    /**
     * Writes the single byte table key into a request packet; returns null
     * if writing fails.
     */
    public Packet buildRequest(){
        Packet p = null;
        DataWriter dos = new DataWriter();
        try{
            dos.writeByte(kind);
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
                byte lose = dis.readByteValue();
                byte draw = dis.readByteValue();
                byte gain = dis.readByteValue();
                // Derived columns: played-win-lose (10 played, 6 won, 2 lost gives 2), draw-gain,
                // and 3*win+lose (6 and 2 give 20).
                rows[i] = new TeamStats(teamId,played,win,lose,played-win-lose,draw,gain,draw-gain,3*win+lose);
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
