/*
 * Orders FormItem objects by primary key, breaking ties with the secondary key, and returns -1, 0
 * or 1.
 */
package unnamed;

public class EntryComparator implements Comparator
{
	public int compare(Object o1, Object o2)
	{
		FormItem p1 = (FormItem) o1;
		// A null second argument compares equal.
		if (o2 == null) return 0;
		FormItem p2 = (FormItem) o2;
		
		if (p1.getPrimaryKey() < p2.getPrimaryKey()) return -1;
		else if (p1.getPrimaryKey() > p2.getPrimaryKey()) return 1;
		else {
			if (p1.getSecondaryKey() < p2.getSecondaryKey()) return -1;
			else if (p1.getSecondaryKey() > p2.getSecondaryKey()) return 1;
			else return 0;
		}
	}
}
