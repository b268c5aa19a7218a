package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Image;

/**
 * A text entry with its detail text and the nested entries loaded by key.
 */
public class ResourceEntry {

    public static Image defaultIcon;
    public static Image alternateIcon;
    /** 
     * Text
     */
    private String text = null;
    /** 
     * Detail text
     */
    private String detail = null;
    /** 
     * Entries
     */
    private Vector entries = null;

    /**
     * Constructor
     * @param id String
     * @param text String
     * @param detail String
     */
    public ResourceEntry(String id, String text, String detail) {
        this.text = text;
        this.detail = detail; 
        // Each nested entry loads its own children in its constructor, so the whole tree is read
        // here.
        entries = loadEntries(id);
    }   

    /**
     * getText
     * @return String
     */
    public String getText() {	
        return text;
    }

    /**
     * getDetail
     * @return String
     */
    public String getDetail() {
        return detail;
    }

    /**
     * getEntries
     * @return Vector
     */
    public Vector getEntries() {
        return entries;
    }


    /**
     * Load resource entries
     * @param id String
     * @return Vector, or null when there are none
     */
    public Vector loadEntries(String id) {
        Vector entries = new Vector();
        String key;
        int n = 0;

        // "t" numbers its children directly ("t1", "t2"). Any other id adds a dot ("t1" gives
        // "t1.1", "t1.2").
        if (id.equals("t")) {
            key = id;
        } else {
            key = id + '.';
        }

        // Numbering stops at the first missing text or the first exception, so a gap in the
        // numbers ends the list.
        while (true) {
            String result;

            n++;
            String num = key + n; 

            try {
                result = HelpTexts.getText(num);
                if (result != null) {
                    String resultd = HelpTexts.getText(toDetailKey(num));                   
                    entries.addElement(new ResourceEntry(num, result, resultd));
                } else {
                    break;
                }
            } catch (Exception e) {
                break;
            }
        }

        // Returns null rather than an empty Vector.
        if (entries.size() == 0) {
            entries = null;
        }
        return entries;
    }

    /**
     * toDetailKey
     * @param id String
     * @return modified key for detail mode
     */
    public String toDetailKey(String id) {
        // The first character is replaced by "d", so "t1.2" becomes "d1.2". An empty id throws.
        StringBuffer key = new StringBuffer();
        key.append("d");
        key.append(id.substring(1));
        return key.toString();
    }

}
