/*
 * Tests whether a Joda-Time instant falls within the calendar day of a millisecond timestamp, in
 * the default time zone.
 */
package com.quanobex.dailydo.features.todoist.models;

import org.joda.time.DateTime;

public class MyDateUtils {

    public static boolean areOnSameDay(long dayTimestamp, DateTime taskDate) {
        DateTime day = new DateTime(dayTimestamp);
        DateTime startOfDay = day.withTimeAtStartOfDay();
        // Next day's midnight is taken instead of adding 24 hours, so days with a daylight-saving
        // shift keep their real length.
        DateTime endOfDay = day.plusDays(1).withTimeAtStartOfDay();
        // The range is half-open: midnight counts as this day, and the next midnight counts as the
        // following day.
        return !taskDate.isBefore(startOfDay) && taskDate.isBefore(endOfDay);
    }
}
