/*
 * Plain record of one team's row in the league table, with a describe method that joins localised
 * labels and values into one line of text. Every value is taken as passed to the constructor;
 * nothing here computes goal difference or points.
 */
package unnamed;

/**
 * Holds one team's table row. teamId is passed to AppState.lookupName to get the display name.
 */
public class TeamStats {

    /**
     * The fields are public as well as exposed by getters, so callers can change values directly.
     */
    public byte teamId;
    public int gamesPlayed;
    public int gamesWon;
    public int gamesDrawn;
    public int gamesLost;
    public int goalsFor;
    public int goalsAgainst;
    public int goalsDifference;
    public int points;

    public TeamStats(byte teamId, int gamesPlayed, int gamesWon, int gamesDrawn, int gamesLost, int goalsFor, int goalsAgainst, int goalsDifference, int points) {
        this.teamId = teamId;

        this.gamesPlayed = gamesPlayed;
        this.gamesWon = gamesWon;
        this.gamesDrawn = gamesDrawn;
        this.gamesLost = gamesLost;
        this.goalsFor = goalsFor;
        this.goalsAgainst = goalsAgainst;
        // Stored as passed, not checked against goalsFor minus goalsAgainst.
        this.goalsDifference = goalsDifference;

        this.points = points;
    }

    public byte getTeamId() {
        return teamId;
    }

    public int getGamesPlayed() {
        return gamesPlayed;
    }

    public int getGamesWon() {
        return gamesWon;
    }

    public int getGamesDrawn() {
        return gamesDrawn;
    }

    public int getGamesLost() {
        return gamesLost;
    }

    public int getGoalsFor() {
        return goalsFor;
    }

    public int getGoalsAgainst() {
        return goalsAgainst;
    }

    public int getGoalsDifference() {
        return goalsDifference;
    }

    public int getPoints() {
        return points;
    }

    public String describe() {

        StringBuffer sb = new StringBuffer();

        // A failed name lookup is skipped, so the line then starts with the games-played label.
        try {
            sb.append(AppState.lookupName(teamId));
            sb.append("      ");
        } catch (Exception ex) {
        }

        // Each label is followed by a space and its value, with runs of spaces between the pairs;
        // points are not part of this text.
        sb.append(MessageBundle.getMessage("label.gamesPlayed"))
                .append(" ")
                .append(getGamesPlayed())
                .append("    ")
                .append(MessageBundle.getMessage("label.gamesWon"))
                .append(" ")
                .append(getGamesWon())
                .append("    ")
                .append(MessageBundle.getMessage("label.gamesDrawn"))
                .append(" ")
                .append(getGamesDrawn())
                .append("    ")
                .append(MessageBundle.getMessage("label.gamesLost"))
                .append(" ")
                .append(getGamesLost())
                .append("     ")
                .append(MessageBundle.getMessage("label.goalsFor"))
                .append(" ")
                .append(getGoalsFor())
                .append("    ")
                .append(MessageBundle.getMessage("label.goalsAgainst"))
                .append(" ")
                .append(getGoalsAgainst())
                .append("    ")
                .append(MessageBundle.getMessage("label.goalsDifference"))
                .append(" ")
                .append(getGoalsDifference());

        return sb.toString();
    }
}
