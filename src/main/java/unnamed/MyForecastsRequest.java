/*
 * Builds an empty request packet of type 11 and parses its reply. The reply holds three shorts:
 * the user's rank, a second rank and a total score. A count byte follows, then that many match
 * entries, each a short id and six bytes. A full parse is stored as the profile in AppState. An
 * IOException returns null and leaves the profile unchanged.
 */
package unnamed;

import java.io.IOException;

public class MyForecastsRequest
{
    public Packet createEmptyHeader()
    {
        return new Packet(null, (byte) 11);
    }

    public ForecastRecord parseTable(byte[] data)
    {
        ForecastRecord info = null;
        PayloadReader reader = new PayloadReader(data);

        try
        {
            short userRank = reader.readShortValue();
            short myRank = reader.readShortValue();
            short totalScore = reader.readShortValue();
            // A signed byte, so at most 127 matches; a negative count throws
            // NegativeArraySizeException, which this catch does not cover.
            byte count = reader.readByteValue();
            MatchResult[] result = new MatchResult[count];
            for(int i = 0; i < result.length; i++)
            {
                short matchID = reader.readShortValue();
                byte homeGame = reader.readByteValue();
                byte homeEvent = reader.readByteValue();
                byte awayGame = reader.readByteValue();
                byte awayEvent = reader.readByteValue();
                byte forecast = reader.readByteValue();
                byte score = reader.readByteValue();
                result[i] = new MatchResult(matchID, homeGame, homeEvent, awayGame, awayEvent, forecast, score);
            }
            info = new ForecastRecord(userRank, myRank, totalScore, result);
            // Reached only once every field has been read.
            AppState.setProfile(info);
        }
        catch(IOException ioe){}

        return info;
    }
}
