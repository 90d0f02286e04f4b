// Stand-in for AFreeChart's SolidColor (a plain colour paint).
package org.afree.graphics;

public class SolidColor {

    private final int color;

    public SolidColor(int color) {
        this.color = color;
    }
}
