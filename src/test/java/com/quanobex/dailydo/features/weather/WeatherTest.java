/*
 * Drives the launcher's weather feature against a local forecast server that is started before
 * each test and stopped after it. setUp points the weather API's base URL preference at that
 * server, marks setup complete and registers a calendar provider so MainActivity can start. Each
 * test sets Pro status and a location, triggers a refresh through MainActivity's lifecycle or
 * WeatherHelper.onRefreshWeather, then polls the main looper until the forecast lands in the
 * preferences. The expected text is computed from the cached JSON's time and the server's own
 * temperature formula, and the server's request count checks both caching and the cases where
 * nothing may be asked.
 */
package com.quanobex.dailydo.features.weather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.CalendarContract;
import android.view.View;
import android.view.ViewGroup;

import com.android.providers.calendar.CalendarProviderStandIn;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pixplicity.easyprefs.library.Prefs;
import com.quanobex.dailydo.App;
import com.quanobex.dailydo.launcher.MainActivity;
import com.quanobex.dailydo.settings.LauncherSettings;
import com.quanobex.standin.weather.WeatherServer;

import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The day's weather (Pro) against the forecast stand-in on 127.0.0.1: asked for where the phone
 * last was, kept for the hour, shown in the unit of the settings; never asked for unpaid or
 * without a location.
 */
@RunWith(RobolectricTestRunner.class)
public class WeatherTest {

    /**
     * Fixed coordinates shared by here() and servedTemperature(), so the expected temperature is
     * computed for the same point the app asked about.
     */
    private static final double LAT = 48.2082;
    private static final double LNG = 16.3738;
    private WeatherServer server;
    private App app;

    @Before
    public void setUp() throws Exception {
        app = (App) RuntimeEnvironment.getApplication();
        server = new WeatherServer();
        server.start();
        // Set before any activity exists, so every refresh in the test goes to the local server.
        Prefs.putString(WeatherAPI.BASE_URL_KEY, server.getBaseUrl());
        LauncherSettings.Setup.setCompleted(true);
        // Registers a calendar provider under the real CalendarContract authority, so the
        // launcher's calendar queries have something to answer them.
        Robolectric.buildContentProvider(CalendarProviderStandIn.class).create(CalendarContract.AUTHORITY);
    }

    @After
    public void tearDown() {
        // Stops the server after each test, so each test gets a server of its own.
        server.stop();
    }

    private Location here() {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(LAT);
        location.setLongitude(LNG);
        // Stamps the fix with the current time rather than leaving it at zero.
        location.setTime(System.currentTimeMillis());
        return location;
    }

    /** The temperature the server sent for now, cut as the app cuts it, with the unit. */
    private static String servedTemperature(String unit) {
        // Reads back the forecast the app cached under weather_obj, so call this only after the
        // forecast has been saved.
        JsonObject cached = new JsonParser().parse(Prefs.getString("weather_obj", "")).getAsJsonObject();
        // Uses the time in the server's currently block, not the test's clock, so the expected
        // value matches what was served even if time has moved on since the request.
        long time = cached.getAsJsonObject("currently").get("time").getAsLong();
        double celsius = WeatherServer.temperatureC(LAT, LNG, time);
        // Fahrenheit is C × 9/5 + 32; for example 20 °C gives 68.0.
        double value = unit.equals("C") ? celsius : celsius * 9 / 5 + 32;
        // Rounds to two decimals, then the int cast truncates toward zero: 21.456 becomes 21.46
        // and then 21, giving "21°C"; -3.7 becomes -3.
        return (int) (Math.round(value * 100) / 100d) + "°" + unit;
    }

    private DayWeatherTextView today(Context context) {
        // Builds a new view on each call, so each assertion reads the state at that moment rather
        // than a view made earlier.
        DayWeatherTextView view = new DayWeatherTextView(context);
        view.setToday();
        return view;
    }

