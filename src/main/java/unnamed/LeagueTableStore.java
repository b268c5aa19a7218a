/*
 * Saves a Ranking's TeamStats to a record store as one record per team: a team id byte, then eight
 * ints. Every save deletes the store and writes it again. Loading reads that store when it exists.
 * Otherwise it parses the bundled /LeaguetableInfo.txt, whose rows are split on '#' and fields on
 * ';'.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;

public class LeagueTableStore
{
    public static void saveLeagueTable(Ranking leagueTable)
    {
        RecordStore recStore = null;
        TeamStats[] records = leagueTable.getEntries();
        // Deleting first keeps teams from an earlier, longer table from surviving.
        if (RecordStoreUtil.storeExists("leaguetableRecordSrore"))
        {
            RecordStoreUtil.deleteStore("leaguetableRecordSrore");
        }
        try
        {
            for (int i = 0; i < records.length; i++)
            {
                // Opened once, for the first team, so a table without teams makes no store.
                if (i == 0) recStore = RecordStoreUtil.openStore("leaguetableRecordSrore");
                ByteArrayOutputStream byteout = new ByteArrayOutputStream();
                DataOutputStream dataout = new DataOutputStream(byteout);
                // writeByte keeps only the low 8 bits of the team id.
                dataout.writeByte(records[i].getTeamId());  //team id
                dataout.writeInt(records[i].getGamesPlayed());    //gameplayed
                dataout.writeInt(records[i].getGamesWon());   //gamewon
                dataout.writeInt(records[i].getGamesDrawn());  //gamedraw
                dataout.writeInt(records[i].getGamesLost());    //gamelost
                dataout.writeInt(records[i].getGoalsFor());    //gl_for
                dataout.writeInt(records[i].getGoalsAgainst());     //gl_ag
                dataout.writeInt(records[i].getGoalsDifference());    //gl_diff
                dataout.writeInt(records[i].getPoints());   //point
                dataout.flush();

                byte[] data = byteout.toByteArray();
                // Records are appended in table order.
                recStore.addRecord(data, 0, data.length);

                dataout.close();
                byteout.close();
            }
        }
        catch (Exception ex)
        {
            // The finally block still closes the store; records added before the failure stay,
            // leaving a partial table.
            return;
        }
        //Always at the error or not at the end it will close the record store
        finally
        {
            RecordStoreUtil.closeStore(recStore);
        }
    }

    public static Ranking loadLeagueTable()
    {
        if (RecordStoreUtil.storeExists("leaguetableRecordSrore"))
        {
            TeamStats[] temp = LeagueTableStore.readLeagueRecords();
            return new Ranking(temp);
        }
        // With no saved store, the bundled text is the starting table; a failed read passes null
        // to Ranking.
        TeamStats[] temp = LeagueTableStore.parseLeagueText();
        return new Ranking(temp);
    }

    private static TeamStats[] parseLeagueText()
    {
        String texts;
        try
        {
            texts = ResourceReader.readResourceText("/LeaguetableInfo.txt");
        }
        catch (Exception ex)
        {
            // Any failure reading the resource yields null.
            return null;
        }
        // Example text "3;2;1;1;0;4;2;2;4#5;..." gives one row per team, with fields in the
        // writer's order.
        String[] rows = StringUtils.split(texts, "#");
        TeamStats[] stats = new TeamStats[rows.length];

        for (int i = 0; i < rows.length; i++)
        {
            String[] temp = StringUtils.split(rows[i], ";");
            // A row with fewer than nine fields, or a non-numeric field, throws here uncaught. The
            // team id must fit in -128 to 127.
            stats[i] = new TeamStats(Byte.parseByte(temp[ 0 ]), Integer.parseInt(temp[ 1 ]), Integer.parseInt(temp[ 2 ]), Integer.
                    parseInt(temp[ 3 ]), Integer.parseInt(temp[ 4 ]), Integer.parseInt(temp[ 5 ]), Integer.parseInt(temp[ 6 ]), Integer.parseInt(temp[ 7 ]), Integer.parseInt(temp[ 8 ]));
        }
        return stats;
    }

    private static TeamStats[] readLeagueRecords()
    {
        RecordStore recOpened = RecordStoreUtil.openStore("leaguetableRecordSrore");
        TeamStats[] result = null;
        RecordEnumeration re = null;
        try
        {
            re = recOpened.enumerateRecords(null, null, false);
            if (re.numRecords() > 0)
            {
                // Sized by record count, so the record ids must run from 1 to that count.
                result = new TeamStats[re.numRecords()];
                while (re.hasNextElement())
                {
                    int recId = re.nextRecordId();
                    byte[] data = new byte[recOpened.getRecordSize(recId)];
                    //NOT CLOSED
                    ByteArrayInputStream bytein = new ByteArrayInputStream(data);
                    DataInputStream datain = new DataInputStream(bytein);

                    recOpened.getRecord(recId, data, 0);

                    // Each save makes the store afresh, so record ids run from 1 in the saved order.
                    result[ recId - 1 ] = new TeamStats(datain.readByte(), datain.readInt(), datain.readInt(), datain.readInt(), datain.readInt(), datain.readInt(), datain.readInt(), datain.readInt(), datain.readInt());
                }
            }
            re.destroy();
        }
        catch (Exception ex)
        {
            // A failure returns the partly filled array, with null for the failing record and
            // every record not read yet.
            return result;
        }
        finally
        {
            // Runs on success and after the early return alike.
            RecordStoreUtil.closeStore(recOpened);
        }
        return result;
    }
}
