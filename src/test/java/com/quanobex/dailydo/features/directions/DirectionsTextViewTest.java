/*
 * Binds one calendar event that has a location through AgendaAdapter, then checks its forecast
 * text and, after a press and hold, its travel time, both answered by a local WeatherServer. setUp
 * points WeatherAPI and DirectionsAPI at that server through Prefs, stores coordinates for the
 * event's address under GeoCoderHelper's keys, sets the device location on App, and registers a
 * calendar provider. bindEvent inserts a calendar and an event, reads the instance back through
 * CalendarProvider, and binds it into a view holder attached to a set-up host activity. The
 * expected texts are computed with WeatherServer's own static functions, so the test follows
 * whatever the server computes.
 */
package com.quanobex.dailydo.features.directions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentUris;
import android.content.ContentValues;
import android.location.Location;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.CalendarContract;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.android.providers.calendar.CalendarProviderStandIn;
import com.pixplicity.easyprefs.library.Prefs;
import com.quanobex.dailydo.App;
import com.quanobex.dailydo.R;
import com.quanobex.dailydo.features.agenda.recycler.AgendaAdapter;
import com.quanobex.dailydo.features.agenda.recycler.AgendaAdapterItem;
import com.quanobex.dailydo.features.weather.GeoCoderHelper;
import com.quanobex.dailydo.features.weather.WeatherAPI;
import com.quanobex.dailydo.launcher.MainActivity;
import com.quanobex.dailydo.settings.LauncherSettings;
import com.quanobex.standin.weather.WeatherServer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.Callable;

import me.everything.providers.android.calendar.CalendarProvider;
import me.everything.providers.android.calendar.Instance;

import org.joda.time.LocalDateTime;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * An agenda event with a location against the forecast and directions stand-in on 127.0.0.1: its
 * forecast at the start time, and the travel time that a press and hold reveals.
 */
@RunWith(RobolectricTestRunner.class)
public class DirectionsTextViewTest {

    /**
     * Used as the event's location, as the key for the stored coordinates, and as the destination
     * of the expected directions query.
     */
    private static final String PLACE = "Stephansplatz 1, Wien";
    private WeatherServer server;
    private App app;
    private FrameLayout parent;
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        app = (App) RuntimeEnvironment.getApplication();
        server = new WeatherServer();
        server.start();
        // Both APIs are pointed at the same server, which answers forecast and directions requests
        // and counts the latter.
        Prefs.putString(WeatherAPI.BASE_URL_KEY, server.getBaseUrl());
        Prefs.putString(DirectionsAPI.BASE_URL_KEY, server.getBaseUrl());
        // The geocoder's answer for the address, as GeoCoderHelper keeps it
        Prefs.putDouble(GeoCoderHelper.getLatKey(PLACE), 48.2085);
        Prefs.putDouble(GeoCoderHelper.getLngKey(PLACE), 16.3721);
        // The location permission and a set location give the directions request an origin; the
        // test later expects it as the string "48.1865,16.3128", latitude then longitude.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location here = new Location("gps");
        here.setLatitude(48.1865);
        here.setLongitude(16.3128);
        app.setLocation(here);
        Robolectric.buildContentProvider(CalendarProviderStandIn.class).create(CalendarContract.AUTHORITY);
        // get() without setup() leaves onCreate unrun; this activity only serves as the adapter's
        // context.
        activity = Robolectric.buildActivity(MainActivity.class).get();
        // A fully set-up host with the FrameLayout as its content means the bound row is attached
        // to a window once it is added to parent.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        parent = new FrameLayout(host);
        host.setContentView(parent);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Returns the bound holder and passes the event instance back through slot 0 of the array,
     * since Java has no second return value.
     */
    private RecyclerView.ViewHolder bindEvent(Instance[] instance) {
        ContentValues calendar = new ContentValues();
        calendar.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, "Work");
        long calendarId = ContentUris.parseId(app.getContentResolver().insert(CalendarContract.Calendars.CONTENT_URI, calendar));
        // Rounds the current time down to a whole hour and adds 26 hours, so the event starts on
        // the hour more than 25 and at most 26 hours ahead. For example, 10:20 gives 10:00 plus 26
        // h, that is 12:00 on the next day.
        long start = (System.currentTimeMillis() / 3600000L + 26) * 3600000L;
        ContentValues event = new ContentValues();
        event.put(CalendarContract.Events.CALENDAR_ID, calendarId);
        event.put(CalendarContract.Events.TITLE, "Concert");
        event.put(CalendarContract.Events.EVENT_LOCATION, PLACE);
        event.put(CalendarContract.Events.DTSTART, start);
        event.put(CalendarContract.Events.DTEND, start + 3600000L);
        app.getContentResolver().insert(CalendarContract.Events.CONTENT_URI, event);
        CalendarProvider provider = new CalendarProvider(app);
        // Queries exactly the event's one-hour span and takes the first instance, which is the
        // event just inserted.
        instance[0] = provider.getInstances(start, start + 3600000L).getList().get(0);
        AgendaAdapterItem item = new AgendaAdapterItem(8, instance[0], provider.getEvent(instance[0].eventId));
        item.setDate(new LocalDateTime(start));

