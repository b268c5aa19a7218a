package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordStore;

/**
 * Keeps the ForecastRecord of "my forecasts" as the single record of its store, in the layout of
 * the kind 11 reply: three shorts, a count byte, then per entry a short and six bytes.
 */
public class ForecastRecordStore {

	public static void saveProfile(ForecastRecord record) {
		// The store is recreated so it holds only this record, at id 1.
		RecordStoreUtil.deleteStore("forecastProfileRecordStore");
		RecordStore rs = RecordStoreUtil.openStore("forecastProfileRecordStore");
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);
		try {
			dos.writeShort(record.getAllForecast());
			dos.writeShort(record.getSpecifiedForecast());
			dos.writeShort(record.getTotalScore());
			MatchResult[] entries = record.getEntries();
			dos.writeByte(entries.length);
			for (int i = 0; i < entries.length; i++) {
				dos.writeShort(entries[i].getCode());
				dos.writeByte(entries[i].getHomeScore());
				dos.writeByte(entries[i].getHomeAssists());
				dos.writeByte(entries[i].getAwayScore());
				dos.writeByte(entries[i].getAwayAssists());
				dos.writeByte(entries[i].getRating());
				dos.writeByte(entries[i].getBonus());
			}
			dos.flush();
			byte[] b = baos.toByteArray();
			rs.addRecord(b, 0, b.length);
		} catch (Exception e) {
		} finally {
			RecordStoreUtil.closeStore(rs);
		}
	}

	/**
	 * Returns null when nothing is stored or the record cannot be read.
	 */
	public static ForecastRecord loadProfile() {
		RecordStore rs = RecordStoreUtil.openStore("forecastProfileRecordStore");
		ForecastRecord record = null;
		try {
			if (rs.getNumRecords() > 0) {
				DataInputStream dis = new DataInputStream(new ByteArrayInputStream(rs.getRecord(1)));
				short all = dis.readShort();
				short specified = dis.readShort();
				short total = dis.readShort();
				MatchResult[] entries = new MatchResult[dis.readByte()];
				for (int i = 0; i < entries.length; i++) {
					entries[i] = new MatchResult(dis.readShort(), dis.readByte(), dis.readByte(),
							dis.readByte(), dis.readByte(), dis.readByte(), dis.readByte());
				}
				record = new ForecastRecord(all, specified, total, entries);
			}
		} catch (Exception e) {
		} finally {
			RecordStoreUtil.closeStore(rs);
		}
		return record;
	}
}
