package com.quanobex.dailydo.features.agenda.aggregator;

import android.app.AlarmManager;
import android.content.Context;
import android.os.Handler;
import android.support.annotation.NonNull;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.quanobex.dailydo.App;
import com.quanobex.dailydo.exception.ExceptionHandler;
import com.quanobex.dailydo.features.agenda.AgendaAdapterItem;
import com.quanobex.dailydo.features.agenda.AgendaComparator;
import com.quanobex.dailydo.features.calendar.CalendarTogglePref;
import com.quanobex.dailydo.features.contacts.StarredContact;
import com.quanobex.dailydo.features.contacts.StarredContactsProvider;
import com.quanobex.dailydo.features.todoist.TodoistSyncer;
import com.quanobex.dailydo.features.todoist.models.TodoistItem;
import com.quanobex.dailydo.launcher.MainActivity;
import com.quanobex.dailydo.settings.LauncherSettings;
import com.quanobex.dailydo.utils.CalendarHelper;
import com.quanobex.dailydo.utils.DateTimeFormatters;
import com.quanobex.dailydo.utils.PermissionProvider;
import com.quanobex.dailydo.utils.RoundsExecutor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import me.everything.providers.android.calendar.Event;
import me.everything.providers.android.calendar.Instance;

import org.joda.time.DateTime;
import org.joda.time.Interval;
import org.joda.time.LocalDateTime;

import timber.log.Timber;

/**
 * Responsible for loading and building the agenda for the launcher.
 * Stores data and has all listeners to build and load the agenda's data.
 */

//todo rename this when we're satisfied
public class AgendaAggregator2 implements Aggregator {

    /**
     * Determines whether events that have begun earlier than the current time should be put in a separate "Ongoing" category
     * on the agenda card.
     */
    private static boolean SEPERATE_ONGOING;

    /**
     * Created with the no-argument constructor, so it is bound to the looper of the thread that
     * constructs the aggregator. The finished list is delivered on that thread.
     */
    private Handler mHandler;

    /**
     * The providers and services below are replaced on every onStartAggregation call and are read
     * by the work it schedules.
     */
    private MyCalendarProvider mCalendarProvider;
    private AlarmManager mAlarmManager;
    private PermissionProvider mPermissionProvider;
    private StarredContactsProvider mContactsProvider;
    private List<StarredContact> mStarredContacts;
    /**
     * Created fresh for each run and passed to the type-7 item, which is built only when neither
     * day adds any rows.
     */
    private DataFound mDataFound;
    /**
     * Read once per run and passed into each day heading. It is null when no alarm clock is set.
     */
    private AlarmManager.AlarmClockInfo mNextAlarm;

    /**
     * Map of event ids to their events.
     */
    private HashMap<Long, Event> mEventMap;
    /**
     * Today runs from the moment of aggregation to the last millisecond of the day, and tomorrow
     * covers the whole next day.
     */
    private Interval mTodayRange, mTomorrowRange;

    /**
     * Data to be used by the agenda.
     */
    private ArrayList<Instance> mTodayEvents;
    private ArrayList<Instance> mTomorrowEvents;
    /**
     * Assigned only when SEPERATE_ONGOING is on, so every read in inflateAgenda is guarded by that
     * flag.
     */
    private ArrayList<Instance> mOngoingEvents;
    /**
     * Tasks are split by initTodos into four lists: overdue, due later today, due tomorrow, and
     * without a due date.
     */
    private ArrayList<TodoistItem> mDueTodos;
    private ArrayList<TodoistItem> mTodayTodos;
    private ArrayList<TodoistItem> mTomorrowTodos;
    private ArrayList<TodoistItem> mUndatedTodos;//TODO this
    /**
     * Replaced on each onStartAggregation call. The delivery posted at the end of a run calls
     * whichever listener is current at that moment.
     */
    private AggregatorListener mListener;
    /**
     * Starts with a single type-6 item until the first aggregation replaces it.
     */
    private ArrayList<AgendaAdapterItem> mTemporaryItems;//TODO rename this
    /**
     * The list last handed to the listener, which getItems copies.
     */
    private ArrayList<AgendaAdapterItem> mShownItems;

    /**
     * Whether the agenda is loading or not.  Ensures that we don't load multiple times at once.
     */
    private final AtomicBoolean mIsLoading = new AtomicBoolean();

    /**
     * Must run on a thread that has a Looper, because initAggregator creates a Handler with the
     * no-argument constructor.
     */
    public AgendaAggregator2() {
        initAggregator();
    }

