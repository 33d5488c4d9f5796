package com.quanobex.dailydo.features.agenda.aggregator;

import android.app.AlarmManager;
import android.content.Context;
import android.os.Handler;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.pixplicity.easyprefs.library.Prefs;
import com.quanobex.dailydo.App;
import com.quanobex.dailydo.exceptions.ExceptionHandler;
import com.quanobex.dailydo.features.agenda.AgendaHelper;
import com.quanobex.dailydo.features.agenda.recycler.AgendaAdapterItem;
import com.quanobex.dailydo.features.agenda.recycler.ChangeLogAgendaAdapterItem;
import com.quanobex.dailydo.features.calendar.CalendarTogglePref;
import com.quanobex.dailydo.features.contacts.StarredContact;
import com.quanobex.dailydo.features.contacts.StarredContactsProvider;
import com.quanobex.dailydo.features.todoist.TodoistSyncer;
import com.quanobex.dailydo.features.todoist.models.TodoistItem;
import com.quanobex.dailydo.launcher.MainActivity;
import com.quanobex.dailydo.settings.LauncherSettings;
import com.quanobex.dailydo.utils.PermissionProvider;
import com.quanobex.dailydo.utils.RoundsExecutor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import me.everything.providers.android.calendar.CalendarProvider;
import me.everything.providers.android.calendar.Event;
import me.everything.providers.android.calendar.Instance;
import me.everything.providers.core.Data;

import org.joda.time.DateTime;
import org.joda.time.Interval;
import org.joda.time.LocalDateTime;

import timber.log.Timber;

public class AgendaAggregator implements Aggregator
{
    private AlarmManager alarmManager;
    private CalendarProvider calendarProvider;
    private Handler handler;
    /**
     * Task lists filled by loadTodoistItems. Each run replaces them with new empty lists before
     * loading, and they stay null until the first run, which buildAnalyticsEvent allows for.
     */
    private ArrayList<TodoistItem> dueTasks, undatedTasks, tasksToday, tasksTomorrow;
    /**
     * Calendar instances for the two days. earlierEvents is only rebuilt in grouped mode, where it
     * holds the today instances moved out of todayEvents.
     */
    private ArrayList<Instance> todayEvents, tomorrowEvents, earlierEvents;
    private ArrayList<AgendaAdapterItem> items;
    /**
     * The list last handed to the listener. getItems copies this one, never the list a run is
     * building.
     */
    private ArrayList<AgendaAdapterItem> shownItems;
    private List<StarredContact> favoriteContacts;
    /**
     * Events kept by loadCalendarEvents, stored under event.b and read back by addSection with an
     * instance's c value. It is replaced with an empty map at the start of each run.
     */
    private HashMap<Long, Event> eventsById;
    private AggregatorListener listener;
    private Interval todayInterval, tomorrowInterval;
    /**
     * Static, so the value is shared by every aggregator. Each run reads it from settings once, so
     * the earlier-event split and addSection see the same setting.
     */
    private static boolean groupByTime;

    private StarredContactsProvider contactsProvider;
    /**
     * Read from AlarmManager at the start of each run and passed into every day's section header.
     */
    private AlarmManager.AlarmClockInfo nextAlarm;
    private App app;
    private PermissionProvider permissions;
    private boolean showChangeLog;
    private final AtomicBoolean running = new AtomicBoolean();

    public AgendaAggregator()
    {
        init();
    }

