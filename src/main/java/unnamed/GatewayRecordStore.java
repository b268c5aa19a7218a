/*
 * Persists the gateway option list in the record store named gatewayRecordStore, one record per
 * option. saveAll deletes the store and writes every option afresh, storing each new record id
 * back into the option with setIndex. save and updateStatus then overwrite records by that id, so
 * they need options that came from saveAll or loadAll. Each record holds a type byte, a UTF label
 * and an enabled flag, plus a kind byte for KindedFlag entries. Exceptions inside each method are
 * swallowed, and the store is closed in a finally block.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;

public class GatewayRecordStore
{
    private static void deleteStore()
    {
	RecordStoreUtil.deleteStore("gatewayRecordStore");
    }
    public static void saveAll(Option[] items)
    {

        // Deleting the store first ensures that no record from an earlier list survives alongside
        // the new one.
        deleteStore();
        RecordStore store = RecordStoreUtil.openStore("gatewayRecordStore");
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        DataOutputStream outputStream = new DataOutputStream(stream);
        try
	{
	    for (int i = 0; i <  items.length; i++)
	    {
		if(items[i] instanceof KindedFlag)
		    writeEntry((KindedFlag)items[i], outputStream);
		else
		    writeEntry((TypedItem) items[i],outputStream
			       );
		// The buffer is flushed, copied as one record and reset for each option, so every record
		// holds exactly one entry; an exception stops the loop, leaving later options with their
		// old index.
		outputStream.flush();
                byte data[] = stream.toByteArray();
		int recordId = store.addRecord(data, 0,data.length);
		items[i].setIndex(recordId);
                stream.reset();
	    }
        } catch (Exception e)
	{
        }
        finally
	{
	    RecordStoreUtil.closeStore(store);
	}
}
    public static void save(Option item)
    {
	RecordStore store = RecordStoreUtil.openStore("gatewayRecordStore");
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        DataOutputStream outputStream = new DataOutputStream(stream);
        try
	{
		if(item instanceof KindedFlag)
		    writeEntry((KindedFlag)item, outputStream);
		else
		    writeEntry((TypedItem) item,outputStream);
		outputStream.flush();
                byte data[] = stream.toByteArray();
		// Overwrites the record whose id the option carries; an option without a valid id fails
		// inside the try, and nothing is written.
		store.setRecord(item.getIndex(),data,0,data.length);
        } catch (Exception e)
	{
        }
        finally
	{
	    RecordStoreUtil.closeStore(store);
	}
    }
/**
 * Only KindedFlag entries are touched. The one whose index equals def is enabled, and every other
 * one is disabled. Each is rewritten. A null array does nothing.
 */
public static void updateStatus(Option s[] , int def)
        {
             if (s!=  null)
           for (int i = 0; i < s.length; i++) {
              if (s[i] instanceof KindedFlag)
              {
                   if(s[i].getIndex() == def)
                   s[i].setEnabled(true);
                   else
                   s[i].setEnabled(false);
                   save(s[i]);
              }
             }
        }
    /**
     * KindedFlag layout: type, label, enabled, kind; the extra kind byte is what readTypedEntry
     * consumes.
     */
    private static void writeEntry(KindedFlag item,DataOutputStream os) throws IOException
    {
                            os.writeByte(item.getType());
                            os.writeUTF(item.getLabel());
                            os.writeBoolean(item.isEnabled());
                            os.writeByte(item.getKind());
     }
    private static void writeEntry(TypedItem item,DataOutputStream os) throws IOException
    {
                            os.writeByte(item.getType());
                            os.writeUTF(item.getLabel());
                            os.writeBoolean(item.isEnabled());
     }


    /**
     * Returns null when the store has no records or when an exception occurs before the array is
     * created; a failure midway returns the array with its remaining slots null.
     */
    public static Option[] loadAll()
    {
	Option[] items = null;
	RecordStore store = RecordStoreUtil.openStore("gatewayRecordStore");
	try
	{
            RecordEnumeration e = store.enumerateRecords(null, null, false);
            int recordsCount;
            if ((recordsCount = e.numRecords()) > 0) {
                items = new Option [recordsCount];
                int counter = 0;
                while (e.hasNextElement()) {
                    int index = e.nextRecordId();
                    byte[] data = new byte[store.getRecordSize(index)];
                    store.getRecord(index, data, 0);
                    ByteArrayInputStream bi = new ByteArrayInputStream(data);
                    DataInputStream in = new DataInputStream(bi);
                    // Type byte 1 is decoded by readEntry as a TypedItem of label and enabled; any
                    // other type goes to readTypedEntry, which also reads the kind byte.
                    byte type=in.readByte();
                    if(type==1)
                    {
                    items[counter] = readEntry(in);
                    }else{

                    items[counter]=readTypedEntry(in);
                    }
                    // Each loaded option keeps its record id, which save and updateStatus use
                    // later.
                    items[counter++].setIndex(index);
                }
                e.destroy();
            }
        }
            catch (Exception ex)
        {
        }
            finally
            {
               RecordStoreUtil.closeStore(store);
           }
        return items;
    }
     private static TypedItem readEntry(DataInputStream in) throws IOException
    {
        String label=in.readUTF();
        boolean enabled=in.readBoolean();
        TypedItem item =new TypedItem(label,enabled);
        return item;
    }
    private static KindedFlag readTypedEntry(DataInputStream in) throws IOException
    {
       String label=in.readUTF();
       boolean enabled=in.readBoolean();
       byte kind=in.readByte();
       KindedFlag option=new KindedFlag(label,enabled,kind);
       return option;
    }
}
