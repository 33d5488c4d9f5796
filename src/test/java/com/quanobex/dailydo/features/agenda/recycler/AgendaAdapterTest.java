/*
 * Builds an AgendaAdapter over three rows, an event item, a type 64 item and a type 32 item, binds
 * them into a FrameLayout shown in a separate host activity, and checks what each tap starts.
 * setUp inserts one event an hour from now and reads its instance and event back through the
 * CalendarProvider library, so the row carries the ids and begin time the assertions compare. The
 * adapter's listener only returns false and day 0. Started intents are read from MainActivity's
 * shadow, because that activity is the one given to the adapter.
 */
package com.quanobex.dailydo.features.agenda.recycler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.CalendarContract;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.providers.calendar.CalendarProviderStandIn;
import com.quanobex.dailydo.ChangeLogActivity;
import com.quanobex.dailydo.R;
import com.quanobex.dailydo.launcher.FakeLauncherActivity;
import com.quanobex.dailydo.launcher.MainActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import me.everything.providers.android.calendar.CalendarProvider;
import me.everything.providers.android.calendar.Event;
import me.everything.providers.android.calendar.Instance;

import org.joda.time.LocalDateTime;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The agenda rows a person taps: an event opens in the calendar, the new-version card opens the
 * changelog and the default-launcher card brings up the home chooser.
 */
@RunWith(RobolectricTestRunner.class)
public class AgendaAdapterTest {

    private MainActivity activity;
    private AgendaAdapter adapter;
    private FrameLayout parent;
    /**
     * Kept so the tap test can compare the started intent with this instance's event id and begin
     * time.
     */
    private Instance instance;

    @Before
    public void setUp() {
        // The provider must be registered before the calendar and event inserts below.
        Robolectric.buildContentProvider(CalendarProviderStandIn.class).create(CalendarContract.AUTHORITY);
        // Only built, not set up; it is the adapter's context, and its shadow records the
        // activities started.
        activity = Robolectric.buildActivity(MainActivity.class).get();
        // Rows post their tap handling, which runs only once they are in a shown window.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        parent = new FrameLayout(host);
        host.setContentView(parent);

        ContentValues calendar = new ContentValues();
        calendar.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, "Work");
        long calendarId = ContentUris.parseId(activity.getContentResolver().insert(CalendarContract.Calendars.CONTENT_URI, calendar));
        // The event starts an hour after now and lasts an hour; the instance query uses the same
        // window, so it finds only this event.
        long start = System.currentTimeMillis() + 3600000L;
        ContentValues event = new ContentValues();
        event.put(CalendarContract.Events.CALENDAR_ID, calendarId);
        event.put(CalendarContract.Events.TITLE, "Review");
        event.put(CalendarContract.Events.DTSTART, start);
        event.put(CalendarContract.Events.DTEND, start + 3600000L);
        activity.getContentResolver().insert(CalendarContract.Events.CONTENT_URI, event);

        CalendarProvider provider = new CalendarProvider(activity);
        instance = provider.getInstances(start, start + 3600000L).getList().get(0);
        Event eventRow = provider.getEvent(instance.eventId);
        AgendaAdapterItem eventItem = new AgendaAdapterItem(8, instance, eventRow);
        // Stamps the event row with the current local date and time.
        eventItem.setDate(new LocalDateTime());

        // Row positions: 0 is the event, 1 is the card opening the changelog, 2 is the card with
        // set_home_button.
        adapter = new AgendaAdapter(activity, new ArrayList<>(Arrays.asList(eventItem, new AgendaAdapterItem(64),
                new AgendaAdapterItem(32))), new AgendaAdapter.LauncherAdapterListener() {
            @Override
            public void onCheckedCountChanged(int count) {
            }

            @Override
            public void onSetTouching(boolean touching) {
            }

            @Override
            public void onItemsRemoved() {
            }

            @Override
            public boolean isCapitalized() {
                return false;
            }

            @Override
            public void onLoadMore() {
            }

            @Override
            public int getCurrentDayIndex() {
                return 0;
            }
        });
    }

    /**
     * Creates a holder for the row's view type, binds it, then attaches it to the shown parent so
     * posted work can run; each call adds one more view.
     */
    private RecyclerView.ViewHolder bind(int position) {
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(parent, adapter.getItemViewType(position));
        adapter.onBindViewHolder(holder, position);
        parent.addView(holder.itemView);
        return holder;
    }

    @Test
    public void tappingAnEventOpensItInTheCalendar() {
        RecyclerView.ViewHolder holder = bind(0);
        long now = SystemClock.uptimeMillis();
        // A down and an up 50 ms later at the same point make a tap; idling 600 ms lets the posted
        // and delayed handling run before the intent is read.
        holder.itemView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        holder.itemView.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));

        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        // The intent must point at the event's URI and carry the instance's begin time as
        // EXTRA_EVENT_BEGIN_TIME.
        assertEquals(ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, instance.eventId), opened.getData());
        assertEquals(instance.begin, opened.getLongExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, 0));
    }

    @Test
    public void eachRowKeepsItsOwnCircleColour() {
        ImageView eventCircle = bind(0).itemView.findViewById(R.id.imageView);
        bind(1);
        // Binding row 1 after the event row must leave the event circle's colour at transparent.
        assertEquals(Color.TRANSPARENT, ((GradientDrawable) eventCircle.getDrawable()).getColor().getDefaultColor());
    }

    @Test
    public void aDayTitleWithoutADateBindsAndOpensTheCalendar() {
        // A day title whose date is null must bind with an empty day text, and a click must still
        // start ACTION_VIEW.
        adapter.setItems(new ArrayList<>(Arrays.asList(new AgendaAdapterItem(1, "Today", null, null))));
        RecyclerView.ViewHolder holder = bind(0);
        assertEquals("", ((TextView) holder.itemView.findViewById(R.id.day)).getText().toString());
        holder.itemView.performClick();
        assertEquals(Intent.ACTION_VIEW, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void theCardsOpenTheChangelogAndTheHomeChooser() {
        bind(1).itemView.findViewById(R.id.clickable).performClick();
        assertEquals(ChangeLogActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // Idles between the two taps so any work posted by the first has run.
        shadowOf(Looper.getMainLooper()).idle();
        bind(2).itemView.findViewById(R.id.set_home_button).performClick();
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
        // Besides starting the home intent, the tap must leave FakeLauncherActivity disabled.
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, activity.getPackageManager()
                .getComponentEnabledSetting(new ComponentName(activity, FakeLauncherActivity.class)));
    }
}