    /**
     * Returns an empty list when the calendar is turned off in settings or calendar permission is
     * missing. Otherwise an instance in the range is kept only if its Event is found, it passes
     * the test on event.d and instance.d, and its calendar (event.e) is toggled on. Instances
     * whose event isPrivateAllDay accepts are also dropped unless the private all-day setting is
     * on.
     */
    private ArrayList<Instance> loadCalendarEvents(DateTime from, DateTime to)
    {
        boolean showPrivateAllDay = LauncherSettings.Calendar.isShowPrivateAllDay();
        ArrayList<Instance> events = new ArrayList<>();
        if (LauncherSettings.Calendar.isEnabled() && permissions.hasCalendarPermission())
        {
            Data<Instance> instances = calendarProvider.getInstances(from.getMillis(), to.getMillis());
            List<Instance> instanceList = instances == null ? new ArrayList<Instance>() : instances.getList();
            int eventCount = instanceList.size();
            for (int x = 0; x < eventCount; x++)
            {
                Instance instance = instanceList.get(x);
                if( instance == null )
                {
                    continue;
                }
                // The map is checked first and the provider is queried only on a miss. The map is
                // empty at the start of each run, so lookups do not carry over between runs.
                Event event = eventsById.containsKey(instance.c) ? eventsById.get(instance.c) :calendarProvider.getEvent(instance.c);
                if (event != null && (!event.d || !from.j_().b(new DateTime(instance.d))) && CalendarTogglePref.isEnabled(event.e))
                {
                    if (AgendaHelper.CalendarHelper.isPrivateAllDay(event))
                    {

                        if (showPrivateAllDay)
                        {
                            events.add(instance);
                            eventsById.put(event.b, event);
                        }
                        else
                        {
                            continue;
                        }
                    }
                    else
                    {
                        events.add(instance);
                        eventsById.put(event.b, event);
                    }
                }
            }
            // The provider's list is cleared once the kept instances are in events.
            instanceList.clear();
        }
        return events;
    }

    /**
     * Appends one day to this.items: a header holding the day's title, subtitle and nextAlarm,
     * then either the day's rows or a single empty-day row. Every row gets setDate(day).
     */
    private void addSection(ArrayList<Object> items, boolean today, LocalDateTime day)
    {
        int size = items.size();
        AgendaAdapterItem sectionHeader = new AgendaAdapterItem(10,
                day.a(AgendaHelper.DateTimeFormatters.TITLE),
                day.a(AgendaHelper.DateTimeFormatters.SUBTITLE),
                nextAlarm);
        sectionHeader.setDate(day);
        this.items.add(sectionHeader);
        // Example: today in grouped mode with nothing due, no tasks and no later events, but two
        // earlier events, gives size 0 yet still builds rows. Tomorrow with size 0 gets the
        // empty-day row instead. The change log row is therefore only shown when today has some
        // content.
        if (size > 0 || (today && groupByTime && !earlierEvents.isEmpty()))
        {
            // Grouped mode ignores the passed list and reads the earlier, due, today's-events and
            // today's-tasks fields directly. The passed list, which leaves out the earlier events,
            // together with those events decides between the empty-day row and the rows.
            if (today && groupByTime)
            {
                AgendaComparator todayComparator = new AgendaComparator();
                int earlierSize = earlierEvents.size();
                if (earlierSize > 0)
                {
                    // Sorting is in place, so earlierEvents keeps this order after the run.
                    Collections.sort(earlierEvents, todayComparator);
                    AgendaAdapterItem earlierHeader = new AgendaAdapterItem(8, app.getString(2131361884));
                    earlierHeader.setDate(day);
                    this.items.add(earlierHeader);

                    for (int x = 0; x < earlierSize; x++)
                    {
                        Instance instance = earlierEvents.get(x);
                        Event event = eventsById.get(instance.c);
                        AgendaAdapterItem item = new AgendaAdapterItem(2, instance, event);
                        item.setDate(day);
                        this.items.add(item);
                    }
                }


                int dueSize = dueTasks.size();
                if (dueSize > 0)
                {
                    // Due tasks get their own group here, which is why the combined list below
                    // leaves them out.
                    Collections.sort(dueTasks, todayComparator);
                    AgendaAdapterItem dueHeader = new AgendaAdapterItem(8, app.getString(2131361885));
                    dueHeader.setDate(day);
                    this.items.add(dueHeader);

                    for (int x = 0; x < dueSize; x++)
                    {
                        TodoistItem todoistItem = dueTasks.get(x);
                        AgendaAdapterItem item = new AgendaAdapterItem(3, todoistItem, day);
                        item.setDate(day);
                        this.items.add(item);
                    }
                }

                ArrayList<Object> combinedItems = new ArrayList<>();
                combinedItems.addAll(todayEvents);
                combinedItems.addAll(tasksToday);
                size = combinedItems.size();

                // In grouped mode the change log row sits after the earlier and due groups and
                // before today's group. It is added even when today's group turns out empty.
                if (showChangeLog && today)
                {
                    this.items.add(new ChangeLogAgendaAdapterItem(14));
                }

                if (size > 0)
                {
                    Collections.sort(combinedItems, new AgendaComparator());
                    AgendaAdapterItem agendaHeader = new AgendaAdapterItem(8, app.getString(2131361883));
                    agendaHeader.setDate(day);
                    this.items.add(agendaHeader);

                    for (int x = 0; x < size; x++)
                    {
                        Object object = combinedItems.get(x);
                        if (object instanceof Instance)
                        {
                            Event event = eventsById.get(((Instance) object).c);
                            AgendaAdapterItem item = new AgendaAdapterItem(2, object, event);
                            item.setDate(day);
                            this.items.add(item);
                        }
                        else
                        {
                            AgendaAdapterItem item = new AgendaAdapterItem(3, object, day);
                            item.setDate(day);
                            this.items.add(item);
                        }
                    }
                }
            }
            else
            {
                if (showChangeLog && today)
                {
                    this.items.add(new ChangeLogAgendaAdapterItem(14));
                }

                // Rows keep the order of the passed list, which buildItems has already sorted.
                for (int x = 0; x < size; x++)
                {
                    Object object = items.get(x);
                    if (object instanceof Instance)
                    {
                        Event event = eventsById.get(((Instance) object).c);

                        AgendaAdapterItem item = new AgendaAdapterItem(2, object, event);
                        item.setDate(day);
                        this.items.add(item);
                    }
                    else
                    {
                        AgendaAdapterItem item = new AgendaAdapterItem(3, object, day);
                        item.setDate(day);
                        this.items.add(item);
                    }
                }
            }

        }
        else
        {
            AgendaAdapterItem noItems = new AgendaAdapterItem(12, day);
            noItems.setDate(day);
            this.items.add(noItems);
        }
    }

