/*
 * Holds three short forecast totals and the MatchResult entries as passed in, without copying the
 * array. buildSummary joins each localized label with its total into a three-line TextItem; for
 * example, totals 5, 3 and 12 give one line per label with the number appended. toTableRows maps
 * each entry, in order, to the table container that entry builds.
 */
package unnamed;

public class ForecastRecord {


    private short allForecast;

    private short specifiedForecast;

    private short totalScore;


    private MatchResult[] entries;


    public ForecastRecord(short allForecast, short specifiedForecast, short totalScore, MatchResult[] resultMatches) {
        this.allForecast = allForecast;
        this.specifiedForecast = specifiedForecast;
        this.totalScore = totalScore;
        this.entries = resultMatches;
    }


    public short getAllForecast() {
        return allForecast;
    }


    public short getSpecifiedForecast() {
        return specifiedForecast;
    }


    public short getTotalScore() {
        return totalScore;
    }


    public MatchResult[] getEntries() {
        return entries;
    }


    public TextItem buildSummary() {
        StringBuffer buf = new StringBuffer();
        buf.append(MessageBundle.getMessage("label.allForecast")).append(allForecast).append("\n");
        buf.append(MessageBundle.getMessage("label.specifiedForecast")).append(specifiedForecast).append("\n");
        buf.append(MessageBundle.getMessage("label.totalScore")).append(totalScore);
        return new TextItem(null, buf.toString());
    }


    public ItemContainer[] toTableRows() {
        ItemContainer[] result = new ItemContainer[this.entries.length];
        for (int i = 0; i < result.length; i++) {
            result[i] = this.entries[i].buildTable();
        }
        return result;
    }

}
