/*
 * Shows a temperature and weather icon for an event's location and start time. onSetLocation tags
 * the view with the location and hides it. When pro and weather are both enabled, it hands
 * onLoadWeather to RoundsExecutor, which geocodes the location, fetches the forecast synchronously
 * and posts the result back through a Handler to onShowWeather. The tag is the shared state:
 * onShowWeather only applies a result whose location still matches it, so a result that arrives
 * after the view got another location is dropped.
 */
package com.quanobex.dailydo.features.weather;

import android.content.Context;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.UiThread;
import android.support.annotation.WorkerThread;
import android.util.AttributeSet;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.devspark.robototextview.widget.RobotoTextView;
import com.google.android.gms.maps.model.LatLng;
import com.pixplicity.easyprefs.library.Prefs;
import com.quanobex.dailydo.settings.LauncherSettings;
import com.quanobex.iconpack.utils.RoundsExecutor;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Response;

/**
 * a RobotoTextView that shows the weather forecast for an event's location and start time
 */
public class AgendaWeatherTextView extends RobotoTextView {
    public AgendaWeatherTextView(Context context) {
        super(context);
    }

    public AgendaWeatherTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AgendaWeatherTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void onSetLocation(@NonNull final String eventLocation, final long startTime) {
        // The tag records which location this view now stands for. Hiding the view first means no
        // old forecast stays visible while the new one loads, or if loading fails.
        setTag(eventLocation);
        setVisibility(GONE);

        if (LauncherSettings.Pro.isProEnabled() && LauncherSettings.Weather.isWeatherEnabled()) {
            // The Handler is bound to the calling thread's looper, which is where onShowWeather
            // later runs. The zero-delay post defers getContext and the executor hand-off to that
            // thread's queue.
            final Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    final Context context = getContext();
                    RoundsExecutor.execute(new Runnable() {
                        @Override
                        public void run() {
                            onLoadWeather(context, eventLocation, startTime, handler);
                        }
                    });
                }
            }, 0);
        }
    }

    @WorkerThread
    public void onLoadWeather(Context context, final @NonNull String eventLocation, final long startTime,
                              final @NonNull Handler handler) {
        if (context == null) {
            return;
        }
        final LatLng latLng = GeoCoderHelper.getLocationFromAddress(context, eventLocation);
        if (latLng != null) {
            WeatherService weatherService = WeatherAPI.createService(context, WeatherService.class);
            String units;
            // isTemprature(0) selects metric: "si" here and a C suffix in onShowWeather; otherwise
            // "us" and F.
            if (LauncherSettings.Weather.isTemprature(0)) {
                units = "si";
            } else {
                units = "us";
            }
            Call<WeatherResponse> call = weatherService.getForecast(
                    latLng.latitude, latLng.longitude, startTime / 1000, units);

            Answers.getInstance().logCustom(new CustomEvent("Weather Location Request")
            .putCustomAttribute("User", Prefs.getString("uuid", null)));

            try {
                // The call runs on this worker thread. A non-successful response, a null geocode
                // result or any exception leaves the view hidden.
                Response<WeatherResponse> response = call.execute();
                if (response.isSuccessful()) {
                    WeatherResponse weatherResponse = response.body();
                    // The cast truncates toward zero, so 21.7 shows as 21 and -3.6 shows as -3.
                    final int tempInt = (int)weatherResponse.getTemprature();
                    final int icon = weatherResponse.getIconResId();
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            Answers.getInstance().logCustom(new CustomEvent("Weather Location Response")
                            .putCustomAttribute("User", Prefs.getString("uuid", null)));
                            onShowWeather(eventLocation, tempInt, icon);
                        }
                    });
                }
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @UiThread
    public void onShowWeather(@NonNull String eventLocation, int temprature, int weatherResId) {
        final Object tag = getTag();
        // Compares against the tag set by the latest onSetLocation; a mismatch means this result
        // belongs to an earlier location, so the view is left unchanged.
        if (tag != null && tag instanceof String && eventLocation.contentEquals((String) tag)) {
            final String temp = String.valueOf(temprature);
            // For 21 in metric mode this gives "21°C".
            final String tempText =
                    String.format("%s\u00b0%s", temp,
                            LauncherSettings.Weather.isTemprature(0) ? "C" : "F");
            setText(tempText);
            setCompoundDrawablesRelativeWithIntrinsicBounds(weatherResId, 0, 0, 0);
            setVisibility(VISIBLE);
        }
    }
}
