package unnamed;

/**
 * Orders team statistics for a league table, best first, and exposes them by index.
 */
public class Ranking {
    private TeamStats[] entries;

    /**
     * Takes the rows as AppState supplies them, without sorting.
     */
    public Ranking() {
        this.entries = AppState.getDataSetRows();
    }

    public Ranking(TeamStats[] records) {
        // Sort descending by points, then by goal difference
        for (int i = 0; i < records.length - 1; i++) {
            for (int j = i + 1; j < records.length; j++) {
                if (records[i].getPoints() < records[j].getPoints() || 
                    (records[i].getPoints() == records[j].getPoints() && 
                     records[i].getGoalsDifference() < records[j].getGoalsDifference())) {
                    TeamStats tmp = records[i];
                    records[i] = records[j];
                    records[j] = tmp;
                }
            }
        }
        this.entries = records;
    }

    public int getCount() {
        return this.entries.length;
    }

    public TeamStats getEntry(int idx) {
        return this.entries[idx];
    }

    public TeamStats[] getEntries() {
        return this.entries;
    }

    public String getNameAt(int idx) {
        return this.entries[idx].describe();
    }
}
