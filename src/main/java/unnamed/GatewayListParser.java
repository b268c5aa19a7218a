/*
 * Reads channel options from a server payload and, if any were read, installs and stores them and
 * saves setting 9 as "yes". Each record is a kind byte, a short UTF-8 label and a checked byte.
 * Kind 0x01 makes a TypedItem; any other kind reads one more type byte and makes a KindedFlag.
 */
package unnamed;

import java.io.IOException;
import java.util.Vector;

public class GatewayListParser
{
  public void parseItems(byte[] payload)
  {
    PayloadReader in = new PayloadReader(payload);
    Vector menuItems = new Vector();
    byte kind;
    boolean checked;
    String label;
    
    // The loop stops at the first failed read, normally the end of the payload; a record cut short
    // is dropped.
    while (true) {
      try {
        kind = in.readByteValue();
        label = in.readShortUtf8();
        checked = in.readByteValue() == 1;
        
        Option item = null;
        switch (kind) {
          case 0x01:
            item = new TypedItem(label, checked);
           
            break;
          default:
            byte type = in.readByteValue();
            item = new KindedFlag(label, checked, type);
            
        }
        
        menuItems.addElement(item);
      } catch (IOException e) {
        break;
      }
    }
    
    if (menuItems.size() > 0) {
    	Option[] items = new Option[menuItems.size()];
      for (int i = 0; i < items.length; i++) {
        items[i] = (Option) menuItems.elementAt(i);
      }
      AppState.setNetworkChannel(items);
      AppState.storeChannels(items);
      
      ResponseInfo info = AppState.getItem(9);
      info.setText("yes");
      SettingsStore.saveSetting(info);
    }
  }
}