    @Test
    public void proUserOnResumeSeesTodaysTemperatureAndTheForecastIsKeptForTheHour() {
        LauncherSettings.Pro.enable();
        // Grants location permission and gives the GPS provider a last known fix, so the launcher
        // can find here() through the location manager without the test calling setLocation.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, here());

        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // The forecast is not yet saved when setup returns; the loop polls until the JSON appears
        // in the preferences.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return Prefs.getString("weather_obj", null) != null;
            }
        });
        // Extra idling lets the views pick up the saved forecast before the tree is searched.
        idle();
        // The agenda's first day is today, its label the weather right now
        DayWeatherTextView weather = firstDayWeather(controller.get().getWindow().getDecorView());
        assertEquals(View.VISIBLE, weather.getVisibility());
        assertEquals(servedTemperature("C"), weather.getText().toString());

        // Pause and resume run onResume again; a request count of one afterwards shows the hour's
        // cached forecast was reused instead of fetched again.
        controller.pause().resume();
        idle();
        assertEquals(1, server.getForecastRequestCount());
        assertEquals(servedTemperature("C"), firstDayWeather(controller.get().getWindow().getDecorView()).getText().toString());
    }

    @Test
    public void switchingToFahrenheitFetchesAndShowsFahrenheitOnTheNextRefresh() {
        LauncherSettings.Pro.enable();
        // Sets the location directly on the app, so no permission or location manager setup is
        // needed here.
        app.setLocation(here());
        // Only built, never set up, so the activity's lifecycle methods never run and each request
        // comes from the explicit onRefreshWeather calls.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).get();
        WeatherHelper.onRefreshWeather(activity);
        waitForSavedForecast();
        assertEquals(servedTemperature("C"), today(app).getText().toString());

        // Switches the unit setting; the next refresh must fetch again, making two requests, and
        // the text must then end in °F.
        LauncherSettings.Weather.onToggleTemprature();
        WeatherHelper.onRefreshWeather(activity);
        waitForSavedForecast();
        assertEquals(2, server.getForecastRequestCount());
        assertEquals(servedTemperature("F"), today(app).getText().toString());
    }

    private static void waitForSavedForecast() {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Waits on the weather_update stamp; a non-zero value means a forecast has been
                // saved at least once.
                return Prefs.getLong("weather_update", 0) != 0;
            }
        });
    }

    @Test
    public void unpaidOrWithoutLocationNothingIsAsked() {
        // Pro is not enabled yet, so this first refresh has a location but no paid status.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).get();
        app.setLocation(here());
        WeatherHelper.onRefreshWeather(activity);
        idle();
        assertEquals(0, server.getForecastRequestCount());
        // With nothing fetched, the today view must be hidden.
        assertEquals(View.GONE, today(app).getVisibility());

        LauncherSettings.Pro.enable();
        // Second case: Pro on but no location, which must also send no request.
        app.setLocation(null);
        WeatherHelper.onRefreshWeather(activity);
        idle();
        assertEquals(0, server.getForecastRequestCount());
    }

    private static DayWeatherTextView firstDayWeather(View view) {
        // Depth-first search in child order that returns the first DayWeatherTextView met, or null
        // when the tree holds none.
        if (view instanceof DayWeatherTextView) {
            return (DayWeatherTextView) view;
        }
        // The instanceof check in the loop condition ends the loop at once for a view that is not
        // a ViewGroup.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            DayWeatherTextView found = firstDayWeather(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static void idle() {
        // Twenty rounds of idling with 10 ms sleeps between them give work off the main thread
        // time to post its results to the main looper.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    private static void waitFor(Callable<Boolean> condition) {
        try {
            // Polls up to 500 times, 10 ms apart, so about five seconds at most, idling the main
            // looper each round so posted callbacks run.
            for (int i = 0; i < 500 && !condition.call(); i++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }
            // Checks once more after the loop, so a timeout fails with "timed out" instead of
            // passing silently.
            assertTrue("timed out", condition.call());
        } catch (Exception e) {
            // Any exception from the condition or the sleep is rethrown as an AssertionError so it
            // fails the test.
            throw new AssertionError(e);
        }
    }
}
