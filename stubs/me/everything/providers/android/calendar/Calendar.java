/*
 * Stand-in for me.everything.providers.android.calendar.Calendar (easy-content-providers, not
 * served here): one row of CalendarContract.Calendars.
 */
package me.everything.providers.android.calendar;

import android.provider.CalendarContract.Calendars;

import me.everything.providers.core.Entity;
import me.everything.providers.core.FieldMapping;

/**
 * Maps only five Calendars columns, fewer than the library's Calendar.
 */
public class Calendar extends Entity {

    @FieldMapping(columnName = Calendars._ID, physicalType = FieldMapping.PhysicalType.Long)
    public long id;

    @FieldMapping(columnName = Calendars.CALENDAR_COLOR, physicalType = FieldMapping.PhysicalType.Int)
    public int calendarColor;

    @FieldMapping(columnName = Calendars.CALENDAR_DISPLAY_NAME, physicalType = FieldMapping.PhysicalType.String)
    public String displayName;

    @FieldMapping(columnName = Calendars.ACCOUNT_NAME, physicalType = FieldMapping.PhysicalType.String)
    public String accountName;

    @FieldMapping(columnName = Calendars.ACCOUNT_TYPE, physicalType = FieldMapping.PhysicalType.String)
    public String accountType;
}
