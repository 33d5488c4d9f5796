package com.quanobex.dailydo.features.agenda;

import android.app.AlarmManager;

import com.quanobex.dailydo.features.contacts.StarredContact;
import com.quanobex.dailydo.features.todoist.models.TodoistItem;
import com.quanobex.dailydo.utils.PermissionProvider;

import me.everything.providers.android.calendar.Event;
import me.everything.providers.android.calendar.Instance;
import me.everything.providers.android.calllog.Call;

import org.joda.time.LocalDateTime;

public class AgendaAdapterItem {

    /**
     * Each type needs a case in the adapter's holder switch; without one, the row is drawn with
     * the footer layout.
     */
    public static final int ITEM_TYPE_TITLE = 1;
    public static final int ITEM_TYPE_CALENDAR_ITEM = 2;
    public static final int ITEM_TYPE_TODO_ITEM = 3;
    public static final int ITEM_TYPE_ALARM = 4;
    public static final int ITEM_TYPE_MISSED_CALL = 5;
    public static final int ITEM_TYPE_FOOTER = 6;
    public static final int ITEM_TYPE_MINI_TITLE = 8;
    public static final int ITEM_TYPE_CONTACT = 9;
    public static final int ITEM_TYPE_TITLE_DAY = 10;
    public static final int ITEM_TYPE_EMPTY_TODAY = 12;
    public static final int ITEM_TYPE_DEFAULT_LAUNCHER = 13;
    public static final int ITEM_TYPE_CHANGELOG = 14;

    private final int mViewType;
    private final Object mThing;
    private final Object mThing2;
    private final Object mThing3;
    /**
     * Read by getDayTimestamp only when the first slot does not hold a LocalDateTime.
     */
    private LocalDateTime dayTimestamp;


    public AgendaAdapterItem(int viewType) {
        mViewType = viewType;
        mThing = null;
        mThing2 = null;
        mThing3 = null;
    }

    public AgendaAdapterItem(int viewType, Object thing) {
        mViewType = viewType;
        mThing = thing;
        mThing2 = null;
        mThing3 = null;
    }

    public AgendaAdapterItem(int viewType, Object thing, Object thing2) {
        mViewType = viewType;
        mThing = thing;
        mThing2 = thing2;
        mThing3 = null;
    }

    public AgendaAdapterItem(int viewType, Object thing, Object thing2, Object thing3) {
        mViewType = viewType;
        mThing = thing;
        mThing2 = thing2;
        mThing3 = thing3;
    }

    public int getViewType() {
        return mViewType;
    }

    public TodoistItem getTodoItem() {
        return (TodoistItem) mThing;
    }

    public Instance getEventInstance() {
        return (Instance) mThing;
    }

    public Event getEvent() { return (Event) mThing2; }

    public String getTitle() {
        return (String) mThing;
    }

    public StarredContact getContact() {
        return (StarredContact) mThing;
    }

    public void setDayTimestamp(LocalDateTime jodaTimestamp) {
        dayTimestamp = jodaTimestamp;
    }

    /**
     * A LocalDateTime in the first slot takes priority. Otherwise the value from setDayTimestamp
     * is returned, which is null if it was never set.
     */
    public LocalDateTime getDayTimestamp() {
        return mThing != null && mThing instanceof LocalDateTime ? (LocalDateTime) mThing : dayTimestamp;
    }

    public String getSubtitle() {
        return (String) mThing2;
    }

    /**
     * The only getter that reads the third slot.
     */
    public AlarmManager.AlarmClockInfo getNextAlarm() {
        return (AlarmManager.AlarmClockInfo) mThing3;
    }

    public Call getMissedCall() {
        return (Call) mThing;
    }

    public boolean isType(int viewType) {
        return viewType == mViewType;

    }

    public PermissionProvider getPermissionProvider(){
        return (PermissionProvider) mThing2;
    }

    public LocalDateTime getTodoAgendaDate(){return (LocalDateTime) mThing2;}


}
