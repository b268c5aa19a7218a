/*
 * Grows one bounding box over every rectangle passed to include, until reset brings it back to
 * empty. The getters return 0 for a side that no rectangle has set yet.
 */
package unnamed;

public class ClippingRegion
{
    /**
     * Extreme starting values make the first include set all four bounds.
     */
    private int minX = Integer.MAX_VALUE;
    private int minY = Integer.MAX_VALUE;
    private int maxX = Integer.MIN_VALUE;
    private int maxY = Integer.MIN_VALUE;
    private boolean hasPoints;

    public ClippingRegion()
    {

    }

    public void reset()
    {
        minX = Integer.MAX_VALUE;
        minY = Integer.MAX_VALUE;
        maxX = Integer.MIN_VALUE;
        maxY = Integer.MIN_VALUE;
        hasPoints = false;
    }

    public void include(int x, int y, int width, int height)
    {
        if (x < minX) minX = x;
        if (y < minY) minY = y;
        // The right and bottom edges are exclusive: x plus width.
        if ((x + width) > maxX) maxX = x + width;
        if ((y + height) > maxY) maxY = y + height;
        hasPoints = true;
    }

    public boolean getHasPoints()
    {
        return hasPoints;
    }

    public int getMinX()
    {
        if (minX == Integer.MAX_VALUE) return 0;
        return minX;
    }

    public int getMinY()
    {
        if (minY == Integer.MAX_VALUE) return 0;
        return minY;
    }

    public int getWidth()
    {
        if (maxX == Integer.MIN_VALUE) return 0;
        // Including (10,20,5,5) and (30,0,10,10) gives minX 10 and maxX 40, so the width is 30.
        return maxX - minX;
    }

    public int getHeight()
    {
        if (maxY == Integer.MIN_VALUE) return 0;
        return maxY - minY;
    }
    
    public String toString()
    {
        return "ClippingRegion [" +
        "leftX : " + minX + "," +
        "topY : " + minY + "," +
        "rightX : " + maxX + "," +
        "bottomY : " + maxY +
        "containsRegion : " + hasPoints +
        "]";
    }

}
