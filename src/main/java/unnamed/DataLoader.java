/*
 * Reads text resources through ResourceReader, using '#' between records and ';' between fields.
 * loadLabels builds TeamRecords from kind;name records and saves them to TeamRecordStore.
 * loadContestFile builds a League and makes it the current contest, and loadTable returns the
 * split rows. An IOException is swallowed, which leaves a null result or no contest set. Parse
 * errors from Byte.parseByte or Long.parseLong are not caught and reach the caller.
 */
package unnamed;

import java.io.IOException;

public abstract class DataLoader
{
    public static TeamRecord[] loadLabels(String path)
    {
        TeamRecord[] labels = null;
        try {
            String content = ResourceReader.readResourceText(path);
            if (content != null) {
                // For example, "1;Alpha#2;Beta" gives two records: kind 1 named Alpha and kind 2
                // named Beta.
                String[] lines = StringUtils.split(content, "#");
                labels = new TeamRecord[lines.length];

                for (int i = 0; i < lines.length; i++) {
                    String[] parts = StringUtils.split(lines[i], ";");
                    labels[i] = new TeamRecord(Byte.parseByte(parts[0]), parts[1]);
                }
                // The false argument is passed to TeamRecordStore.saveAll as given.
                TeamRecordStore.saveAll(labels, false);
            }
        }
        catch (IOException e) {
        }
        return labels;
    }

    /**
     * Contest file: records separated by '#' holding id, name and date,
     * then one record per division as code;name;fixture;fixture...
     * where each fixture has six '^'-separated values.
     */
    public static void loadContestFile(String path)
    {
        try {
            String content = ResourceReader.readResourceText(path);
            if (content != null) {
                String[] lines = StringUtils.split(content, "#");
                byte contestId = Byte.parseByte(lines[0]);
                String contestName = lines[1];
                long date = Long.parseLong(lines[2]);
                // The first three records are the contest header, so each record after them
                // becomes one division.
                ItemList[] bds = new ItemList[lines.length - 3];

                for (int i = 3; i < lines.length; i++) {
                    String[] parts = StringUtils.split(lines[i], ";");
                    byte divCode = Byte.parseByte(parts[0]);
                    String divName = parts[1];
                    // Every part after the division code and name is one fixture.
                    CalendarEntry[] fxs = new CalendarEntry[parts.length - 2];

                    for (int j = 2; j < parts.length; j++) {
                        String[] ts = StringUtils.split(parts[j], "^");
                        byte level = Byte.parseByte(ts[0]);
                        byte homeId = Byte.parseByte(ts[1]);
                        long date_ = Long.parseLong(ts[2]);
                        byte gm = Byte.parseByte(ts[3]);
                        byte ga = Byte.parseByte(ts[4]);
                        byte type = Byte.parseByte(ts[5]);

                        // The six fixture values are level, home id, date, two scores and type, in
                        // that order.
                        fxs[j - 2] = new CalendarEntry(level, homeId, date_, gm, ga, type);

                    }

                    bds[i - 3] = new ItemList(divCode, divName, fxs);

                }

                // setCurrentContest also writes the League to LeagueStore.
                AppState.setCurrentContest(new League(contestId, date, contestName, bds));
            }
        }
        catch (IOException e) {
        }
    }

    public static String[][] loadTable(String path)
    {

        String[][] rs = null;
        try {
            String content = ResourceReader.readResourceText(path);
            if (content != null) {
                String[] lines = StringUtils.split(content, "#");
                // One row for each '#'-separated record; each row then holds whatever fields split
                // returns for that record.
                rs = new String[lines.length][3];
                for (int i = 0; i < lines.length; i++) {
                    rs[i] = StringUtils.split(lines[i], ";");
                }
            }
        }
        catch (IOException e) {
        }
        return rs;
    }

}
