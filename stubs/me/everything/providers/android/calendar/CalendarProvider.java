/*
 * Stand-in for me.everything.providers.android.calendar.CalendarProvider (easy-content-providers,
 * not served here): reads calendars, events and instances from CalendarContract through the
 * ContentResolver.
 */
package me.everything.providers.android.calendar;

import android.content.ContentUris;
import android.content.Context;
import android.net.Uri;
import android.provider.CalendarContract;

import me.everything.providers.core.AbstractProvider;
import me.everything.providers.core.Data;

public class CalendarProvider extends AbstractProvider {

    public CalendarProvider(Context context) {
        super(context);
    }

    public Data<Calendar> getCalendars() {
        return getContentTableData(CalendarContract.Calendars.CONTENT_URI, Calendar.class);
    }

    /**
     * Null when there is no calendar with this id.
     */
    public Calendar getCalendar(long calendarId) {
        return getContentRowData(ContentUris.withAppendedId(CalendarContract.Calendars.CONTENT_URI, calendarId), Calendar.class);
    }

    /**
     * Null when there is no event with this id.
     */
    public Event getEvent(long eventId) {
        return getContentRowData(ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, eventId), Event.class);
    }

    /**
     * The instances that overlap begin..end (milliseconds), through Instances.CONTENT_URI/begin/end.
     */
    public Data<Instance> getInstances(long begin, long end) {
        Uri.Builder builder = CalendarContract.Instances.CONTENT_URI.buildUpon();
        ContentUris.appendId(builder, begin);
        ContentUris.appendId(builder, end);
        return getContentTableData(builder.build(), Instance.class);
    }
}
