/*
 * Counts days forward from a given moment and keeps the interval of the day last reached. It also
 * keeps the index from before the last reset, so a caller can tell when it has passed that point
 * again.
 */
package com.quanobex.dailydo.features.agenda.aggregator;

import org.joda.time.DateTime;
import org.joda.time.Interval;
import org.joda.time.LocalDateTime;

public class CurrentDayIndex {

    private int previousDayIndex;
    private int dayIndex;
    private Interval dayInterval;

    public CurrentDayIndex() {}

    public int getDayIndex() {
        return dayIndex;
    }

    private boolean isFirstDay() {
        return dayIndex == 0;
    }

    public Interval getDayInterval() {
        return dayInterval;
    }

    public void advance(LocalDateTime today) {
        dayIndex++;
        // Index n covers the day that starts n-1 days after today: with today at 00:00, the first
        // advance gives index 1 and an interval from today 00:00 to 23:59:59.999.
        DateTime start = today.plusDays(dayIndex - 1).toDateTime();
        DateTime end = today.plusDays(dayIndex).minusMillis(1).toDateTime();
        dayInterval = new Interval(start, end);
    }

    void reset(boolean totally) {
        // A full reset, or a reset before any advance, forgets the earlier index; otherwise the
        // old index is kept and counting restarts at 0.
        if(totally == true || isFirstDay()) {
            previousDayIndex = dayIndex = 0;
        } else {
            previousDayIndex = dayIndex;
            dayIndex = 0;
        }
    }

    boolean isBeyondPrevious() {
        return dayIndex >= previousDayIndex;
    }
}
