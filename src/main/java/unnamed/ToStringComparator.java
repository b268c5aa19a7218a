/*
 * Compares objects by their toString text, and shellSort sorts an array in place with any
 * Comparator.
 */
package unnamed;

public final class ToStringComparator implements Comparator {
    private static final Comparator instance = new ToStringComparator();

    private ToStringComparator() {
    }

    public int compare(Object a, Object b) {
        return a.toString().compareTo(b.toString());
    }

    public static void shellSort(Object[] a, Comparator c) {
        // Gaps run 3 and then 1. The final gap-1 pass is a plain insertion sort, so the result is
        // fully ordered. Equal elements may change order.
        int h = 3;
        for (;;) {
            for (int i = 0; i < a.length; i++) {
                int j = i;
                Object b = a[i];
                for ( ; j >= h && c.compare(a[j - h], b) > 0; j -= h) {
                    a[j] = a[j - h];
                }
                a[j] = b;
            }
            if (h == 1) {
                break;
            }
            h >>= 1;
        }
    }

    public static void sortWith(Object[] array, Comparator c) {
        shellSort(array, c);
    }
}
