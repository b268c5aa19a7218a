/*
 * Holds one match event read by MatchEventsRequest: a kind byte, a value byte and a label. The
 * kind's low seven bits index the icon name table, and its top bit marks the entry as defined. For
 * example, kind 0x83 is defined and maps to index 3, "stat2".
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Image;

public class StatEntry
{
	/**
	 * Indices 0 and 1 share the same icon name.
	 */
	private static final String[] statNames = new String[] {
		"stat4", "stat4", 
		"stat1", "stat2", 
		"stat3", "substitution", 
		"stat0", "stat8", "stat9"
	};
	
	private byte kind, value;
	private String label;
	
	public StatEntry(byte kind, byte value, String label)
	{
		this.kind = kind;
		this.value = value;
		this.label = label;
	}
	
	public byte getKind()
	{
		return kind;
	}
	
	public byte getValue()
	{
		return value;
	}
	
	public String getLabel()
	{
		return label;
	}
	
	public Image getIcon()
	{
		byte i = (byte) (kind & 0x7f);
		// Indices 9 and above have no icon.
		if (i >= statNames.length) return null;
		if (statNames[i].equals("")) return null;
		
		Image img = null;
		try {
			String icon = "/" + statNames[i] + ".png";
			// The plain icon is used on a large screen, otherwise the "m-" variant. A
			// missing resource yields null.
			if (AppState.isLargeScreen()) {
				img = Image.createImage(icon);
			}
			else {
				if (AppState.isSmallScreen()) {
					img = Image.createImage("/m-" + statNames[i] + ".png");
				}
				else {
					img = Image.createImage("/m-" + statNames[i] + ".png");
				}
			}
		} catch (IOException e) {
		}

		return img;
	}
	
	public String getValueText()
	{	
		StringBuffer buf = new StringBuffer();
		// Only the low seven bits are shown, so a value byte of 0x85 gives "5".
		buf.append(value & 0x7f);
		
		return buf.toString();	
	}
	
	public boolean isDefined()
	{
		return (kind & 0x80) == 0x80;
	}
	
	public byte getIndex()
	{
		return (byte) (kind & 0x7f);
	}
}
