/*
 * Builds the league list request for one league and decodes the reply into ItemList entries, each
 * a typed, named group of CalendarEntry records, which parse also stores through
 * AppState.saveBundles. The request depends on the contest state held in AppState. parse reads
 * records until a read throws, growing its array ten slots at a time.
 */
package unnamed;

import java.io.IOException;

public class LeagueListRequest extends MessageCodec
{
    private byte leagueId;
    public LeagueListRequest(byte leagueId) {
        super((byte) 12);
        this.leagueId = leagueId;
    }

    /**
     * Request body: leagueId, the contest's highest division level, then its free levels if there
     * are any. Both directions use message type 12.
     */
    public Packet buildRequest() throws IOException
    {
        DataWriter out = new DataWriter();
        out.writeByte(leagueId);
        byte maxLevel = AppState.getContestState(leagueId);
        out.writeByte(maxLevel);
        byte[] freeLevels = AppState.getContestData();
        if (freeLevels != null) {
            for (int i = 0; i < freeLevels.length; ++i) {
                out.writeByte(freeLevels[i]);
            }
        }
        byte[] data = out.toByteArray();
        return new Packet(data, (byte) 12);
    }

    /**
     * Record layout: a type byte, a UTF-8 name, an entry count byte, then for each entry a short
     * id, an order byte and a long date; each id is split into its high and low byte.
     */
    public Object[] parse(byte[] payload) {
        String name;
        byte type,entryCount;
        short id;
        byte order;
        long date;

        PayloadReader in = new PayloadReader(payload);
        final int initialSize = 10;
        final int increment = 10;

        ItemList[] items = new ItemList[initialSize];
        int position = -1;
        try
        {
            // reads entries until the payload is exhausted
            for(;;)
            {
                type = in.readByteValue();
                name = in.readUtf8();
                entryCount = in.readByteValue();

                CalendarEntry[] entries = new CalendarEntry[entryCount];
                for(int i=0; i<entryCount; ++i){
                    id = in.readShortValue();
                    order = in.readByteValue();
                    date = in.readByteLong();
                    entries[i] = new CalendarEntry(CalendarEntry.highByte(id),
                                                   CalendarEntry.lowByte(id),
                                                   order,
                                                   date,-1,(byte)-1,(byte)-1,null,null);
                }//for

                // position advances only after a whole record has been read, so a record cut short
                // by the end of the payload is dropped.
                position++;
                // Grows by ten slots when full; for example, the eleventh record finds position 10
                // past index 9, and the array becomes 20 slots.
                if (position > items.length - 1) {
                    ItemList[] itemsTemp = new ItemList[items.length];
                    System.arraycopy(items, 0, itemsTemp, 0, items.length);
                    items = new ItemList[itemsTemp.length + increment];
                    System.arraycopy(itemsTemp, 0, items, 0, itemsTemp.length);
                }

                items[position] = new ItemList(type, name, entries);
            }
        }//try
        catch (IOException ex) 
        {}

            // Nulls from unused slots are dropped, and the array is then cut to the position + 1
            // records that were read.
            Object[] trimmed = ByteUtils.trimNulls(items);

            ItemList[] itemTemp = new ItemList[trimmed.length];
            System.arraycopy(trimmed, 0, itemTemp, 0, itemTemp.length);
            items = itemTemp;

            // Only a reply with at least one record saves bundles for this league; with position
            // -1 nothing is saved.
            if (position + 1 > 0) {
                itemTemp = new ItemList[position + 1];
                System.arraycopy(items, 0, itemTemp, 0, position + 1);
                items = itemTemp;
                AppState.saveBundles(leagueId, items);
            }
            return items;
        }//parse
}//class
