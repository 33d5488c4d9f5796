package com.quanobex.dailydo.features.agenda.aggregator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentUris;
import android.content.ContentValues;
import android.net.Uri;
import android.os.Looper;
import android.provider.CalendarContract;

import com.android.providers.calendar.CalendarProviderStandIn;
import com.pixplicity.easyprefs.library.Prefs;
import com.quanobex.dailydo.ChangeLogActivity;
import com.quanobex.dailydo.R;
import com.quanobex.dailydo.features.agenda.recycler.AgendaAdapterItem;
import com.quanobex.dailydo.features.calendar.CalendarTogglePref;
import com.quanobex.dailydo.features.todoist.TodoistSyncer;
import com.quanobex.dailydo.launcher.MainActivity;
import com.quanobex.dailydo.settings.LauncherSettings;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.joda.time.DateTime;
import org.joda.time.DateTimeUtils;
import org.joda.time.DateTimeZone;
import org.joda.time.format.DateTimeFormat;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The agenda as the sheet gets it: today's part from load(), each later day from loadMore(), with
 * events from the calendar provider stand-in and tasks from the cached Todoist data. The clock is
 * fixed at Thursday 13 Dec 2018, 12:00 UTC.
 */
@RunWith(RobolectricTestRunner.class)
public class EndlessAgendaAggregatorTest {

    /**
     * Every event and task time below is derived from this instant; some tests move the clock away
     * from it.
     */
    private final DateTime noon = new DateTime(2018, 12, 13, 12, 0, DateTimeZone.UTC);
    /**
     * The previous defaults are kept here because setUp changes process-wide settings that would
     * otherwise leak into later tests.
     */
    private DateTimeZone jodaZone;
    private TimeZone zone;
    private MainActivity activity;
    private EndlessAgendaAggregator aggregator;
    /**
     * Null means nothing has been delivered since the last load or loadMore call; volatile so a
     * write from another thread is seen by the polling loop.
     */
    private volatile ArrayList<AgendaAdapterItem> loaded;
    /**
     * Lets a test make the listener report a busy list while a load is in flight.
     */
    private volatile boolean listBusy;

    private final AggregatorListener listener = new AggregatorListener() {
        @Override
        public void onItemsLoaded(ArrayList<AgendaAdapterItem> items) {
            loaded = items;
        }

        @Override
        public boolean isBusy() {
            return listBusy;
        }
    };

    @Before
    public void setUp() {
        jodaZone = DateTimeZone.getDefault();
        zone = TimeZone.getDefault();
        DateTimeZone.setDefault(DateTimeZone.UTC);
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        // Fixes Joda's clock at noon, so the aggregator's idea of now is known.
        DateTimeUtils.setCurrentMillisFixed(noon.getMillis());

        // The provider must be registered under CalendarContract.AUTHORITY before addCalendar and
        // addEvent insert through the content resolver.
        Robolectric.buildContentProvider(CalendarProviderStandIn.class).create(CalendarContract.AUTHORITY);
        // The activity is only built, not set up; it serves as the Context for load and for
        // resource strings.
        activity = Robolectric.buildActivity(MainActivity.class).get();
        LauncherSettings.Calendar.setEnabled(true);
        // While this preference is stored, the changelog row stays out of the lists;
        // theChangelogCardShowsUntilTheChangelogWasOpened removes it to bring the card back.
        Prefs.putInt("lastBuildReviewed", 98);

        // Workshop runs 11 to 13 and so has begun by noon, Lunch runs 14 to 15, and Dentist falls
        // on the next day from 9 to 10.
        long work = addCalendar("Work");
        addEvent(work, "Workshop", noon.withHourOfDay(11), noon.withHourOfDay(13), false, 0);
        addEvent(work, "Lunch", noon.withHourOfDay(14), noon.withHourOfDay(15), false, 0);
        addEvent(work, "Dentist", noon.plusDays(1).withHourOfDay(9), noon.plusDays(1).withHourOfDay(10), false, 0);
        TodoistSyncer.onLogoutTodoist();
        TodoistSyncer.onResetProjects();
        // Two tasks in project 10, one at 16:00 today and one at 08:00 tomorrow, so the tomorrow
        // task must sort before the 09:00 Dentist event.
        Prefs.putString("todoist_json", "{\"items\":[" + task(1, "Call Bob", noon.withHourOfDay(16)) + ","
                + task(2, "Buy milk", noon.plusDays(1).withHourOfDay(8)) + "],"
                + "\"projects\":[{\"id\":10,\"name\":\"Inbox\",\"color\":0}],\"user\":{}}");
        aggregator = new EndlessAgendaAggregator();
    }

    @After
    public void tearDown() {
        DateTimeUtils.setCurrentMillisSystem();
        DateTimeZone.setDefault(jodaZone);
        TimeZone.setDefault(zone);
    }

