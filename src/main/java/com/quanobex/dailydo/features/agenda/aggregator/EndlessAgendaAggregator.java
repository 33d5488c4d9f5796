/*
 * Builds the agenda list one day at a time: a load pass fills today and the following days on a
 * background executor, and each loadMore call adds one more day. loadToday rebuilds the data
 * provider and today's sections, and loadNextDay moves dayIndex forward from dayStart and adds
 * that day's calendar instances and tasks. Both passes write to the shared items list and give the
 * listener a copy through handler, while the busy and refreshing flags keep a load from starting
 * during another pass. Later days are inserted just before the item that loadToday adds last, so
 * that item stays at the end.
 */
package com.quanobex.dailydo.features.agenda.aggregator;

import android.app.AlarmManager;
import android.os.Handler;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.quanobex.dailydo.App;
import com.quanobex.dailydo.R;
import com.quanobex.dailydo.features.agenda.AgendaHelper;
import com.quanobex.dailydo.features.agenda.recycler.AgendaAdapterItem;
import com.quanobex.dailydo.features.agenda.recycler.ChangeLogAgendaAdapterItem;
import com.quanobex.dailydo.features.todoist.models.TodoistItem;
import com.quanobex.dailydo.launcher.MainActivity;
import com.quanobex.dailydo.settings.LauncherSettings;
import com.quanobex.iconpack.utils.RoundsExecutor;

import java.util.ArrayList;
import java.util.Collections;

import me.everything.providers.android.calendar.Event;
import me.everything.providers.android.calendar.Instance;

import org.joda.time.DateTime;
import org.joda.time.Interval;
import org.joda.time.LocalDateTime;

import timber.log.Timber;

public class EndlessAgendaAggregator implements Aggregator {

    private AgendaDataProvider dataProvider;
    /**
     * The list the listener shows; only copies leave this class, through getItems and
     * onItemsLoaded.
     */
    private ArrayList<AgendaAdapterItem> items;
    private DayIndexAggregator dayAggregator;
    /**
     * Midnight at the start of tomorrow, set in loadToday and passed to dayIndex.advance for each
     * following day.
     */
    private LocalDateTime dayStart;
    private App app;
    private TodayAggregator todayAggregator;
    /**
     * True from the start of a load pass until its result is posted; refreshing does the same for
     * loadMore, and isLoadingMore reports either one.
     */
    private boolean busy;
    private CurrentDayIndex dayIndex;
    private AggregatorListener listener;
    /**
     * Created in initState with the no-argument constructor, so it posts to the looper of the
     * thread that built this aggregator; results are delivered and busy and refreshing are cleared
     * on that thread.
     */
    private Handler handler;
    private boolean refreshing;

    public EndlessAgendaAggregator() {
        // Seeds items with a header for now and a trailing item, so getItems has content before
        // the first load.
        initState();
    }

