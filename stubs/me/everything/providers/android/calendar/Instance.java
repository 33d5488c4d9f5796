/*
 * Stand-in for me.everything.providers.android.calendar.Instance (easy-content-providers, not
 * served here): one row of CalendarContract.Instances, an occurrence of an event.
 */
package me.everything.providers.android.calendar;

import android.provider.CalendarContract.Instances;

import me.everything.providers.core.Entity;
import me.everything.providers.core.FieldMapping;

/**
 * Maps only four Instances columns, fewer than the library's Instance.
 */
public class Instance extends Entity {

    @FieldMapping(columnName = Instances._ID, physicalType = FieldMapping.PhysicalType.Long)
    public long id;

    @FieldMapping(columnName = Instances.EVENT_ID, physicalType = FieldMapping.PhysicalType.Long)
    public long eventId;

    @FieldMapping(columnName = Instances.BEGIN, physicalType = FieldMapping.PhysicalType.Long)
    public long begin;

    @FieldMapping(columnName = Instances.END, physicalType = FieldMapping.PhysicalType.Long)
    public long end;
}
