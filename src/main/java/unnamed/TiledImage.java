/*
 * Paints an optional background colour, then repeats one image across a rectangle as a full grid,
 * a single row or a single column, chosen by tileMode. The image is loaded on the first draw, and
 * onShow resets it so it is fetched again. Offsets shift the start point, gaps separate the
 * copies, and the alignment bits place the tiles within the area.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class TiledImage extends Renderable {
    private int backgroundColor;
    private String imagePath;
    private Image image;
    /**
     * 1 draws a grid, 2 a single row, and any other value a single column.
     */
    private int tileMode;
    private int alignment;
    private int gapX;
    private int gapY;
    /**
     * When true, one extra column or row is added if the tiles would fall short of the area, so
     * the last copy may overhang.
     */
    private boolean repeat;
    private LengthValue offsetX;
    private LengthValue offsetY;
    private boolean loaded;

    public TiledImage(int bgColor, String name, int tiling, int align, int spacingX, int spacingY, boolean rep, int offX, int offY) {
        this(bgColor, name, tiling, align, spacingX, spacingY, rep, new LengthValue(offX), new LengthValue(offY));
    }

    public TiledImage(int bgColor, String name, int tiling, int align, int spacingX, int spacingY, boolean rep, LengthValue offX, LengthValue offY) {
        this.backgroundColor = bgColor;
        this.imagePath = name;
        this.tileMode = tiling;
        this.alignment = align;
        this.gapX = spacingX;
        this.gapY = spacingY;
        this.repeat = rep;
        this.offsetX = offX;
        this.offsetY = offY;
    }

    public void drawLines(int x, int y, int width, int height, Graphics g) {
        if (!loaded) {
            try {
                image = Styles.getImage(imagePath, this, false);
            } catch (IOException e) {
            }
            // Set even when loading fails, so a missing image is not retried until onShow.
            loaded = true;
        }

        if (backgroundColor != -1) {
            g.setColor(backgroundColor);
            g.fillRect(x, y, width, height);
        }

        int startX = x + offsetX.resolve(width);
        int startY = y + offsetY.resolve(height);

        if (image != null) {
            int cellW = image.getWidth() + gapX;
            int cellH = image.getHeight() + gapY;

            // Calculate columns
            int innerCols = ((width + gapX) / cellW) - 1;
            if (innerCols < 0) innerCols = 0;
            int totalW = cellW - gapX + (innerCols * cellW);
            if (totalW < width && repeat) {
                innerCols += 1;
                totalW += cellW;
            }

            // Calculate rows
            int innerRows = ((height + gapY) / cellH) - 1;
            if (innerRows < 0) innerRows = 0;
            int totalH = cellH - gapY + (innerRows * cellH);
            if (totalH < height && repeat) {
                innerRows += 1;
                totalH += cellH;
            }

            if (tileMode == 1) {
                // Full grid
                if ((alignment & Graphics.VCENTER) == Graphics.VCENTER) {
                    startY += (height - totalH) / 2;
                } else if ((alignment & Graphics.BOTTOM) == Graphics.BOTTOM) {
                    startY += height - totalH;
                }
                // The leftover space sets the shift: with totalW 46 in width 50, HCENTER moves the
                // grid 2 pixels right and RIGHT moves it 4. Overhanging grids get negative shifts.
                if ((alignment & Graphics.HCENTER) == Graphics.HCENTER) {
                    startX += (width - totalW) / 2;
                } else if ((alignment & Graphics.RIGHT) == Graphics.RIGHT) {
                    startX += width - totalW;
                }

                int curX = startX;
                int curY = startY;
                for (int row = 0; row <= innerRows; row++) {
                    for (int col = 0; col <= innerCols; col++) {
                        // The alignment only shifts the start point here.
                        g.drawImage(image, curX, curY, Graphics.TOP | Graphics.LEFT);
                        curX += cellW;
                    }
                    curY += cellH;
                    curX = startX;
                }

            } else if (tileMode == 2) {
                // Horizontal line only
                if ((alignment & Graphics.HCENTER) == Graphics.HCENTER) {
                    // Here the alignment is also the drawImage anchor, so HCENTER adds half an
                    // image width to put the anchor on the first tile's centre. RIGHT adds a full
                    // image width so that tile's right edge lands where the first cell ends.
                    startX += (width - totalW) / 2 + (cellW - gapX) / 2;
                } else if ((alignment & Graphics.RIGHT) == Graphics.RIGHT) {
                    startX += width - totalW + (cellW - gapX);
                }
                if ((alignment & Graphics.VCENTER) == Graphics.VCENTER) {
                    // The vertical anchor matches this shift, so VCENTER centres the row on the
                    // middle of the area and BOTTOM rests it on the bottom edge.
                    startY += height / 2;
                } else if ((alignment & Graphics.BOTTOM) == Graphics.BOTTOM) {
                    startY += height;
                }
                for (int col = 0; col <= innerCols; col++) {
                    g.drawImage(image, startX, startY, alignment);
                    startX += cellW;
                }

            } else {
                // Vertical line only
                if ((alignment & Graphics.HCENTER) == Graphics.HCENTER) {
                    // Mirrors the row case: the horizontal anchor places the column at the middle
                    // or right edge, and the vertical shift allows for the anchor with part of an
                    // image height.
                    startX += width / 2;
                } else if ((alignment & Graphics.RIGHT) == Graphics.RIGHT) {
                    startX += width;
                }
                if ((alignment & Graphics.VCENTER) == Graphics.VCENTER) {
                    startY += (height - totalH) / 2 + (cellH - gapY) / 2;
                } else if ((alignment & Graphics.BOTTOM) == Graphics.BOTTOM) {
                    startY += height - totalH + (cellH - gapY);
                }
                for (int row = 0; row <= innerRows; row++) {
                    g.drawImage(image, startX, startY, alignment);
                    startY += cellH;
                }
            }
        }
    }

    public void onShow() {
        loaded = false;
        this.image = null;
    }

    public TiledImage() {
    }
}
