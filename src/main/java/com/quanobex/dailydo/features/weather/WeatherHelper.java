/*
 * Refreshes the cached general forecast for the device location when the pro and weather settings
 * are both on. If the cache was saved within the last hour and inside today, it only hands the
 * cached data back to the cache, which sends the refresh broadcast again. Otherwise it starts an
 * asynchronous Retrofit call, and only a successful body is passed to WeatherCacheService to store
 * and broadcast. A missing location, an unsuccessful response or a failure leaves the cache and
 * its save time as they were, so the next refresh tries again.
 */
package com.quanobex.dailydo.features.weather;

import android.location.Location;

import com.quanobex.dailydo.App;
import com.quanobex.dailydo.launcher.MainActivity;
import com.quanobex.dailydo.settings.LauncherSettings;

import java.util.concurrent.TimeUnit;

import org.joda.time.Interval;
import org.joda.time.LocalDateTime;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WeatherHelper {

    private static WeatherCacheService mWeather;

    public static String getUnits() {
        // Value for the units query parameter: si when Celsius is set, us otherwise.
        return LauncherSettings.Weather.isCelsius(0) ? "si" : "us";
    }

    public static void onRefreshWeather(MainActivity mainActivity) {
        if (LauncherSettings.Pro.isPro() && LauncherSettings.Weather.isEnabled()) {
            final App app = App.get(mainActivity);
            final WeatherCacheService weather = WeatherCacheService.getInstance(app);
            final long weatherTimestamp = weather.getWeatherTimestamp();

            final long delta = System.currentTimeMillis() - weatherTimestamp;
            final long anHour = TimeUnit.MINUTES.toMillis(60);
            // Example: a save 45 minutes ago is recent, and one 61 minutes ago is not.
            final boolean isRecent = delta <= anHour;

            LocalDateTime startOfDay = LocalDateTime.now().withTime(0, 0, 0, 0);
            LocalDateTime endOfDay = startOfDay.plusDays(1);

            // Covers local midnight up to the next midnight; a Joda Interval excludes its end, so
            // a time exactly at the next midnight is outside.
            final Interval interval = new Interval(startOfDay.toDateTime(), endOfDay.toDateTime());
            final boolean inTodayRange = interval.contains(weatherTimestamp);

            // Compares only the day of the year, without the year.
            final boolean isSameDay = new LocalDateTime(weatherTimestamp).getDayOfYear() == new LocalDateTime(System.currentTimeMillis()).getDayOfYear();

            // All three checks must hold; a save time of 0, meaning never saved, fails the recency
            // check and forces a fetch.
            if (isRecent && inTodayRange && isSameDay) {
                //No need to update immediately, invalidate cache
                WeatherCacheService.getInstance(mainActivity).onInvalidateWeather(weather.getWeather());
            } else {
                final Location location = app.getLocation();
                if (location != null) {
                    final WeatherService weatherService = WeatherAPI.createService(mainActivity, WeatherService.class, false);
                    Call<GeneralWeatherResponse> call = weatherService.getGeneralForecast(location.getLatitude(), location.getLongitude(), getUnits());
                    call.enqueue(new Callback<GeneralWeatherResponse>() {
                        @Override
                        public void onResponse(Call<GeneralWeatherResponse> call, Response<GeneralWeatherResponse> response) {
                            // Only successful responses reach the cache; other status codes are
                            // dropped without changing the save time.
                            if (response.isSuccessful()) {
                                WeatherCacheService.getInstance(mainActivity).onSaveWeather(response.body());
                            }
                        }

                        @Override
                        public void onFailure(Call<GeneralWeatherResponse> call, Throwable t) {

                        }
                    });
                }
            }
        }
    }

}
