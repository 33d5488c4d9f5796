/*
 * Stand-in for me.everything.providers.android.calendar.Event (easy-content-providers, not served
 * here): one row of CalendarContract.Events.
 */
package me.everything.providers.android.calendar;

import android.provider.CalendarContract.Events;

import me.everything.providers.core.Entity;
import me.everything.providers.core.FieldMapping;

/**
 * Maps only a few Events columns, fewer than the library's Event.
 */
public class Event extends Entity {

    @FieldMapping(columnName = Events._ID, physicalType = FieldMapping.PhysicalType.Long)
    public long id;

    @FieldMapping(columnName = Events.CALENDAR_ID, physicalType = FieldMapping.PhysicalType.Long)
    public long calendarId;

    @FieldMapping(columnName = Events.TITLE, physicalType = FieldMapping.PhysicalType.String)
    public String title;

    @FieldMapping(columnName = Events.EVENT_LOCATION, physicalType = FieldMapping.PhysicalType.String)
    public String eventLocation;

    @FieldMapping(columnName = Events.CALENDAR_COLOR, physicalType = FieldMapping.PhysicalType.Int)
    public int calendarColor;

    @FieldMapping(columnName = Events.ALL_DAY, physicalType = FieldMapping.PhysicalType.Int)
    public boolean allDay;

    @FieldMapping(columnName = Events.RRULE, physicalType = FieldMapping.PhysicalType.String)
    public String rRule;

    @FieldMapping(columnName = Events.SELF_ATTENDEE_STATUS, physicalType = FieldMapping.PhysicalType.String)
    public String selfAttendeeStatus;
}