    /**
     * Needs the loaders and the earlier-event split to have run, and this.items to be a fresh
     * list, since everything is appended. Both day lists are sorted with one AgendaComparator
     * before addSection. For today, dueTasks, tasksToday and todayEvents are merged, so in
     * ungrouped mode due tasks mix with the day's other rows.
     */
    private void buildItems()
    {
        AgendaComparator todayComparator = new AgendaComparator();
        ArrayList<Object> todayOnlyItems = new ArrayList<>();
        todayOnlyItems.addAll(dueTasks);
        todayOnlyItems.addAll(tasksToday);
        todayOnlyItems.addAll(todayEvents);
        Collections.sort(todayOnlyItems, todayComparator);

        ArrayList<Object> tomorrowOnlyItems = new ArrayList<>();
        tomorrowOnlyItems.addAll(tasksTomorrow);
        tomorrowOnlyItems.addAll(tomorrowEvents);
        Collections.sort(tomorrowOnlyItems, todayComparator);

        // Each section's day comes from its own interval. Today is added first, so its header and
        // rows come before tomorrow's.
        addSection(todayOnlyItems, true, todayInterval.d().k_());
        addSection(tomorrowOnlyItems, false, tomorrowInterval.d().k_());

        // Add undated tasks
        if (LauncherSettings.Alarm.isShowUndatedTasks())
        {
            // The undated section appears only when the setting is on and at least one undated
            // task exists. Undated rows get no date.
            int noDateSize = undatedTasks.size();
            if (noDateSize > 0)
            {
                // Add tasks section
                AgendaAdapterItem noDueHeader = new AgendaAdapterItem(1, app.getString(2131361886));
                items.add(noDueHeader);
                // Add tasks
                for (int x = 0; x < noDateSize; x++)
                {
                    AgendaAdapterItem task = new AgendaAdapterItem(3, undatedTasks.get(x));
                    items.add(task);
                }
            }
        }

        // Add contacts
        int favoriteSize = favoriteContacts.size();
        // Each run starts favoriteContacts as an empty list, so when contacts are off or fail to
        // load, this section is skipped.
        if (favoriteSize > 0)
        {
            // Add contacts section
            AgendaAdapterItem tasksHeader = new AgendaAdapterItem(1, app.getString(2131361881));
            items.add(tasksHeader);
            // Add contacts
            for (int x = 0; x < favoriteSize; x++)
            {
                AgendaAdapterItem contact = new AgendaAdapterItem(9, favoriteContacts.get(x));
                items.add(contact);
            }
        }
        // A type 6 item always ends the list; it is the same item init seeds the empty list with.
        items.add(new AgendaAdapterItem(6));
    }

