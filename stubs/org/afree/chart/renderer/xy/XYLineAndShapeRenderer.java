// Stand-in for AFreeChart's XYLineAndShapeRenderer (lines with point shapes).
package org.afree.chart.renderer.xy;

/**
 * Setters only store flags; AFreeChart's also notify listeners.
 */
public class XYLineAndShapeRenderer implements XYItemRenderer {

    private boolean baseShapesVisible, baseShapesFilled, drawSeriesLineAsPath;

    public void setBaseShapesVisible(boolean flag) {
        baseShapesVisible = flag;
    }

    public void setBaseShapesFilled(boolean flag) {
        baseShapesFilled = flag;
    }

    public void setDrawSeriesLineAsPath(boolean flag) {
        drawSeriesLineAsPath = flag;
    }
}
