// Stand-in for Nokia's UI API (com.nokia.mid.ui), which no registry serves: only the members the game calls.
package com.nokia.mid.ui;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class DirectGraphics {

    private final Graphics graphics;

    DirectGraphics(Graphics graphics) {
        this.graphics = graphics;
    }

    /**
     * Fills the polygon with the ARGB colour, alpha included: the polygon's bounds are rasterised
     * into a translucent RGB image, one span per row by the even-odd rule, and drawn over the
     * Graphics.
     */
    public void fillPolygon(int[] xPoints, int xOffset, int[] yPoints, int yOffset, int nPoints, int argb) {
        int minX = Integer.MAX_VALUE, minY = Integer.MAX_VALUE, maxX = Integer.MIN_VALUE, maxY = Integer.MIN_VALUE;
        for (int i = 0; i < nPoints; i++) {
            minX = Math.min(minX, xPoints[xOffset + i]);
            maxX = Math.max(maxX, xPoints[xOffset + i]);
            minY = Math.min(minY, yPoints[yOffset + i]);
            maxY = Math.max(maxY, yPoints[yOffset + i]);
        }
        int w = maxX - minX, h = maxY - minY;
        if (nPoints < 3 || w <= 0 || h <= 0 || (argb >>> 24) == 0) {
            return;
        }
        int[] rgb = new int[w * h];
        for (int row = 0; row < h; row++) {
            double y = minY + row + 0.5;
            for (int i = 0, j = nPoints - 1; i < nPoints; j = i++) {
                int xi = xPoints[xOffset + i], yi = yPoints[yOffset + i];
                int xj = xPoints[xOffset + j], yj = yPoints[yOffset + j];
                if ((yi > y) == (yj > y)) {
                    continue;
                }
                // Every edge crossing flips the pixels to its right, which leaves the inside set.
                int cross = (int) Math.ceil(xi + (y - yi) * (xj - xi) / (double) (yj - yi) - 0.5) - minX;
                for (int col = Math.max(cross, 0); col < w; col++) {
                    rgb[row * w + col] ^= argb;
                }
            }
        }
        graphics.drawImage(Image.createRGBImage(rgb, w, h, true), minX, minY, Graphics.TOP | Graphics.LEFT);
    }
}
