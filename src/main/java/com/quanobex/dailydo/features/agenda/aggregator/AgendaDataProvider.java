package com.quanobex.dailydo.features.agenda.aggregator;

import android.app.AlarmManager;
import android.content.Context;

import com.quanobex.dailydo.App;
import com.quanobex.dailydo.features.agenda.AgendaHelper;
import com.quanobex.dailydo.features.calendar.CalendarTogglePref;
import com.quanobex.dailydo.settings.LauncherSettings;
import com.quanobex.dailydo.utils.PermissionProvider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.everything.providers.android.calendar.CalendarProvider;
import me.everything.providers.android.calendar.Event;
import me.everything.providers.android.calendar.Instance;
import me.everything.providers.core.Data;

import org.joda.time.DateTime;
import org.joda.time.Interval;

class AgendaDataProvider {

    private PermissionProvider permissionProvider;
    private CalendarProvider calendarProvider;
    private AlarmManager alarmManager;
    private final TodosAggregator todosAggregator;
    /**
     * Keyed by event id; events enter it only when one of their instances is kept, and no entry is
     * removed here.
     */
    private HashMap<Long, Event> eventCache;
    private AlarmManager.AlarmClockInfo nextAlarm;

    public AgendaDataProvider(App app) {
        permissionProvider = new PermissionProvider(app);
        calendarProvider = new CalendarProvider(app);
        alarmManager = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);

        todosAggregator = new TodosAggregator();
        eventCache = new HashMap<>();
        nextAlarm = alarmManager.getNextAlarmClock();
    }

    public TodosAggregator getTodosAggregator() {
        return todosAggregator;
    }

    public ArrayList<Instance> getInstances(DateTime start, DateTime end) {
        final boolean includeCanceled = LauncherSettings.Calendar.includeCanceled();
        ArrayList<Instance> result = new ArrayList<>();

        // Without the setting or the permission, the result is an empty list, not null.
        if(LauncherSettings.Calendar.isEnabled() && hasCalendarPermission()) {
            Data<Instance> query = queryInstances(start.getMillis(), end.getMillis());
            // A null query result is treated as no instances.
            List<Instance> instances = query == null ? new ArrayList<Instance>() : query.getList();

            for (Instance instance : instances) {
                if(instance == null) continue;

                Event event;
                if (eventCache.containsKey(instance.eventId)) {
                    event = eventCache.get(instance.eventId);
                } else {
                    event = getEvent(instance.eventId);
                }

                // All-day events whose instance begins before midnight of the start day are
                // dropped: for a range starting today at noon, an all-day instance that began
                // yesterday is skipped, while a timed one is kept.
                if (event == null || event.allDay && start.withTimeAtStartOfDay().isAfter(new DateTime(instance.begin))) continue;
                if (!CalendarTogglePref.isShown(event.calendarId)) continue;

                // Canceled events are kept only when the include-canceled setting, read at the
                // top, is on.
                boolean isCanceled = AgendaHelper.CalendarHelper.isCanceled(event);
                if (isCanceled) {
                    if (includeCanceled) {
                        result.add(instance);
                        eventCache.put(event.id, event);
                    }
                } else {
                    result.add(instance);
                    eventCache.put(event.id, event);
                }
            }

            instances.clear();
        }

        return result;
    }

    public Event getEvent(long id) {
        return calendarProvider.getEvent(id);
    }

    public Data<Instance> queryInstances(long timeFrom, long timeTo) {
        return calendarProvider.getInstances(timeFrom, timeTo);
    }

    public void refreshTodos(Interval interval) {
        todosAggregator.loadItems(interval);
    }

    public AlarmManager.AlarmClockInfo getNextAlarm() {
        return nextAlarm;
    }

    public boolean hasCalendarPermission() {
        return permissionProvider.isCalendarGranted();
    }
}
