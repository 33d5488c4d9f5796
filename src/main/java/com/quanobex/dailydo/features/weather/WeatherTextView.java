/*
 * Base label that shows the forecast for a place at a given time. A public entry point tags the
 * view with a key and hides it, then runs a blocking fetch on RoundsExecutor. The result is posted
 * back to the view's thread and applied only if the tag still equals that key, so a view that was
 * re-tagged while the request ran ignores the late result. Subclasses decide where the icon goes.
 * Each lookup first requires the pro and weather settings to be on; if they are off, the view just
 * stays hidden.
 */
package com.quanobex.dailydo.features.weather;

import android.content.Context;
import android.util.AttributeSet;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.devspark.robototextview.widget.RobotoTextView;
import com.google.android.gms.maps.model.LatLng;
import com.pixplicity.easyprefs.library.Prefs;
import com.quanobex.dailydo.settings.LauncherSettings;
import com.quanobex.iconpack.utils.RoundsExecutor;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import retrofit2.Call;
import retrofit2.Response;

public abstract class WeatherTextView extends RobotoTextView {

    public WeatherTextView(Context context) {
        super(context);
    }

    public WeatherTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WeatherTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Runs on a worker thread because call.execute blocks. nextHourTime is in milliseconds and is
     * sent in seconds. An unsuccessful response or any exception leaves the view hidden.
     */
    private void loadWeatherFromLatLng(Context context, final String tag, final long nextHourTime, final LatLng latLng) {
        final WeatherService weatherService = WeatherAPI.createService(context, WeatherService.class, true);
        final Call<EventWeatherResponse> call = weatherService.getForecastForEvent(latLng.latitude, latLng.longitude, nextHourTime / 1000L, WeatherHelper.getUnits());
        Answers.getInstance().logCustom(new CustomEvent("Weather Location Request").putCustomAttribute("User", Prefs.getString("uuid", null)));
        try {
            final Response<EventWeatherResponse> response = call.execute();
            if (response.isSuccessful()) {
                final EventWeatherResponse eventWeatherResponse = response.body();
                // Truncated toward zero, so 18.8 becomes 18.
                final int tempInt = (int) eventWeatherResponse.getTemprature();
                final int iconResId = eventWeatherResponse.getIconResId();
                // post moves the update onto the view's UI thread, since text and visibility must
                // be changed there.
                post(new Runnable() {
                    @Override
                    public void run() {
                        Answers.getInstance().logCustom(new CustomEvent("Weather Location Response").putCustomAttribute("User", Prefs.getString("uuid", null)));
                        onShowWeather(tag, tempInt, iconResId);
                    }
                });
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onShowWeather(String tag, int temp, int iconRes) {
        final Object match = getTag();
        // Drops the result when the tag no longer matches, for example when the view was tagged
        // with another address after this request started.
        if (match != null && match instanceof String && tag.contentEquals((String) match)) {
            // The unit letter comes from the setting at display time.
            final String unit = LauncherSettings.Weather.isCelsius(0) ? "C" : "F";
            setText(String.format("%s°%s", String.valueOf(temp), unit));
            setIcon(iconRes);

            setVisibility(VISIBLE);
        }
    }

    public void loadWeatherFromLatLngPublic(final Context context, final String tag, final long nextHourTime, final LatLng latLng) {
        // Tagging and hiding come first, so any earlier request still running for a different key
        // is ignored when it returns.
        setTag(tag);
        setVisibility(GONE);

        if (LauncherSettings.Pro.isPro() && LauncherSettings.Weather.isEnabled()) {
            RoundsExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    final Context context = getContext();
                    loadWeatherFromLatLng(context, tag, nextHourTime, latLng);
                }
            });
        }
    }

    public abstract void setIcon(int iconRes);

    /**
     * startTime is in milliseconds since the epoch and is passed on as the forecast time.
     */
    public void setWeatherLocationAddress(final String locationAddress, final long startTime) {
        setTag(locationAddress);
        setVisibility(GONE);

        if (LauncherSettings.Pro.isPro() && LauncherSettings.Weather.isEnabled()) {
            // Looks up only starts at most 7 days ahead; past starts also pass, because the
            // difference is then negative.
            final boolean inRange = startTime - System.currentTimeMillis() <= TimeUnit.DAYS.toMillis(7);
            if (inRange) {
                RoundsExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        final Context context = getContext();
                        // Geocoding may go to the network on a cache miss, so it runs here on the
                        // executor; a null result leaves the view hidden.
                        LatLng latLng = GeoCoderHelper.getLocationFromAddress(context, locationAddress);
                        if (latLng != null) {
                            loadWeatherFromLatLng(context, locationAddress, startTime, latLng);
                        }
                    }
                });
            }
        }
    }
}
