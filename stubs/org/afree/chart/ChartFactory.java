// Stand-in for AFreeChart's ChartFactory (builds a date/value line chart).
package org.afree.chart;

import org.afree.chart.axis.DateAxis;
import org.afree.chart.plot.XYPlot;
import org.afree.chart.renderer.xy.XYLineAndShapeRenderer;
import org.afree.data.xy.XYDataset;

public class ChartFactory {

    public static AFreeChart createTimeSeriesChart(String title, String timeAxisLabel, String valueAxisLabel,
            XYDataset dataset, boolean legend, boolean tooltips, boolean urls) {
        // Ignores the legend flag, which in AFreeChart adds a legend.
        return new AFreeChart(title, new XYPlot(dataset, new DateAxis(timeAxisLabel), valueAxisLabel,
                new XYLineAndShapeRenderer()));
    }
}