    @Test
    public void eventsAndTasksShowUnderTheirDaysInOrder() {
        grantCalendar();

        assertEquals(Arrays.asList("day Thursday", "section " + string(R.string.section_past_events), "event Workshop",
                "section " + string(R.string.section_today), "event Lunch", "task Call Bob", "loading"), load());

        // The loading row at index 6 is replaced by Friday's day row, so the new day starts at
        // index 6.
        List<String> withTomorrow = loadMore();
        assertEquals(Arrays.asList("day Friday", "task Buy milk", "event Dentist", "loading"),
                withTomorrow.subList(6, withTomorrow.size()));
        assertEquals(1, loaded.get(6).getDayIndex());
        // Saturday has neither events nor tasks, so its day row is followed by a single empty row.
        assertEquals(Arrays.asList("day Saturday", "empty", "loading"), loadMore().subList(9, 12));
    }

    @Test
    public void allDayEventsShowOnTheirFirstDayAndDeclinedOnesOnlyWhenChosen() {
        grantCalendar();
        long family = addCalendar("Family");
        addEvent(family, "Holiday", noon.withTimeAtStartOfDay(), noon.plusDays(1).withTimeAtStartOfDay(), true, 0);
        addEvent(family, "Trip", noon.minusDays(1).withTimeAtStartOfDay(), noon.plusDays(2).withTimeAtStartOfDay(), true, 0);
        addEvent(family, "Party", noon.withHourOfDay(18), noon.withHourOfDay(20), false,
                CalendarContract.Attendees.ATTENDEE_STATUS_DECLINED);

        assertEquals(Arrays.asList("day Thursday", "section " + string(R.string.section_past_events), "event Holiday",
                "event Workshop", "section " + string(R.string.section_today), "event Lunch", "task Call Bob", "loading"), load());
        assertEquals(Arrays.asList("day Friday", "task Buy milk", "event Dentist", "loading"), loadMore().subList(7, 11));

        // With declined events shown but the Family calendar hidden, the list matches the one
        // without the Family events.
        LauncherSettings.Calendar.setShowDeclinedEvents(true);
        CalendarTogglePref.setShown(family, false);
        assertEquals(Arrays.asList("day Thursday", "section " + string(R.string.section_past_events), "event Workshop",
                "section " + string(R.string.section_today), "event Lunch", "task Call Bob", "loading"), load());

        // Party at 18:00 lands at index 7, right after the 16:00 task: day, past section, Holiday,
        // Workshop, today section, Lunch, task, Party.
        CalendarTogglePref.setShown(family, true);
        assertEquals("event Party", load().get(7));
    }

    @Test
    public void aTodayWithOnlyEventsStartedEarlierShowsThem() {
        grantCalendar();
        // The clock moves to 14:30: Workshop ended at 13:00 and is gone, Lunch began at 14:00 and
        // shows as past, and with no tasks nothing is left for a today section.
        DateTimeUtils.setCurrentMillisFixed(noon.plusMinutes(150).getMillis());
        Prefs.putString("todoist_json", "{\"items\":[],\"projects\":[],\"user\":{}}");

        assertEquals(Arrays.asList("day Thursday", "section " + string(R.string.section_past_events), "event Lunch",
                "loading"), load());
    }

    @Test
    public void withoutCalendarPermissionOnlyTasksShow() {
        assertEquals(Arrays.asList("day Thursday", "section " + string(R.string.section_today), "task Call Bob", "loading"),
                load());
        assertEquals(Arrays.asList("day Friday", "task Buy milk", "loading"), loadMore().subList(3, 6));
    }

    @Test
    public void theChangelogCardShowsUntilTheChangelogWasOpened() {
        // With the preference removed, the changelog card shows right after the day row.
        Prefs.remove("lastBuildReviewed");
        assertEquals(Arrays.asList("day Thursday", "changelog", "section " + string(R.string.section_today), "task Call Bob",
                "loading"), load());

        // Setting up ChangeLogActivity is enough for the next load to leave the card out.
        Robolectric.buildActivity(ChangeLogActivity.class).setup();
        assertEquals(Arrays.asList("day Thursday", "section " + string(R.string.section_today), "task Call Bob", "loading"), load());
    }

    @Test
    public void undatedTasksGetTheirSectionOnlyWithTheUndatedTasksSetting() {
        // The only task has no due_date_utc field, so it has no date.
        Prefs.putString("todoist_json", "{\"items\":[{\"id\":3,\"content\":\"Read book\",\"project_id\":10,"
                + "\"checked\":0,\"in_history\":0,\"is_deleted\":0}],\"projects\":[{\"id\":10,\"name\":\"Inbox\",\"color\":0}],\"user\":{}}");
        // With setShowAlarmNotSet on, the undated task does not appear at all.
        LauncherSettings.Alarm.setShowAlarmNotSet(true);
        assertFalse(load().contains("task Read book"));

        LauncherSettings.Alarm.setShowAlarmNotSet(false);
        LauncherSettings.Alarm.setShowUndatedTodos(true);
        // With setShowUndatedTodos on instead, the undated title and task close the list, just
        // before the loading row.
        List<String> rows = load();
        assertEquals(Arrays.asList("title " + string(R.string.section_undated), "task Read book", "loading"),
                rows.subList(rows.size() - 3, rows.size()));
    }

