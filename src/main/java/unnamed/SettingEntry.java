/*
 * Holds a numeric id, a value and a label; only the value can change after construction.
 */
package unnamed;

/**
* Encapsulates setting information together.
*/

public class SettingEntry
{
	private int id;
	private String value;
	private String label;
	
	public SettingEntry(int id, String value, String label)
	{
		this.id = id;
		this.value = value;
		this.label = label;
	}
	
	public SettingEntry(int id, String value)
	{
		// Without a label, it defaults to the empty string rather than null.
		this(id, value, "");
	}
	
	public void setValue(String value)
	{
		this.value = value;
	}
	
	public int getId()
	{
		return id;
	}
	
	public String getValue()
	{
		return value;
	}
	
	public String getLabel()
	{
		return label;
	}
}
