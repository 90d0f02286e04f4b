// Stand-in for AFreeChart's TimeSeries (named values by time period).
package org.afree.data.time;

import java.util.ArrayList;
import java.util.List;

/**
 * Duplicate days are appended; AFreeChart's add throws instead.
 */
public class TimeSeries {

    private final Comparable key;
    private final List<Day> periods = new ArrayList<Day>();
    private final List<Double> values = new ArrayList<Double>();

    public TimeSeries(Comparable key) {
        this.key = key;
    }

    public void add(Day period, double value) {
        periods.add(period);
        values.add(value);
    }
}
