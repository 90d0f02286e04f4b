// Stand-in for AFreeChart's TimeSeriesCollection (a dataset of time series).
package org.afree.data.time;

import org.afree.data.xy.XYDataset;

import java.util.ArrayList;
import java.util.List;

public class TimeSeriesCollection implements XYDataset {

    private final List<TimeSeries> series = new ArrayList<TimeSeries>();

    /**
     * Accepts null, unlike AFreeChart, which throws.
     */
    public void addSeries(TimeSeries s) {
        series.add(s);
    }

    public int getSeriesCount() {
        return series.size();
    }
}
