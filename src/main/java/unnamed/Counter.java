package unnamed;

/**
 * Counter holds a static count that can be reset.
 */
public class Counter {
	private static long last = 0;
    private static int count = 0;

    public Counter() { }

    /**
     * Resets the count to zero.
     */
    public static void resetCount() {
        // Only count is reset; last keeps its value.
        count = 0;
    }
}