    /**
     * The synchronized block only covers storing listener and app and queuing the work; the pass
     * itself runs later on RoundsExecutor. It first polls once a second until no pass is running,
     * so a load requested during loadMore waits for it to finish. calendarUpdated is only passed
     * on to dayIndex.reset.
     */
    @Override
    public void load(final MainActivity activity, final boolean calendarUpdated, final AggregatorListener listener) {

        synchronized (this) {
            Timber.i("Aggregation Start Requested");

            this.listener = listener;
            this.app = App.get(activity);
            RoundsExecutor.execute(new Runnable() {
                @Override
                public void run() {

                    while ((isLoadingMore())) {
                        Timber.i("Aggregation Waiting");
                        try {
                            Thread.sleep(1000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                    // Set only after the wait; it is cleared only in the callback posted at the
                    // end of this pass.
                    busy = true;
                    long startTime = System.currentTimeMillis();
                    // The first pass creates the index; later passes reset it and pass on whether
                    // the calendar changed.
                    if (dayIndex == null) {
                        dayIndex = new CurrentDayIndex();
                    } else {
                        dayIndex.reset(calendarUpdated);
                    }
                    // Rebuilds items from empty, so the placeholders from initState are dropped.
                    loadToday();
                    // Only this day-0 time is sent to Answers; each later day's time goes only to
                    // Timber in loadNextDay.
                    long time0 = System.currentTimeMillis() - startTime;
                    Timber.d("Day 0 Aggregation Time: " + time0 + "ms");

                    // Keeps adding days until the index reports isBeyondPrevious; how many days
                    // that is depends on CurrentDayIndex.
                    while (!dayIndex.isBeyondPrevious() ) {
                        loadNextDay();
                    }


                    Answers.getInstance().logCustom(new CustomEvent("Aggregation Time")
                            .putCustomAttribute("Milliseconds", time0));


                    // If the listener is busy, polls every 200 ms until it is free, then waits one
                    // more second before posting; if it is free at once there is no delay.
                    if (EndlessAgendaAggregator.this.listener.isBusy()) {
                        while (EndlessAgendaAggregator.this.listener.isBusy()) {

                            try {
                                Thread.sleep(200);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                        try {
                            Thread.sleep(1000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }

                    // The copy is taken on the handler's thread, so the listener never holds the
                    // list this class goes on changing.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {

                            EndlessAgendaAggregator.this.listener.onItemsLoaded(new ArrayList<>(items));
                            busy = false;
                            Timber.i("Aggregation End");

                        }
                    });

                }
            });


        }

    }

    /**
     * Adds one more day and reports the whole list. It returns without change while a load pass
     * runs or before any items exist, and it drops its result if a load pass starts while the day
     * is being built, since that pass rebuilds items from empty.
     */
    @Override
    public void loadMore() {
        // Set before the task is queued, so isLoadingMore reports true at once. It is cleared in
        // the posted callback, or at once by the early returns below.
        refreshing = true;

        RoundsExecutor.execute(new Runnable() {
            @Override
            public void run() {
                if (busy) { refreshing = false; return; } // Load in process.
                if (items.isEmpty()) { refreshing = false; return; }
                loadNextDay();

                if (busy) { refreshing = false; return; }

                // Same wait as in load: 200 ms polls while the listener is busy, then one extra
                // second.
                if (listener.isBusy()) {
                    while (listener.isBusy()) {

                        try {
                            Thread.sleep(200);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }

                handler.post(new Runnable() {
                    @Override
                    public void run() {

                        listener.onItemsLoaded(new ArrayList<>(items));
                        refreshing = false;
                    }
                });

            }
        });
    }

    @Override
    public boolean isLoadingMore() {
        return busy || refreshing;
    }

    /**
     * Reads dataProvider and todayAggregator, so it needs a completed loadToday; null task or
     * event lists are counted as 0.
     */
    @Override
    public CustomEvent buildAnalyticsEvent(String name) {
        return new CustomEvent(name)
                .putCustomAttribute("Due Tasks", dataProvider.getTodosAggregator().getOverdueTasks() == null ? 0 : dataProvider.getTodosAggregator().getOverdueTasks().size())
                .putCustomAttribute("Tasks Today", dataProvider.getTodosAggregator().getTodayTasks() == null ? 0 : dataProvider.getTodosAggregator().getTodayTasks().size())
                .putCustomAttribute("Events Today", todayAggregator.getTodayEvents() == null ? 0 : todayAggregator.getTodayEvents().size());
    }

    /**
     * Returns a copy, so callers can't change the aggregator's list.
     */
    @Override
    public ArrayList<AgendaAdapterItem> getItems() {
        return new ArrayList<>(items);
    }

    /**
     * Needs dayIndex, which is first created by load.
     */
    @Override
    public int getCurrentDayIndex() {

        return dayIndex.getDayIndex();
    }

    /**
     * Runs from the constructor. The header for now has no alarm info and day index 0; the
     * trailing item stays last until loadToday clears the list.
     */
    public void initState() {
        handler = new Handler();
        //Put initial items
        items = new ArrayList<>();
        LocalDateTime now = new LocalDateTime();
        AgendaAdapterItem firstItem = new AgendaAdapterItem(1, now.toString(AgendaHelper.DateTimeFormatters.DAY_OF_WEEK_FORMAT), now.toString(AgendaHelper.DateTimeFormatters.MONTH_YEAR_FORMAT), null);
        firstItem.setDate(now);
        firstItem.setDayIndex(0);

        AgendaAdapterItem loadingItem = new AgendaAdapterItem(128);

        items.add(firstItem);
        items.add(loadingItem); /*will be removed when processing complete*/
    }

    /**
     * Must run before loadNextDay, which relies on the dataProvider and dayStart set here. A new
     * provider is built on each call, and items is emptied before today's sections are added.
     */
    public void loadToday() {
        dataProvider = new AgendaDataProvider(app);
        items.clear();
        todayAggregator = new TodayAggregator(new TodayAggregator.Listener() {
            @Override
            public ArrayList<Instance> fetchEvents(DateTime from, DateTime to) {
                return dataProvider.getInstances(from, to);
            }
        });

        // For example, run at 14:30 on a Monday, dayStart becomes Tuesday 00:00:00.000.
        dayStart = new LocalDateTime().plusDays(1).withTime(0, 0, 0, 0);

        dataProvider.refreshTodos(todayAggregator.getInterval());

        TodosAggregator todosAggregator = dataProvider.getTodosAggregator();

        // Overdue and today's tasks go to todayAggregator, which combines them with today's events
        // for addItems.
        todayAggregator.load(todosAggregator.getOverdueTasks(), todosAggregator.getTodayTasks());

        // showToday is true, so today's entries are appended in order rather than inserted before
        // a trailing item.
        addItems(todayAggregator.getAllItems(), true, todayAggregator.getInterval().getStart().toLocalDateTime());

        // Undated tasks get their own section only when the undated-tasks setting is on.
        if (LauncherSettings.Alarm.showUndatedTodos()) {
            ArrayList<TodoistItem> undatedTasks = dataProvider.getTodosAggregator().getUndatedTasks();
            int count = undatedTasks.size();
            if (count > 0) {
                items.add(new AgendaAdapterItem(2, app.getString(R.string.section_undated)));
                for (int i = 0; i < count; i++) {
                    AgendaAdapterItem adapterItem = new AgendaAdapterItem(4, undatedTasks.get(i));
                    items.add(adapterItem);
                }
            }
        }
        //Add loading item
        items.add(new AgendaAdapterItem(128));
    }


    public void loadNextDay() {
        long startTime = System.currentTimeMillis();

        //Advance the pointer

        dayIndex.advance(dayStart);

        //Build the date interval
        Interval dayInterval = dayIndex.getDayInterval();

        //Get all upcoming tasks and pick appropriate items for the day
        TodosAggregator todosAggregator = dataProvider.getTodosAggregator();

        //Fetch calendar events for the given day
        ArrayList<Instance> instances = dataProvider.getInstances(dayInterval.getStart(), dayInterval.getEnd());

        dayAggregator = new DayIndexAggregator();


        //Add all tasks for the given day
        ArrayList<Object> instancesAndTasks = new ArrayList<>();
        ArrayList<TodoistItem> currentDayUpcomingTasks = new ArrayList<>();
        // getUpcomingCount is read on every pass, so the bound shrinks as tasks are removed, and
        // i-- revisits the slot the next task moved into. For example, with upcoming [A, B, C]
        // where A and B fall in the day: A is removed at i=0, i returns to 0, B is removed, then C
        // is checked at i=0 and kept.
        for (int i = 0; i < todosAggregator.getUpcomingCount(); i++) {
            // Collect the tasks due today and remove them from the upcoming list.
            TodoistItem item = todosAggregator.getUpcomingTasks().get(i);
            if (dayInterval.contains(item.getDueDateTime())) {
                TodoistItem task = todosAggregator.removeUpcomingItem(i);

                currentDayUpcomingTasks.add(task);
                i--;
            }
        }
        instancesAndTasks.addAll(instances);
        instancesAndTasks.addAll(currentDayUpcomingTasks);
        // AgendaComparator decides the order of the mixed instances and tasks.
        Collections.sort(instancesAndTasks, new AgendaComparator());


        addItems(instancesAndTasks, false, dayInterval.getStart().toLocalDateTime());
        long time0 = System.currentTimeMillis() - startTime;
        Timber.d("Day " + (dayIndex.getDayIndex()) + " Aggregation Time: " + time0 + "ms");
    }

    /**
     * Adds one day's entries to items. With showToday true every item is appended, since loadToday
     * adds its trailing item afterwards; with it false every item goes to items.size() - 1, just
     * before that trailing item. For example, with five items the next day's header is inserted at
     * index 4, moving the trailing item to index 5.
     */
    private void addItems(ArrayList<Object> instancesAndTasks, boolean showToday, LocalDateTime dayDate) {
        int count = instancesAndTasks.size();

        // The next alarm is read on every call and attached to each day header built here.
        AlarmManager.AlarmClockInfo alarmInfo = dataProvider.getNextAlarm();
        // Today's header always carries day index 0.
        if (showToday) {
            AgendaAdapterItem firstItem = new AgendaAdapterItem(1, dayDate.toString(AgendaHelper.DateTimeFormatters.DAY_OF_WEEK_FORMAT), dayDate.toString(AgendaHelper.DateTimeFormatters.MONTH_YEAR_FORMAT), alarmInfo);
            firstItem.setDate(dayDate);
            firstItem.setDayIndex(0);
            items.add(firstItem);
        }
        // A day is drawn with entries when it has instances or tasks, or, for today with ongoing
        // events kept separate, when past events exist. Short-circuiting keeps getPastEvents from
        // being read unless isSeparateOngoing is true; otherwise the day gets a header and a
        // type-16 item.
        if (count > 0 || (showToday && todayAggregator.isSeparateOngoing() && !todayAggregator.getPastEvents().isEmpty())) {
            // With ongoing events kept separate, today is split into past events, overdue tasks and
            // the rest of today. instancesAndTasks, which leaves out the past events, is used only
            // for its count.
            if (showToday && todayAggregator.isSeparateOngoing()) {
                //Past Events
                AgendaComparator agendaComparator = new AgendaComparator();

                ArrayList<Instance> pastEvents = todayAggregator.getPastEvents();
                int pastEventCount = pastEvents.size();
                if (pastEventCount > 0) {
                    // Sorts the TodayAggregator's own list in place.
                    Collections.sort(pastEvents, agendaComparator);
                    AgendaAdapterItem pastEventsItem = new AgendaAdapterItem(3, app.getString(R.string.section_past_events));
                    pastEventsItem.setDate(dayDate);
                    items.add(pastEventsItem);

                    for (int i = 0; i < pastEventCount; i++) {

                        Instance instance = pastEvents.get(i);
                        Event event = dataProvider.getEvent(instance.eventId);
                        AgendaAdapterItem adapterItem = new AgendaAdapterItem(8, instance, event);
                        adapterItem.setDate(dayDate);
                        items.add(adapterItem);
                    }
                }

                // Overdue Tasks

                ArrayList<TodoistItem> overdueTasks = dataProvider.getTodosAggregator().getOverdueTasks();
                int overdueTaskCount = overdueTasks.size();
                if (overdueTaskCount > 0) {
                    Collections.sort(overdueTasks, agendaComparator);
                    AgendaAdapterItem overdueTasksItem = new AgendaAdapterItem(3, app.getString(R.string.section_overdue_tasks));
                    overdueTasksItem.setDate(dayDate);
                    items.add(overdueTasksItem);

                    for (int i = 0; i < overdueTaskCount; i++) {

                        TodoistItem task = overdueTasks.get(i);
                        AgendaAdapterItem adapterItem = new AgendaAdapterItem(4, task, dayDate);
                        adapterItem.setDate(dayDate);
                        items.add(adapterItem);
                    }
                }

                // Future Events & Tasks for today
                ArrayList<Object> futureTasks = new ArrayList<>();
                // TodayAggregator.load already moved past events out of todayEvents, so they are
                // not listed twice.
                futureTasks.addAll(todayAggregator.getTodayEvents());
                futureTasks.addAll(dataProvider.getTodosAggregator().getTodayTasks());
                int futureTaskCount = futureTasks.size();
                // The change-log item goes between the overdue section and today's section.
                if (todayAggregator.isChangeLogDue() && showToday) {
                    //Add ChangeLog Item
                    items.add(new ChangeLogAgendaAdapterItem(64));
                }
                if (futureTaskCount > 0) {
                    Collections.sort(futureTasks, new AgendaComparator());
                    AgendaAdapterItem futureTasksItem = new AgendaAdapterItem(3, app.getString(R.string.section_today));
                    futureTasksItem.setDate(dayDate);
                    items.add(futureTasksItem);

                    for (int i = 0; i < futureTaskCount; i++) {

                        Object item = futureTasks.get(i);
                        if (item instanceof Instance) {
                            Event event = dataProvider.getEvent(((Instance) item).eventId);
                            AgendaAdapterItem adapterItem = new AgendaAdapterItem(8, item, event);
                            adapterItem.setDate(dayDate);
                            items.add(adapterItem);
                        } else {
                            AgendaAdapterItem adapterItem = new AgendaAdapterItem(4, item, dayDate);
                            adapterItem.setDate(dayDate);
                            items.add(adapterItem);
                        }
                    }
                }
            } else {
                // Without separate sections, the change-log item follows today's header and comes
                // before its entries.
                if (todayAggregator.isChangeLogDue() && showToday) {
                    //Add ChangeLog Item
                    items.add(new ChangeLogAgendaAdapterItem(64));
                }
                if (!showToday) {

                    AgendaAdapterItem firstItem = new AgendaAdapterItem(1, dayDate.toString(AgendaHelper.DateTimeFormatters.DAY_OF_WEEK_FORMAT), dayDate.toString(AgendaHelper.DateTimeFormatters.MONTH_YEAR_FORMAT), alarmInfo);
                    firstItem.setDate(dayDate);
                    // Later days take their index from dayIndex, which advance moved before this
                    // call.
                    firstItem.setDayIndex(dayIndex.getDayIndex());

                    items.add(items.size() - 1, firstItem);
                }
                for (int i = 0; i < count; i++) {

                    Object item = instancesAndTasks.get(i);
                    if (item instanceof Instance) {
                        Event event = dataProvider.getEvent(((Instance) item).eventId);
                        AgendaAdapterItem adapterItem = new AgendaAdapterItem(8, item, event);
                        adapterItem.setDate(dayDate);
                        if (showToday) {
                            items.add(adapterItem);
                        } else {
                            items.add(items.size() - 1, adapterItem);
                        }
                    } else {
                        AgendaAdapterItem adapterItem = new AgendaAdapterItem(4, item, dayDate);
                        adapterItem.setDate(dayDate);
                        if (showToday) {
                            items.add(adapterItem);
                        } else {
                            items.add(items.size() - 1, adapterItem);
                        }
                    }
                }
            }

        } else {
            // An empty day still gets a type-16 item, so every day appears in the list; today's
            // header was already added above.
            AgendaAdapterItem noItem = new AgendaAdapterItem(16, dayDate);
            noItem.setDate(dayDate);
            if (showToday) {
                items.add(noItem);
            } else {
                AgendaAdapterItem firstItem = new AgendaAdapterItem(1, dayDate.toString(AgendaHelper.DateTimeFormatters.DAY_OF_WEEK_FORMAT), dayDate.toString(AgendaHelper.DateTimeFormatters.MONTH_YEAR_FORMAT), alarmInfo);
                firstItem.setDate(dayDate);

                firstItem.setDayIndex(dayIndex.getDayIndex());

                // The header and then the type-16 item, both placed before the trailing item.
                items.add(items.size() - 1, firstItem);
                items.add(items.size() - 1, noItem);
            }
        }
    }

}
