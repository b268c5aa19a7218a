/*
 * Holds one match forecast: league, round, match code, the chosen result and two predicted scores,
 * plus an optional fan team. Every value except the index is fixed by a constructor and read
 * through getters. ForecastRequest reads these getters in order to build the kind 10 payload.
 */
package unnamed;

/**
 * A forecast. The fan team stays 0 when the six-argument constructor is used. The index is only
 * set after construction.
 */
public class Forecast {

    private int index;


    private byte leagueId;


    private byte roundId;


    /**
     * The match code is a short, the only two-byte value in that payload.
     */
    private short matchId;

    private byte result;


    /**
     * Each score is a single byte and is written as one byte.
     */
    private byte team1Score;

    private byte team2Score;


    private byte fanTeam;


    public Forecast(byte leagueId, byte roundId, short matchId, byte result, byte team1Score, byte team2Score) {
        this.leagueId = leagueId;
        this.roundId = roundId;
        this.matchId = matchId;
        this.result = result;
        this.team1Score = team1Score;
        this.team2Score = team2Score;
    }

    
    /**
     * Chains to the six-argument constructor first, so only the fan team is set here.
     */
    public Forecast(byte leagueId, byte roundId, short matchId, byte result, byte team1Score, byte team2Score, byte fanTeam) {
        this(leagueId, roundId, matchId, result, team1Score, team2Score);
        this.fanTeam = fanTeam;
    }

    
    public void setIndex(int index) {
        this.index = index;

    }


    public byte getLeagueId() {
        return leagueId;
    }


    public byte getRoundId() {
        return roundId;
    }


    public short getMatchId() {
        return matchId;
    }


    public byte getResult() {
        return result;
    }


    public byte getTeam1Score() {
        return team1Score;
    }

    public byte getTeam2Score() {
        return team2Score;
    }

    public byte getFanTeam() {
        return fanTeam;
    }

}