    @Test
    public void aNextDayAskedForDuringALoadLetsLaterLoadsRun() throws InterruptedException {
        // The listener reports a busy list from the start, and loadMore is called only once the
        // aggregator says it is loading more.
        listBusy = true;
        aggregator.load(activity, true, listener);
        while (!aggregator.isLoadingMore()) {
            Thread.sleep(10);
        }
        aggregator.loadMore();
        listBusy = false;
        // Once the list is no longer busy, items must arrive, the loading-more flag must clear,
        // and a fresh load must still start with Thursday.
        waitForItems();

        assertFalse(aggregator.isLoadingMore());
        assertEquals("day Thursday", load().get(0));
    }

    private List<String> load() {
        // Reset first, or waitForItems would return the list from an earlier call at once.
        loaded = null;
        aggregator.load(activity, true, listener);
        return waitForItems();
    }

    private List<String> loadMore() {
        loaded = null;
        aggregator.loadMore();
        return waitForItems();
    }

    /**
     * The aggregation runs on a worker thread and hands its list over through the main looper.
     */
    private List<String> waitForItems() {
        // Waits up to 10 seconds in 20 ms steps; each pass idles the main looper so work posted to
        // it runs.
        long deadline = System.currentTimeMillis() + 10000;
        while (loaded == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // Fails with a plain message when nothing arrived before the deadline.
        assertNotNull("no items were loaded", loaded);
        List<String> rows = new ArrayList<>();
        for (AgendaAdapterItem item : loaded) {
            rows.add(describe(item));
        }
        return rows;
    }

    /**
     * Maps each item's type code to a short label; an unknown code gives "type N", so an
     * unexpected row shows up in the assertion message.
     */
    private static String describe(AgendaAdapterItem item) {
        switch (item.getType()) {
            case 1:
                return "day " + item.getText();
            case 2:
                return "title " + item.getText();
            case 3:
                return "section " + item.getText();
            case 8:
                return "event " + item.getEvent().title;
            case 4:
                return "task " + item.getTodoistItem().getContent();
            case 16:
                return "empty";
            case 64:
                return "changelog";
            case 128:
                return "loading";
            default:
                return "type " + item.getType();
        }
    }

    private String string(int resId) {
        return activity.getString(resId);
    }

    private void grantCalendar() {
        // Without this grant the aggregator shows only tasks, as
        // withoutCalendarPermissionOnlyTasksShow checks.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_CALENDAR);
    }

    private long addCalendar(String name) {
        ContentValues values = new ContentValues();
        values.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, name);
        values.put(CalendarContract.Calendars.ACCOUNT_NAME, "ada@example.com");
        values.put(CalendarContract.Calendars.ACCOUNT_TYPE, "com.google");
        values.put(CalendarContract.Calendars.CALENDAR_COLOR, 0xff3366cc);
        Uri uri = activity.getContentResolver().insert(CalendarContract.Calendars.CONTENT_URI, values);
        // The new calendar's id is the last segment of the URI the insert returns.
        return ContentUris.parseId(uri);
    }

    private void addEvent(long calendarId, String title, DateTime start, DateTime end, boolean allDay, int selfStatus) {
        ContentValues values = new ContentValues();
        values.put(CalendarContract.Events.CALENDAR_ID, calendarId);
        values.put(CalendarContract.Events.TITLE, title);
        values.put(CalendarContract.Events.DTSTART, start.getMillis());
        values.put(CalendarContract.Events.DTEND, end.getMillis());
        values.put(CalendarContract.Events.ALL_DAY, allDay ? 1 : 0);
        // 0 for ordinary events; Party passes ATTENDEE_STATUS_DECLINED so the declined-events
        // setting can be tested.
        values.put(CalendarContract.Events.SELF_ATTENDEE_STATUS, selfStatus);
        values.put(CalendarContract.Events.EVENT_TIMEZONE, "UTC");
        activity.getContentResolver().insert(CalendarContract.Events.CONTENT_URI, values);
    }

    private static String task(long id, String content, DateTime due) {
        // The US locale keeps day and month names English whatever the default locale; 16:00 on
        // the fixed day prints as weekday, day, month, year, time and +0000.
        String dueUtc = DateTimeFormat.forPattern("EEE dd MMM yyyy HH:mm:ss Z").withLocale(Locale.US).print(due);
        return "{\"id\":" + id + ",\"content\":\"" + content + "\",\"project_id\":10,\"due_date_utc\":\"" + dueUtc
                + "\",\"checked\":0,\"in_history\":0,\"is_deleted\":0}";
    }
}