    public void initAggregator() {
        mHandler = new Handler();
        mTemporaryItems = new ArrayList<>();
        // Until the first run delivers, getItems returns only this single type-6 item.
        mTemporaryItems.add(new AgendaAdapterItem(6));
        mShownItems = mTemporaryItems;
    }

    @Override
    public ArrayList<AgendaAdapterItem> getItems() {
        // Returns a copy of the last delivered list, so callers can't change it and never see the
        // list the background aggregation is building.
        return new ArrayList<>(mShownItems);
    }

    /**
     * The synchronized modifier only guards the field assignments below. The scheduled work runs
     * later, and mIsLoading is what keeps two runs from overlapping.
     */
    @Override
    public synchronized void onStartAggregation(final MainActivity contextActivity, final boolean onResume, AggregatorListener listener) {

        Timber.i("Aggregation Start Requested");

        App app = App.getInstance(contextActivity);
        mPermissionProvider = new PermissionProvider(contextActivity);
        mCalendarProvider = new MyCalendarProvider(app);
        mContactsProvider = new StarredContactsProvider(app);
        mAlarmManager = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        mListener = listener;


        //TODO do this better
        RoundsExecutor.execute(new Runnable() {
            @Override
            public void run() {

                //TODO refactor this?
                //If we're already loading wait so we don't inflate twice; the flag is tested and
                //set in one step so that two runs can't both pass
                while (!mIsLoading.compareAndSet(false, true)) {
                    Timber.i("Aggregation Waiting");
                    try {
                        // Polls once a second. If the sleep is interrupted, the stack trace is
                        // printed and the wait simply continues.
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }

                try {
                    Timber.i("Aggregation Started");

                    // Read again at the start of every run and kept in a static field, so
                    // inflateAgenda sees the same value that drove the ongoing split below.
                    SEPERATE_ONGOING = LauncherSettings.Agenda.isSeperateOngoing();

                    //Instantiate arrays for adding data from todoist, etc
                    mDueTodos = new ArrayList<>();
                    mUndatedTodos = new ArrayList<>();
                    mTodayTodos = new ArrayList<>();
                    mTomorrowTodos = new ArrayList<>();
                    mStarredContacts = new ArrayList<>();
                    // Start time for the duration logged at the end as "Aggregation Time".
                    long start = System.currentTimeMillis();

                    //Get the next alarm
                    mNextAlarm = mAlarmManager.getNextAlarmClock();
                    //Start a new list to inflate; getItems keeps copying the one last delivered
                    mTemporaryItems = new ArrayList<>();
                    //Clear Calendar Events
                    mEventMap = new HashMap<>();
                    mDataFound = new DataFound();
                    //Create our date objects for determining what events are today/tomorrow
                    LocalDateTime now = new LocalDateTime();
                    // For example, with now at 10:30 on a Monday, tomStart is Tuesday
                    // 00:00:00.000, todEnd is Monday 23:59:59.999 and tomEnd is Tuesday
                    // 23:59:59.999. toDateTime converts these using the default time zone.
                    LocalDateTime tomStart = now.plusDays(1).withTime(0, 0, 0, 0);
                    LocalDateTime todEnd = tomStart.minusMillis(1);
                    LocalDateTime tomEnd = todEnd.plusDays(1);

                    //Make the date ranges from our date objects
                    mTodayRange = new Interval(now.toDateTime(), todEnd.toDateTime());
                    // initTodos runs after this line because it files tasks by both ranges, which
                    // must already be set.
                    mTomorrowRange = new Interval(tomStart.toDateTime(), tomEnd.toDateTime());

                    //Init the todoist items
                    initTodos();

                    //Init today's events
                    mTodayEvents = getEventInstancesFor(now.toDateTime(), todEnd.toDateTime());

                    //If we show ongoing events today
                    if (SEPERATE_ONGOING) {
                        mOngoingEvents = new ArrayList<>();

                        // Removing an element shifts the next one into index i, so i-- makes the
                        // loop re-check that index. With begins of 9:00, 9:30 and 11:00 and now at
                        // 10:00, both early events move to mOngoingEvents in order and the 11:00
                        // event stays.
                        for (int i = 0; i < mTodayEvents.size(); i++) {
                            if (new LocalDateTime(mTodayEvents.get(i).begin).isBefore(now)) {
                                mOngoingEvents.add(mTodayEvents.remove(i));
                                i--;
                            }
                        }
                    }

                    //Init tomorrow's events
                    mTomorrowEvents = getEventInstancesFor(tomStart.toDateTime(), tomEnd.toDateTime());

                    // A failure while loading contacts is reported and swallowed so the rest of
                    // the agenda still builds. In that case mStarredContacts stays the empty list
                    // created above.
                    try {
                        if (LauncherSettings.Agenda.showContacts() && mPermissionProvider.hasContactsPermission()) {
                            mStarredContacts = mContactsProvider.getStarredContacts().getList();
                        }
                    } catch (Exception e) {
                        ExceptionHandler.onCatch(e);
                    }

                    //This will be our final step so we can build the list
                    onBuildList();

                    long end = System.currentTimeMillis() - start;


                    Answers.getInstance().logCustom(new CustomEvent("Aggregation Time")
                            .putCustomAttribute("Milliseconds", end));
                    Timber.d("Total Aggregation Time: " + end + "ms");

                    //Wait for the list to stop scrolling before inflating
                    if(mListener.isRecyclerViewTouching()){
                        // While the listener reports the list as being touched, the worker thread
                        // sleeps in 200 ms steps, then waits one more second before posting. An
                        // interrupt only prints the stack trace.
                        while (mListener.isRecyclerViewTouching()) {
                            try {
                                Thread.sleep(200);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                        //Wait for the list to settle down
                        try {
                            Thread.sleep(1000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }

                    //Build agenda on the main thread
                    mHandler.post(new Runnable() {
                        // Hands the listener a copy, so the listener cannot change the list that
                        // getItems copies from.
                        @Override
                        public void run() {
                            //Tell the listener that we've fully loaded!
                            mListener.onLoaded(new ArrayList<>(mTemporaryItems), onResume);
                            // Set after onLoaded returns, so a getItems call made inside onLoaded
                            // still returns the previously shown list.
                            mShownItems = mTemporaryItems;
                            //Let it run again
                            mIsLoading.set(false);
                            Timber.i("Aggregation End");
                        }
                    });
                } catch (RuntimeException e) {
                    //Let the next aggregation run after a failed one
                    mIsLoading.set(false);
                    // Only a RuntimeException is caught. The flag is released before rethrowing so
                    // that any waiting run can leave its polling loop.
                    throw e;
                }
            }
        });

    }

    private void onBuildList() {

        AgendaComparator agendaComparator = new AgendaComparator();

        // Overdue tasks join today's list and sort by their past due times among today's tasks and
        // events.
        ArrayList<Object> today = new ArrayList<>();
        today.addAll(mDueTodos);
        today.addAll(mTodayTodos);
        today.addAll(mTodayEvents);
        Collections.sort(today, agendaComparator);

        ArrayList<Object> tomorrow = new ArrayList<>();
        tomorrow.addAll(mTomorrowTodos);
        tomorrow.addAll(mTomorrowEvents);
        Collections.sort(tomorrow, agendaComparator);

        // Today's heading is stamped with the range start, which is the moment of aggregation
        // rather than midnight. Tomorrow's heading is stamped with midnight.
        inflateAgenda(today, true, mTodayRange.getStart().toLocalDateTime());
        inflateAgenda(tomorrow, false, mTomorrowRange.getStart().toLocalDateTime());

        // The type-7 item is added only when neither day produced a heading or any rows.
        if (mTemporaryItems.isEmpty()) {
            mTemporaryItems.add(new AgendaAdapterItem(7, mDataFound, mPermissionProvider));
        }

        if (LauncherSettings.Alarm.showUndatedTodos()) {
            int size = mUndatedTodos.size();
            if (size > 0) {
                mTemporaryItems.add(new AgendaAdapterItem(1, "Todo"));
                for (int i = 0; i < size; i++) {
                    AgendaAdapterItem item = new AgendaAdapterItem(3, mUndatedTodos.get(i));
                    mTemporaryItems.add(item);
                }
            }
        }

        // mStarredContacts is reset to an empty list at the start of each run and replaced only
        // when contacts load successfully.
        int contacts = mStarredContacts.size();
        if (contacts > 0) {
            mTemporaryItems.add(new AgendaAdapterItem(1, "Contacts"));
            for (int i = 0; i < contacts; i++) {
                mTemporaryItems.add(new AgendaAdapterItem(9, mStarredContacts.get(i)));
            }
        }

        // Every built list ends with a type-6 item, just as the initial placeholder list does.
        mTemporaryItems.add(new AgendaAdapterItem(6));
    }

    /**
     * Appends one day's heading and rows to mTemporaryItems and stamps dateTime on each added
     * item. When today and SEPERATE_ONGOING are both true, the rows come from the Ongoing, Past
     * Due and Later subsections, and list is used only to decide whether a heading appears.
     */
    private void inflateAgenda(ArrayList<Object> list, boolean today, LocalDateTime dateTime) {

        int size = list.size();
        // The order of this test matters: mOngoingEvents is dereferenced only when today and
        // SEPERATE_ONGOING are both true, which is the case in which this run assigned it. A today
        // that has only ongoing events still gets its heading even though list is empty.
        if (size > 0 || (today && SEPERATE_ONGOING && !mOngoingEvents.isEmpty())) {

            // The heading carries the long weekday name, the date text and the next alarm clock.
            AgendaAdapterItem title = new AgendaAdapterItem(1,
                    dateTime.toString(DateTimeFormatters.WEEKDAY_LONG),
                    dateTime.toString(DateTimeFormatters.TITLE_DATE_FORMATTER),
                    mNextAlarm);
            title.setDayTimestamp(dateTime);
            mTemporaryItems.add(title);

            if (today && SEPERATE_ONGOING) {

                AgendaComparator agendaComparator = new AgendaComparator();
                int numOngoingEvents = mOngoingEvents.size();

                if (numOngoingEvents > 0) {

                    Collections.sort(mOngoingEvents, agendaComparator);

                    // Ongoing instances are sorted by begin time under a type-8 subheading. Each
                    // one gets its Event from mEventMap, which getEventInstancesFor filled.
                    AgendaAdapterItem ongoing = new AgendaAdapterItem(8, "Ongoing");
                    ongoing.setDayTimestamp(dateTime);
                    mTemporaryItems.add(ongoing);
                    for (int i = 0; i < numOngoingEvents; i++) {
                        Instance instance = mOngoingEvents.get(i);
                        Event event = mEventMap.get(instance.eventId);
                        AgendaAdapterItem item = new AgendaAdapterItem(2, instance, event);
                        item.setDayTimestamp(dateTime);
                        mTemporaryItems.add(item);
                    }
                }

                int numDueTodos = mDueTodos.size();

                if (numDueTodos > 0) {

                    Collections.sort(mDueTodos, agendaComparator);
                    // Overdue tasks get their own subheading in this branch, and mDueTodos is
                    // sorted in place first.
                    AgendaAdapterItem due = new AgendaAdapterItem(8, "Past Due");
                    due.setDayTimestamp(dateTime);
                    mTemporaryItems.add(due);
                    for (int i = 0; i < numDueTodos; i++) {
                        TodoistItem obj = mDueTodos.get(i);
                        AgendaAdapterItem item = new AgendaAdapterItem(3, obj, null);
                        item.setDayTimestamp(dateTime);
                        mTemporaryItems.add(item);
                    }
                }

                // "Later" merges today's remaining events with today's tasks. The ongoing
                // instances were already removed from mTodayEvents, so none appear twice.
                ArrayList<Object> todaysUpcomingItems = new ArrayList<>();
                todaysUpcomingItems.addAll(mTodayEvents);
                todaysUpcomingItems.addAll(mTodayTodos);
                int allItems = todaysUpcomingItems.size();

                if (allItems > 0) {
                    Collections.sort(todaysUpcomingItems, new AgendaComparator());
                    AgendaAdapterItem later = new AgendaAdapterItem(8, "Later");
                    later.setDayTimestamp(dateTime);
                    mTemporaryItems.add(later);

                    for (int i = 0; i < allItems; i++) {
                        Object obj = todaysUpcomingItems.get(i);
                        if (obj instanceof Instance) {
                            Event event = mEventMap.get(((Instance) obj).eventId);
                            AgendaAdapterItem item = new AgendaAdapterItem(2, obj, event);
                            item.setDayTimestamp(dateTime);
                            mTemporaryItems.add(item);
                        } else {
                            AgendaAdapterItem item = new AgendaAdapterItem(3, obj, null);
                            item.setDayTimestamp(dateTime);
                            mTemporaryItems.add(item);
                        }
                    }
                }
            }

            else {

                // Without the ongoing split, the already sorted list is added in order. Anything
                // that is not an Instance becomes a task row of type 3.
                for (int i = 0; i < size; i++) {
                    Object obj = list.get(i);

                    if (obj instanceof Instance) {
                        Event event = mEventMap.get(((Instance) obj).eventId);
                        AgendaAdapterItem item = new AgendaAdapterItem(2, obj, event);
                        item.setDayTimestamp(dateTime);
                        mTemporaryItems.add(item);
                    } else {
                        AgendaAdapterItem item = new AgendaAdapterItem(3, obj, null);
                        item.setDayTimestamp(dateTime);
                        mTemporaryItems.add(item);
                    }
                }
            }


        }
    }

    /**
     * Returns the instances in the range whose event is found, whose calendar is toggled on, and
     * which are not declined unless declined events are set to be shown. It returns an empty list
     * when the calendar is off or permission is missing.
     */
    @NonNull
    private ArrayList<Instance> getEventInstancesFor(DateTime beginDateTime, DateTime endDateTime) {

        boolean showDeclined = LauncherSettings.Calendar.isShowDeclinedEvents();
        ArrayList<Instance> instanceList = new ArrayList<>();
        if (LauncherSettings.Calendar.isCalendarActive() && mPermissionProvider.hasCalendarPermission()) {

            //List of instances that we get from the provider
            List<Instance> rawInstanceList = mCalendarProvider.getInstances(beginDateTime.getMillis(), endDateTime.getMillis()).getList();

            for (Instance instance : rawInstanceList) {
                if (instance != null) {
                    Event event;

                    // mEventMap is reset each run and shared by the today and tomorrow queries.
                    // Only events whose instance is kept are cached, so a rejected event is
                    // fetched again for each of its instances.
                    if (mEventMap.containsKey(instance.eventId)) {
                        event = mEventMap.get(instance.eventId);
                    } else {
                        event = mCalendarProvider.getEvent(instance.eventId);
                    }

                    // All-day instances that begin before the start of the range's day are
                    // dropped. For example, an all-day event that began yesterday does not appear
                    // in today's list even though it still overlaps today's range.
                    if (event != null &&
                            !(event.allDay && beginDateTime.withTimeAtStartOfDay().isAfter(new DateTime(instance.begin)))) {

                        if (CalendarTogglePref.showCalendar(event.calendarId)) {
                            if (CalendarHelper.isStatusDeclined(event)) {
                                if (showDeclined) {
                                    instanceList.add(instance);
                                    mEventMap.put(event.id, event);
                                }
                            } else {
                                instanceList.add(instance);
                                mEventMap.put(event.id, event);
                            }
                        }
                    }
                }
            }
            rawInstanceList.clear();
        }
        return instanceList;
    }

    /**
     * Reads every synced task and files each shown task from an enabled project into at most one
     * of the four task lists.
     */
    private void initTodos() {

        ArrayList<TodoistItem> items = TodoistSyncer.getAllItems();

        int size = items.size();

        for (int i = 0; i < size; i++) {

            TodoistItem todo = items.get(i);

            if (todo.shouldShow()) {

                // A null result from isProjectEnabled is treated the same as a disabled project.
                Boolean show = TodoistSyncer.isProjectEnabled(todo.getProjectId());
                if (show != null && show) {

                    DateTime date = todo.getDueDateTime();
                    if (date != null) {
                        // The overdue check comes first. A task due at 8:00 today, aggregated at
                        // 10:00, therefore goes to mDueTodos rather than mTodayTodos. Tasks due
                        // after tomorrow fall through every branch and are not kept.
                        if (date.isBeforeNow()) {
                            mDueTodos.add(todo);
                        } else if (mTodayRange.contains(date)) {
                            mTodayTodos.add(todo);
                        } else if (mTomorrowRange.contains(date)) {
                            mTomorrowTodos.add(todo);
                        }
                    } else {
                        mUndatedTodos.add(todo);
                    }
                }
            }
        }

    }

    /**
     * Builds an analytics event from the last run's counts. Each list is null until the first run
     * creates it, which is why every count falls back to zero.
     */
    @Override
    public CustomEvent onNewCustomEvent(String name) {
        return new CustomEvent(name)
                .putCustomAttribute("Due Tasks", mDueTodos == null ? 0 : mDueTodos.size())
                .putCustomAttribute("Tasks Today", mTodayTodos == null ? 0 : mTodayTodos.size())
                .putCustomAttribute("Events Today", mTodayEvents == null ? 0 : mTodayEvents.size())
                .putCustomAttribute("Tasks Tomorrow", mTomorrowTodos == null ? 0 : mTomorrowTodos.size())
                .putCustomAttribute("Events Tomorrow", mTomorrowEvents == null ? 0 : mTomorrowEvents.size())
                .putCustomAttribute("Favorite Contacts", mStarredContacts != null ? mStarredContacts.size() : 0);
    }
}
