/*
 * Static helpers around the MIDP RecordStore API that report failure quietly. openStore returns
 * null, closeStore and deleteStore ignore errors, and countRecords returns 0 for a store that is
 * not open.
 */
package unnamed;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreNotFoundException;
import javax.microedition.rms.RecordStoreNotOpenException;

public class RecordStoreUtil
{
    public static RecordStore openStore(String name)
    {
        RecordStore store = null;
        try {
            // The true argument creates the store when it does not exist yet.
            store = RecordStore.openRecordStore(name, true);
        }
        catch (Exception e) {
        }
        return store;
    }

    public static void closeStore(RecordStore store)
    {
        try {
            store.closeRecordStore();
        }
        catch (Exception e) {
        }
    }

    public static void deleteStore(String name)
    {
        String[] existingRecords = RecordStore.listRecordStores();
        // listRecordStores returns null when the MIDlet suite has no stores, and in that case
        // deletion is skipped.
        if (existingRecords != null) {
            try {
                RecordStore.deleteRecordStore(name);
            }
            catch (RecordStoreNotFoundException e) {
            }
            catch (Exception e) {
            }
        }
    }

    public static boolean storeExists(String storeName)
    {
        String[] existingRecords = RecordStore.listRecordStores();
        if (existingRecords != null) {
            for (int i = 0; i < existingRecords.length; i++) {
                if (existingRecords[i].equals(storeName)) {
                    return true;
                }
            }
        }
        return false;
    }

    public static int countRecords(RecordStore store)
    {
        int count = 0;
        try {
            // With no filter or comparator every record is enumerated, and destroy then releases
            // the enumeration.
            RecordEnumeration re = store.enumerateRecords(null, null, false);
            count = re.numRecords();
            re.destroy();
        }
        catch (RecordStoreNotOpenException e) {
        }
        return count;
    }
}
