/*
 * Reads every record of the forecast store into Forecast objects and tags each with its record id.
 * A record is decoded as byte, byte, short, byte, byte, byte. An empty store gives null. Any
 * exception is swallowed and returns the array filled so far. The store is closed in every case.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;

public class ForecastStore
{     
    public static Forecast[] loadForecasts()
    {
        Forecast[] results = null;     
        RecordStore rs = RecordStoreUtil.openStore("forecastRecordStore");
        RecordEnumeration re = null;
        int i = 0;
        try
        {
            re = rs.enumerateRecords(null, null, false);
            if (re.numRecords() > 0)
            {
                results = new Forecast[re.numRecords()];
                while (re.hasNextElement())
                {
                    int recId = re.nextRecordId();
                    byte[] data = new byte[rs.getRecordSize(recId)];
                    // The stream wraps the same array that getRecord fills next, so it reads the
                    // loaded bytes.
                    ByteArrayInputStream bytein = new ByteArrayInputStream(data);
                    DataInputStream datain = new DataInputStream(bytein);
                    rs.getRecord(recId, data, 0);
                    // Java evaluates arguments left to right, so fields are read in record order.
                    results[i] = new Forecast(datain.readByte(), datain.readByte(), datain.readShort(), datain.readByte(), datain.readByte(), datain.readByte());
                    results[i++].setIndex(recId);
                }
            }
            // Skipped when an exception is thrown.
            re.destroy();
        }
        catch (Exception ex)
        {
        }
        finally
        {
            RecordStoreUtil.closeStore(rs);
        }
        return results;
    }
}
