// Stand-in for AFreeChart's RectangleInsets (top, left, bottom, right margins).
package org.afree.ui;

public class RectangleInsets {

    private final double top, left, bottom, right;

    public RectangleInsets(double top, double left, double bottom, double right) {
        this.top = top;
        this.left = left;
        this.bottom = bottom;
        this.right = right;
    }
}
