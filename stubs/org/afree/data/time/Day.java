// Stand-in for AFreeChart's Day (one calendar day).
package org.afree.data.time;

public class Day {

    private final int day, month, year;

    /**
     * No date check, unlike AFreeChart, which rejects invalid dates.
     */
    public Day(int day, int month, int year) {
        this.day = day;
        this.month = month;
        this.year = year;
    }
}
