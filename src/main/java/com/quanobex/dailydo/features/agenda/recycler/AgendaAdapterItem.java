/*
 * Wraps one agenda row: an integer type plus up to three untyped payload slots whose meaning the
 * type decides, along with a date and a day index that can be set after construction. Each
 * accessor casts a slot to the class it expects without checking the type, so reading a non-null
 * slot through the wrong accessor throws ClassCastException. The adapter reads getTodoistItem for
 * type 4, getInstance for 8, getText for 2 and 3, getDateTime for 16 and getDayIndex for 1.
 */
package com.quanobex.dailydo.features.agenda.recycler;

import android.app.AlarmManager;

import com.quanobex.dailydo.features.contacts.StarredContact;
import com.quanobex.dailydo.features.todoist.models.TodoistItem;
import com.quanobex.dailydo.utils.PermissionProvider;

import me.everything.providers.android.calendar.Event;
import me.everything.providers.android.calendar.Instance;
import me.everything.providers.android.calllog.Call;

import org.joda.time.LocalDateTime;

/**
 * This class holds data and its related type
 *
 */
public class AgendaAdapterItem {
    private final int type;
    private final Object data;
    private final Object extra;
    private final Object alarm;
    /**
     * Set through setDate; getDateTime falls back to it when data is not a LocalDateTime.
     */
    private LocalDateTime dateTime;
    private int dayIndex;

    /**
     * Leaves every payload slot null, for rows that carry only their type.
     */
    public AgendaAdapterItem(int type) {
        this.type = type;
        this.data = null;
        this.extra = null;
        this.alarm = null;
    }

    public AgendaAdapterItem(int type, Object item) {
        this.type = type;
        this.data = item;
        this.extra = null;
        this.alarm = null;
    }

    public AgendaAdapterItem(int type, Object data, Object extra) {
        this.type = type;
        this.data = data;
        this.extra = extra;
        this.alarm = null;
    }

    public AgendaAdapterItem(int type, Object data, Object extra, Object alarm) {
        this.type = type;
        this.data = data;
        this.extra = extra;
        this.alarm = alarm;
    }

    /**
     * Stays 0 until setDayIndex is called.
     */
    public int getDayIndex() {
        return dayIndex;
    }

    public void setDate(LocalDateTime dateTime) {
        this.dateTime = dateTime;
    }

    public boolean isType(int otherType) {
        return otherType == this.type;
    }

    public int getType() {
        return this.type;
    }

    public void setDayIndex(int i) {
        this.dayIndex = i;
    }

    public TodoistItem getTodoistItem() {
        return (TodoistItem) this.data;
    }

    public Instance getInstance() {
        return (Instance) data;
    }

    public Event getEvent() {
        return (Event) this.extra;
    }

    public String getText() {
        return (String) this.data;
    }

    public StarredContact getContact() {
        return (StarredContact) this.data;
    }
    public LocalDateTime getDateTime() {
        // Prefers a LocalDateTime stored as data, else the date given to setDate, which may still
        // be null.
        if(data != null && data instanceof LocalDateTime)
            return (LocalDateTime) this.data;
        else
            return dateTime;
    }

    /**
     * Reads the same data slot as getText.
     */
    public String getEmptyState() {
        return (String) this.data;
    }

    public String getExtraText() {
        return (String) this.extra;
    }

    public AlarmManager.AlarmClockInfo getAlarmInfo() {
        return (AlarmManager.AlarmClockInfo) this.alarm;
    }

    public Call getCall() {
        return (Call) this.data;
    }

    public PermissionProvider getPermissionProvider() {
        // Shares the extra slot with getEvent, getExtraText and getExtraDateTime, so only one of
        // them fits a given item.
        return (PermissionProvider) extra;
    }

    public LocalDateTime getExtraDateTime() {
        return (LocalDateTime) extra;
    }
}
