package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * GradientLine fills an area with vertical lines whose colors form a
 * gradient from the start color to the end color.
 */
public class GradientLine extends Renderable{
	private int startColor, endColor, strokeStyle;
    private LengthValue startScale, endScale;
    private int[] gradientColors;
    private int cachedValue, rangeStart, rangeEnd;

    /**
     * Creates a gradient line whose range is given by two scale values.
     */
    public GradientLine(int startColor, int endColor, int strokeStyle,
        int startScaleValue, int endScaleValue, boolean isPercent){
        this(startColor, endColor, strokeStyle,
            new LengthValue(startScaleValue,isPercent),
            new LengthValue(endScaleValue,isPercent));
    }

    /**
     * Creates a gradient line; the scales are used only when both are given
     * and resolve to different values.
     */
    public GradientLine(int startColor, int endColor, int strokeStyle,
            LengthValue startScale, LengthValue endScale){
        this.startColor = startColor;
        this.endColor = endColor;
        this.strokeStyle = strokeStyle;
        // Scales that resolve equally against 100 would give an empty range, so both are dropped
        // and the full width is used.
        if(startScale!=null && endScale!=null && startScale.resolve(100)!=endScale.resolve(100)){
            this.startScale = startScale;
            this.endScale = endScale;
        }
    }

    /**
     * Draw lines draws the geometry into the supplied Graphics context.
     */
    public void drawLines(int x, int y, int w, int h, Graphics g){
        // Only 0 (solid) and 1 (dotted) are stroke styles; any other value draws solid.
        g.setStrokeStyle(strokeStyle == Graphics.DOTTED ? Graphics.DOTTED : Graphics.SOLID);
        int l, r;
        // With a valid cache, the range from the last computation is reused.
        l=rangeStart; r=rangeEnd;
        // Colors are recomputed only when the width changes, e.g. scales of 10% and 90% on width
        // 200 give 20 to 180 with 160 colors.
        if(gradientColors==null || cachedValue!=w){
            int differentCount = w;
            if(startScale!=null){
                rangeStart = startScale.resolve(w);
                rangeEnd = endScale.resolve(w);
                differentCount = rangeEnd - rangeStart;
                l=rangeStart; r=rangeEnd;
            }else{
                // Without scales the range is the full width from 0, one color per column.
                r = rangeEnd = w;
            }
            gradientColors = Gradient.interpolate(startColor,endColor,differentCount);
            cachedValue = w;
        }
        // Columns before the range use startColor. Columns at or after its end keep the last
        // gradient color, because the color is not reset.
        g.setColor(startColor);
        for(int i=0; i<w; i++, x++){
            if(i>=l && i<r){
                g.setColor(gradientColors[i-l]);
            }            
            g.drawLine(x,y,x,y+h);
        }
        // Restores the default stroke for later drawing.
        g.setStrokeStyle(Graphics.SOLID);
    }

    public GradientLine(){}
}
