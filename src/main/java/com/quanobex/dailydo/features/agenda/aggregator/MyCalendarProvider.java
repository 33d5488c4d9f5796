package com.quanobex.dailydo.features.agenda.aggregator;

import android.content.Context;

import me.everything.providers.android.calendar.CalendarProvider;

/**
 * Thin subclass of the library CalendarProvider, built with the application context by the
 * aggregator.
 */
public class MyCalendarProvider extends CalendarProvider {

    /**
     * Creates a new provider
     *
     * @param context context used by the calendar provider
     */
    public MyCalendarProvider(Context context) {
        super(context);
    }
}
