/*
 * Gathers what is left of today: calendar instances fetched through the Listener from the moment
 * of construction to the last millisecond of the day, plus the overdue and today's tasks passed to
 * load. When the agenda setting read at construction is on, instances that began before that
 * moment are moved to a separate past list. load must run before the getters and getAllItems,
 * which otherwise return or read null lists; load also decides whether the change log is due.
 */
package com.quanobex.dailydo.features.agenda.aggregator;

import com.pixplicity.easyprefs.library.Prefs;
import com.quanobex.dailydo.features.todoist.models.TodoistItem;
import com.quanobex.dailydo.settings.LauncherSettings;

import java.util.ArrayList;
import java.util.Collections;

import me.everything.providers.android.calendar.Instance;

import org.joda.time.DateTime;
import org.joda.time.Interval;
import org.joda.time.LocalDateTime;

import timber.log.Timber;

class TodayAggregator {

    /**
     * Static, so the value read by the latest construction applies to every instance.
     */
    private static boolean separateOngoing;
    private final Listener listener;
    private Interval interval;
    private final LocalDateTime dayStart;
    private final LocalDateTime dayEnd;
    private ArrayList<Instance> todayEvents;
    private ArrayList<Instance> pastEvents;
    private ArrayList<TodoistItem> tasksToday;
    private ArrayList<TodoistItem> dueTasks;
    private boolean changeLogDue;

    interface Listener {
        ArrayList<Instance> fetchEvents(DateTime startDate, DateTime endDate);
    }

    public TodayAggregator(Listener listener) {
        Timber.i("Aggregation Started");
        separateOngoing = LauncherSettings.Agenda.isEnabled();
        dayStart = new LocalDateTime();
        // For example, built at 14:30, dayEnd is 23:59:59.999 that day and the interval runs from
        // 14:30 until then.
        dayEnd = dayStart.plusDays(1).withTime(0, 0, 0, 0).minusMillis(1);
        interval = new Interval(dayStart.toDateTime(), dayEnd.toDateTime());
        this.listener = listener;
    }

    public Interval getInterval() {
        return interval;
    }

    public void load(ArrayList<TodoistItem> dueTasks, ArrayList<TodoistItem> tasksToday) {
        changeLogDue = true;
        // With no stored build (-1) the change log is due; with a stored value it is due unless
        // that value is 98, so 97 gives true and 98 gives false.
        int build = Prefs.getInt("lastBuildReviewed", -1);
        if (build != -1) {
            changeLogDue = build != 98 && build != -1;
        }
        this.dueTasks = dueTasks;
        this.tasksToday = tasksToday;

        // Fetch calendar events for the given day
        todayEvents = listener.fetchEvents(dayStart.toDateTime(), dayEnd.toDateTime());

        // Moves events that started before dayStart into pastEvents. The step back keeps the loop
        // from skipping the next element. When ongoing events are not kept separate, pastEvents
        // keeps its previous value, which may be null.
        if (separateOngoing) {
            //Add past events for today
            pastEvents = new ArrayList<>();
            for (int i = 0; i < todayEvents.size(); i++) {
                LocalDateTime eventStart = new LocalDateTime(todayEvents.get(i).begin);
                if (eventStart.isBefore(dayStart)) {

                    pastEvents.add(todayEvents.remove(i));
                    i--;
                }
            }
        }
    }

    public ArrayList<Instance> getTodayEvents() {
        return todayEvents;
    }

    public boolean isSeparateOngoing() {
        return separateOngoing;
    }

    public ArrayList<Instance> getPastEvents() {
        return pastEvents;
    }

    //Get today's due tasks, tasks and events
    public ArrayList<Object> getAllItems() {

        // Merges overdue tasks, today's tasks and the remaining events in the order set by
        // AgendaComparator; in separate mode, past events are no longer in todayEvents and so are
        // left out.
        ArrayList<Object> todayInstancesAndTasks = new ArrayList<>();
        //Sort them by time
        todayInstancesAndTasks.addAll(dueTasks);
        todayInstancesAndTasks.addAll(tasksToday);
        todayInstancesAndTasks.addAll(todayEvents);
        Collections.sort(todayInstancesAndTasks, new AgendaComparator());
        return todayInstancesAndTasks;
    }

    public boolean isChangeLogDue() {
        return changeLogDue;
    }
}