    /**
     * Sorts shown tasks into dueTasks, tasksToday, tasksTomorrow or undatedTasks. The intervals
     * must already be set for the run.
     */
    private void loadTodoistItems()
    {
        ArrayList<TodoistItem> list = TodoistSyncer.getAllItems();

        int size = list.size();
        for (int i = 0; i < size; i++)
        {
            TodoistItem todoistItem = list.get(i);
            if (todoistItem.shouldShow())
            {
                // A null result counts as disabled, the same as false.
                Boolean enabled = TodoistSyncer.isProjectEnabled(todoistItem.getProjectId());
                if (enabled != null && enabled)
                {
                    DateTime dueDate = todoistItem.getDueDateTime();
                    if (dueDate != null)
                    {
                        // Branches are tried in order, so a task passing several tests lands only
                        // in the first list that accepts it. A dated task passing none of them is
                        // left out.
                        if (dueDate.j())
                        {
                            dueTasks.add(todoistItem);
                        }
                        else if (todayInterval.a(dueDate))
                        {
                            tasksToday.add(todoistItem);
                        }
                        else if (tomorrowInterval.a(dueDate))
                        {
                            tasksTomorrow.add(todoistItem);
                        }
                    }
                    else
                    {
                        undatedTasks.add(todoistItem);
                    }
                }
            }
        }
    }

    @Override
    public CustomEvent buildAnalyticsEvent(String name)
    {
        CustomEvent event = new CustomEvent(name);
        // Each count falls back to 0 while its field is null, so an event built before the first
        // run reports all six attributes as 0.
        event.putCustomAttribute("Due Tasks", dueTasks == null ? 0 : dueTasks.size())
                .putCustomAttribute("Tasks Today", tasksToday == null ? 0 : tasksToday.size())
                .putCustomAttribute("Events Today", todayEvents == null ? 0 : todayEvents.size())
                .putCustomAttribute("Tasks Tomorrow", tasksTomorrow == null ? 0 : tasksTomorrow.size())
                .putCustomAttribute("Events Tomorrow", tomorrowEvents == null ? 0 : tomorrowEvents.size())
                .putCustomAttribute("Favorite Contacts", favoriteContacts == null ? 0 : favoriteContacts.size());
        return event;
    }

    /**
     * The constructor calls this. The Handler is tied to the Looper of the thread that calls init,
     * which is where results are later delivered. items starts as just the closing item and
     * shownItems points at it, so getItems returns a one-item copy before any run finishes.
     */
    public void init()
    {
        handler = new Handler();
        items = new ArrayList<>();
        items.add(new AgendaAdapterItem(6));
        shownItems = items;
    }

