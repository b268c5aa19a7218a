/*
 * Keeps settings as (text, detail) string pairs in the RecordStore named settingRecordStore,
 * writing each pair into one record with two writeUTF calls. resetSettings rebuilds the store from
 * defaultSettings, so row i becomes record i+1. saveSetting then rewrites a record in place, using
 * the setting's type as its record id, and loadSettings reads every record back together with its
 * id. Each method opens the store through RecordStoreUtil, closes it in finally and discards any
 * exception.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;

/**
 * SettingsStore persists the application settings in a RecordStore, one
 * record per setting.
 */
public class SettingsStore{
    /**
     * Thirteen default (text, detail) pairs; a pair's position plus one is the record id that
     * setting gets after resetSettings.
     */
    public static final String[][] defaultSettings = {
        {"no","4AB39F076D1E09C7"},
        {"no",""},
        {"sms","30000000"},
        {"fa",""},
        {"yes","30"},
        {"0",""},
        {"no",""},
        {"yes","16"},
        {"no",""},
        {"yes","20"},
        {"yes","1.2"},
        {"yes", ""},
        {"no",""}
    };

    /**
     * Serialize settings writes the value to the RecordStore.
     */
    public static void saveSetting(ResponseInfo setting){
        RecordStore recordStore = RecordStoreUtil.openStore("settingRecordStore");
        try {
            ByteArrayOutputStream bas = new ByteArrayOutputStream();
            DataOutputStream dos = new DataOutputStream(bas);
            dos.writeUTF(setting.getText());
            dos.writeUTF(setting.getDetail()!=null?setting.getDetail():"");
            dos.flush();
            byte[] data = bas.toByteArray();
            // setRecord needs the id to exist already, as it does after resetSettings; for a
            // missing id it throws, and the catch drops the change without notice.
            recordStore.setRecord(setting.getType(), data, 0, data.length);
            bas.reset();
            bas.close();
            dos.close();
        } catch (Exception e) { }
        finally {
            RecordStoreUtil.closeStore(recordStore);
        }
    }

    /**
     * Reads all settings from the RecordStore.
     */
    public static ResponseInfo[] loadSettings(){
        ResponseInfo[] retVal = new ResponseInfo[0];
        RecordStore recordStore = RecordStoreUtil.openStore("settingRecordStore");
        try {
            // All records are read into this one buffer, as large as the whole store, so every
            // record fits.
            byte[] data = new byte[recordStore.getSize()];
            ByteArrayInputStream bais = new ByteArrayInputStream(data);
            DataInputStream dis = new DataInputStream(bais);
            RecordEnumeration recordEnumeration = recordStore.enumerateRecords(null, null, false);
            int index = 0;
            // The array is sized before any record is read, so a failure midway leaves null slots
            // after the last setting read. With no comparator the enumeration order is
            // unspecified, so a setting's position here need not match its id.
            retVal = new ResponseInfo[recordEnumeration.numRecords()];
            while (recordEnumeration.hasNextElement()) {
                int recordId = recordEnumeration.nextRecordId();
                recordStore.getRecord(recordId, data, 0);
                ResponseInfo setting = new ResponseInfo(recordId, dis.readUTF(), dis.readUTF());
                retVal[index++] = setting;
                // Rewinds the stream to the start of the reused buffer; without it the next
                // readUTF would continue from where this record ended.
                bais.reset();
            }
            bais.close();
            dis.close();
        } catch (Exception e) { }
        finally {
            RecordStoreUtil.closeStore(recordStore);
        }
        return retVal;
    }

    /**
     * Deletes the RecordStore and fills it again with the default settings.
     */
    public static ResponseInfo[] resetSettings(){
        ResponseInfo[] retVal = new ResponseInfo[defaultSettings.length];
        RecordStoreUtil.deleteStore("settingRecordStore");
        RecordStore recordStore = RecordStoreUtil.openStore("settingRecordStore");
        try {
            ResponseInfo setting;
            ByteArrayOutputStream bas = new ByteArrayOutputStream();
            DataOutputStream dos = new DataOutputStream(bas);
            for(int i=0; i<defaultSettings.length; i++){
                setting = new ResponseInfo(i+1, defaultSettings[i][0], defaultSettings[i][1]);
                retVal[i] = setting;
                dos.writeUTF(setting.getText());
                dos.writeUTF(setting.getDetail());
                dos.flush();
                byte[] data = bas.toByteArray();
                recordStore.addRecord(data, 0, data.length);
                // Clears the output so each record holds only its own pair; without it every later
                // record would also carry all the earlier pairs.
                bas.reset();
            }
            bas.close();
            dos.close();
        } catch (Exception e) { }
        finally {
            RecordStoreUtil.closeStore(recordStore);
        }
        return retVal;
    }
}
