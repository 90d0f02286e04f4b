// Stand-in for AFreeChart's DateAxis (a labelled time axis with a date format).
package org.afree.chart.axis;

import java.text.DateFormat;

public class DateAxis {

    private final String label;
    private DateFormat dateFormatOverride;

    public DateAxis(String label) {
        this.label = label;
    }

    public void setDateFormatOverride(DateFormat formatter) {
        dateFormatOverride = formatter;
    }
}
