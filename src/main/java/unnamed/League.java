/*
 * Holds a league's level, timestamp, name and divisions, plus the record id it is stored under.
 * Divisions are found by their type byte (treated as a level), by array index or by id. Match
 * lookups go to the matching division's applyById. getMaxLevel and getFreeLevels work out which
 * levels from 1 up to the highest division type have no division yet.
 */
package unnamed;

public class League {

    private byte level;
    private long timestamp;
    private String name;
    private ItemList[] divisions;
    /**
     * Record id in the league store, set by LeagueStore.saveLeague or loadLeague.
     */
    int position;

    public League(byte level, long timestamp, String name, ItemList[] division){
        this.level = level;
        this.timestamp = timestamp;
        this.name = name;
        this.divisions = division;
    }
    
    public void setPosition(int position){
        this.position = position;
    }

    public int getPosition(){
        return this.position;
    }

    public byte getLevel() {
        return level;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getName() {
        return name;
    }

    public ItemList[] getDivisions() {
        return divisions;
    }

    /**
     * Returns 0 for null or empty divisions, which getFreeLevels treats as having no free levels.
     */
    public byte getMaxLevel(){
        byte max = 0;
        if (divisions == null || divisions.length == 0) {
            return max;
        }
        for (int i = 0; i < divisions.length; i++) {
            if (divisions[i].getType() > max) {
                max = divisions[i].getType();
            }
        }
        return max;
    }

    public byte[] getFreeLevels(){
        byte maxDivision = getMaxLevel();
        if (maxDivision == 0) {
            return null;
        }
        // Example: division types 1, 3 and 5 give max 5 and [1,2,3,4,5]. Zeroing indexes 0, 2 and
        // 4 leaves [0,2,0,4,0], so free has 5-3=2 slots, filled with 2 and 4.
        byte[] availableLevels = new byte[maxDivision];
        for (int i = 0; i < availableLevels.length; i++) {
            availableLevels[i] = (byte) (i + 1);
        }
        for (int i = 0; i < divisions.length; i++) {
            availableLevels[divisions[i].getType() - 1] = 0;
        }
        byte[] free = new byte[maxDivision - divisions.length];
        int nextFree = 0;
        for (int i = 0; i < availableLevels.length; i++) {
            if (availableLevels[i] > 0) {
                free[nextFree++] = availableLevels[i];
            }
        }
        return free;
    }

    /**
     * Appends the new divisions after the current ones in a fresh array; null or empty input
     * leaves the list unchanged.
     */
    public void addDivisions(ItemList[] divisions2) {
        if (divisions2 == null || divisions2.length == 0) {
            return;
        }
        ItemList[] tmpDivisions = new ItemList[this.divisions.length + divisions2.length];
        System.arraycopy(this.divisions, 0, tmpDivisions, 0, this.divisions.length);
        System.arraycopy(divisions2, 0, tmpDivisions, this.divisions.length, divisions2.length);
        this.divisions = tmpDivisions;
    }

    /**
     * The argument is an array index here, not a division id.
     */
    public ItemList getDivision(int id) {
        return this.divisions[id];
    }

    /**
     * recordId is a ContestStorage record id; no division is consulted.
     */
    public CalendarEntry getMatchById(int recordId) {
        return ContestStorage.load(recordId);
    }

    public ItemList findDivisionByLevel(byte divisionLevel){
        for (int i = 0; i < divisions.length; i++) {
            if (divisions[i].getType() == divisionLevel) {
                return divisions[i];
            }
        }
        return null;
    }

    /**
     * The first division with that type wins; returns null if none matches.
     */
    public CalendarEntry findMatchByLevel(byte divisionLevel, short matchId, IconSpec[] teams) {
        for (int i = 0; i < divisions.length; i++) {
            if (divisions[i].getType() == divisionLevel) {
                return divisions[i].applyById(matchId, teams);
            }
        }
        return null;
    }

    public CalendarEntry findMatchByLevelPlayers(byte divisionLevel, short matchId, StatEntry[] footballPlayers) {
        for (int i = 0; i < divisions.length; i++) {
            if (divisions[i].getType() == divisionLevel) {
                return divisions[i].applyById(matchId, footballPlayers);
            }
        }
        return null;
    }

    /**
     * Matches by division id through hasId, unlike the level lookups; returns null when nothing
     * matches.
     */
    public ItemList findDivision(short divisionId){
        ItemList division = null;
        for (int i = 0; i < divisions.length; i++) {
            if (divisions[i].hasId(divisionId)) {
                division = divisions[i];
                break;
            }
        }
        return division;
    }

}
