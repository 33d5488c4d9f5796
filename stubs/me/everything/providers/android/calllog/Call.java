/*
 * Stand-in for me.everything.providers.android.calllog.Call (easy-content-providers, not served
 * here): one row of CallLog.Calls.
 */
package me.everything.providers.android.calllog;

import android.provider.CallLog.Calls;

import me.everything.providers.core.Entity;
import me.everything.providers.core.FieldMapping;

/**
 * Maps only three CallLog columns, fewer than the library's Call.
 */
public class Call extends Entity {

    @FieldMapping(columnName = Calls.NUMBER, physicalType = FieldMapping.PhysicalType.String)
    public String number;

    @FieldMapping(columnName = Calls.DATE, physicalType = FieldMapping.PhysicalType.Long)
    public long callDate;

    @FieldMapping(columnName = Calls.CACHED_NAME, physicalType = FieldMapping.PhysicalType.String)
    public String name;
}
