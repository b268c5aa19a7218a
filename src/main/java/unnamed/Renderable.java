package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Renderable is the base class for drawing helpers that paint into an
 * item's area.
 */
public abstract class Renderable {
    public int scrollOffset = 0;

    public Renderable(){}

    /**
     * Draws this renderable when it is visible.
     */
    public void paint(BaseScreen canvasRef, Item item, long screenTime,
                         ClippingRegion clip){
    	// isVisible is false here, so the base class adds nothing to the clip unless a subclass
    	// overrides it.
    	if(isVisible()){
	        // With all margins 0, the clip is the item's area plus one pixel, e.g. width 10 gives
	        // 11.
	        paintArea(clip,canvasRef,item,0,0,0,0);
    	}
    }

    /**
     * Adds the item's area, or the whole screen without an item, to the clip.
     */
    protected void paintArea(ClippingRegion clip, BaseScreen canvasRef, Item item,
                             int x1, int x2, int y1, int y2){
        if(item!=null){
            // x1 and y1 move the origin inward and x2 and y2 extend past the far edge, e.g. x1=2
            // and x2=3 on width 10 give width 12.
            item.includeInClip(clip, x1, y1, item.width - x1 + x2 + 1,
                       item.height - y1 + y2 + 1);
        }else{
            clip.include(0,0,canvasRef.getWidth(),canvasRef.getHeight());
        }
    }

    public abstract void drawLines(int x, int y, int w, int h, Graphics g);

    /**
     * Reports whether this renderable paints its area; false by default.
     */
    public boolean isVisible() { return false; }

    /**
     * Hook for subclasses; does nothing by default.
     */
    public void onShow() { }

    /**
     * Hook for subclasses; does nothing by default.
     */
    public void onHide() { }

    /**
     * Hook for subclasses; does nothing by default.
     */
    public void onTick() { }
}
