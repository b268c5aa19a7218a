/*
 * Tests whether a point hits a target and passes pointer releases to it.
 */
package unnamed;

public interface PointerTarget {
    boolean hitTest(int x, int y);

    void onPointerReleased(int x, int y);
}