    /**
     * synchronized only covers setting up the providers. The body runs on another thread, and the
     * running flag is what serialises work: a run tests and sets it in one step, polling once a
     * second until the previous run posts its result or fails.
     */
    @Override
    public synchronized void aggregate(final MainActivity mainActivity, final boolean refresh, final AggregatorListener listener)
    {
        Timber.b("Aggregation Start Requested");
        // These fields are replaced on every call, even while an earlier run is still working. The
        // posted result reads this.listener at delivery time, so it goes to the listener of the
        // latest call.
        this.app = App.get(mainActivity);
        this.permissions = new PermissionProvider(mainActivity);
        this.calendarProvider = new CalendarProvider(app);
        this.contactsProvider = new StarredContactsProvider(app);
        this.alarmManager = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        this.listener = listener;

        RoundsExecutor.execute(new Runnable()
        {
            @Override
            public void run()
            {
                // An interrupt during the wait is printed and the loop carries on polling.
                while (!running.compareAndSet(false, true))
                {
                    Timber.b("Aggregation Waiting");

                    try
                    {
                        Thread.sleep(1000);
                    }
                    catch (InterruptedException e)
                    {
                        e.printStackTrace();
                    }
                }

                try
                {
                    Timber.b("Aggregation Started");

                    groupByTime = LauncherSettings.Agenda.isGroupByTime();
                    dueTasks = new ArrayList<>();
                    undatedTasks = new ArrayList<>();
                    tasksToday = new ArrayList<>();
                    tasksTomorrow = new ArrayList<>();
                    favoriteContacts = new ArrayList<>();

                    // Timing starts here and stops after buildItems, so the wait for a busy
                    // listener is not counted.
                    long ms = System.currentTimeMillis();
                    nextAlarm = alarmManager.getNextAlarmClock();

                    // Start a new list; getItems keeps copying the one last delivered
                    items = new ArrayList<>();

                    // Clear any existing event instances/events
                    eventsById = new HashMap<>();

                    // Get today
                    LocalDateTime today = new LocalDateTime();

                    // Start of the next day
                    LocalDateTime tomorrow = today.b(1).a(0, 0, 0, 0);

                    LocalDateTime tomorrowEnd = tomorrow.c(1);

                    LocalDateTime tomorrowNextEnd = tomorrowEnd.b(1);

                    todayInterval = new Interval(today.e(), tomorrowEnd.e());

                    // Tasks are loaded only after both intervals are set, because loadTodoistItems
                    // tests due dates against them.
                    tomorrowInterval = new Interval(tomorrow.e(), tomorrowNextEnd.e());

                    // Load Todoist
                    loadTodoistItems();

                    // Load Calendar
                    todayEvents = loadCalendarEvents(today.e(), tomorrowEnd.e());
                    // The split must happen before buildItems so that today's section sees
                    // todayEvents without the earlier ones. Outside grouped mode earlierEvents is
                    // not rebuilt, and addSection reads it only in grouped mode.
                    if (groupByTime)
                    {
                        earlierEvents = new ArrayList<>();
                        // Remove earlier events
                        for (int x = 0; x < todayEvents.size(); x++)
                        {
                            // Removing at x shifts the next instance into x, so x is stepped back
                            // to test it. Example: with [A, B, C] where A and B are earlier, A is
                            // removed at 0, x returns to 0, B is removed at 0, then C is tested at
                            // 0.
                            if (new LocalDateTime(todayEvents.get(x).d).b(today))
                            {
                                earlierEvents.add(todayEvents.remove(x));
                                x--;
                            }
                        }
                    }
                    tomorrowEvents = loadCalendarEvents(tomorrow.e(), tomorrowNextEnd.e());

                    // Load Favorite Contacts
                    try
                    {
                        // If the setting is off, permission is missing or the lookup throws,
                        // favoriteContacts stays the empty list set at the start of the run.
                        if (LauncherSettings.Agenda.isFavoriteContactsEnabled() && permissions.hasContactsPermission())
                        {
                            favoriteContacts = contactsProvider.getStarredContacts().getList();
                        }
                    }
                    catch (Exception e)
                    {
                        ExceptionHandler.handle(e);
                    }

                    int versionCode = Prefs.getInt("lastBuildReviewed", -1);
                    // Traced values: -1 gives true, 93 gives false, and any other value, such as
                    // 92, gives true.
                    showChangeLog = versionCode == -1 ? true : (versionCode == 93 || versionCode == -1) ? false : true;

                    // Build items for adapter
                    buildItems();

                    long msLast = System.currentTimeMillis() - ms;
                    Answers.getInstance().logCustom(new CustomEvent("Aggregation Time").putCustomAttribute("Milliseconds", msLast));
                    Timber.a("Total Aggregation Time: " + msLast + "ms");

                    // While the listener reports busy, the run polls every 200 ms, then waits one
                    // more second once it is free; a listener that is not busy gets the result
                    // straight away. running stays set throughout, so a queued run keeps waiting.
                    if (AgendaAggregator.this.listener.isBusy())
                    {
                        while (AgendaAggregator.this.listener.isBusy())
                        {
                            try
                            {
                                Thread.sleep(200);
                            }
                            catch (InterruptedException e)
                            {
                                e.printStackTrace();
                            }
                        }
                        try
                        {
                            Thread.sleep(1000);
                        }
                        catch (InterruptedException e)
                        {
                            e.printStackTrace();
                        }
                    }
                    // Delivery runs on the handler's thread, not on the executor thread that built
                    // the list.
                    handler.post(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            // Hands over a copy, and running is cleared only after delivery, so the
                            // next run cannot replace items while they are still being posted.
                            AgendaAggregator.this.listener.onAggregationFinished(new ArrayList<>(items), refresh);
                            // shownItems switches to the new list only after the listener has its
                            // copy, so getItems returns either the previous list or the finished
                            // one.
                            shownItems = items;
                            running.set(false);
                            Timber.b("Aggregation End");
                        }
                    });
                }
                catch (RuntimeException e)
                {
                    // A failed run lets the next one start.
                    running.set(false);
                    throw e;
                }
            }
        });
    }

    @Override
    public ArrayList<AgendaAdapterItem> getItems()
    {
        // Returns a copy of the last delivered list, so callers cannot change it and never see a
        // list that a run is still building.
        return new ArrayList<>(shownItems);
    }
}
