// Stand-in for AFreeChart's AFreeChart (a titled chart around one plot).
package org.afree.chart;

import org.afree.chart.plot.XYPlot;
import org.afree.graphics.SolidColor;

/**
 * Only stores title, plot and background; unlike AFreeChart, draws nothing.
 */
public class AFreeChart {

    private final String title;
    private final XYPlot plot;
    private SolidColor backgroundPaintType;

    public AFreeChart(String title, XYPlot plot) {
        this.title = title;
        this.plot = plot;
    }

    public void setBackgroundPaintType(SolidColor paint) {
        backgroundPaintType = paint;
    }

    public XYPlot getPlot() {
        return plot;
    }
}