        // A listener with no behaviour: capitalization is off and the current day index is 0.
        AgendaAdapter adapter = new AgendaAdapter(activity, new ArrayList<>(Collections.singletonList(item)),
                new AgendaAdapter.LauncherAdapterListener() {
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
        // Creates the holder for the view type of position 0, binds the only item, and attaches
        // the row so its views can lay out and receive touches.
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(parent, adapter.getItemViewType(0));
        adapter.onBindViewHolder(holder, 0);
        parent.addView(holder.itemView);
        return holder;
    }

    @Test
    public void heldEventShowsTheForecastAndTheServersTravelTimeByTheChosenMode() {
        // Pro is enabled before toggling, and after one toggle the mode must read bicycling; the
        // same mode string is used for the expected travel time below.
        LauncherSettings.Pro.enable();
        LauncherSettings.Calendar.onToggleTravelMode();
        assertEquals("bicycling", LauncherSettings.Calendar.getTravelMode());
        Instance[] instance = new Instance[1];
        RecyclerView.ViewHolder holder = bindEvent(instance);

        final TextView weather = holder.itemView.findViewById(R.id.weather);
        // The forecast is fetched asynchronously, so the test waits until the weather view becomes
        // visible.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return weather.getVisibility() == View.VISIBLE;
            }
        });
        // The event start is passed in seconds (begin is in milliseconds). The shown text rounds
        // to two decimals and then truncates toward zero: 12.678 gives 12.68 and then 12°C, and
        // -3.456 gives -3.46 and then -3°C.
        double temp = WeatherServer.temperatureC(48.2085, 16.3721, instance[0].begin / 1000L);
        assertEquals((int) (Math.round(temp * 100) / 100d) + "°C", weather.getText().toString());

        long now = SystemClock.uptimeMillis();
        View row = holder.itemView.findViewById(R.id.clickable);
        // An ACTION_DOWN at (10, 10) without a matching ACTION_UP, followed by 250 ms of
        // main-looper time, acts as a press and hold on the row.
        row.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        final TextView directions = holder.itemView.findViewById(R.id.directions);
        // The expected duration comes from the server's own functions, called with the same
        // origin, destination, mode and event start in seconds that the app is expected to send.
        final String duration = WeatherServer.durationText(WeatherServer.travelSeconds("48.1865,16.3128",
                PLACE, "bicycling", instance[0].begin / 1000L));
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Only the prefix is compared, because the rest of the text carries an arrival
                // clock time.
                return directions.getText().toString().startsWith(duration + ", arrive at");
            }
        });
        // Exactly one directions request shows that binding the row and waiting did not send extra
        // requests.
        assertEquals(1, server.getDirectionsRequestCount());
    }

    /**
     * Polls up to 500 times 10 ms, about 5 s, idling the main looper each round. The
     * AssertionError from assertTrue is an Error, so the catch does not wrap it; only exceptions
     * from call() are wrapped.
     */
    private static void waitFor(Callable<Boolean> condition) {
        try {
            for (int i = 0; i < 500 && !condition.call(); i++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertTrue("timed out", condition.call());
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
