/*
 * Process-wide holder for the latest general forecast, stored in preferences as a JSON string plus
 * a save time in milliseconds. getWeather parses the stored JSON once and then serves the
 * in-memory copy. onSaveWeather writes both entries and then, through onInvalidateWeather, swaps
 * the in-memory copy and sends a local refresh broadcast. isOutDated judges freshness only from
 * the stored save time.
 */
package com.quanobex.dailydo.features.weather;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.pixplicity.easyprefs.library.Prefs;

import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;

public class WeatherCacheService {

    static Gson gson = new GsonBuilder().create();
    private static WeatherCacheService sService;
    /**
     * Holds the application context through a weak reference.
     */
    private final WeakReference<Context> mContext;
    private GeneralWeatherResponse mCachedWeather;

    public WeatherCacheService(Context context) {
        mContext = new WeakReference<>(context.getApplicationContext());
    }

    public static WeatherCacheService getInstance(Context context) {
        // Lazy creation with no locking; the context passed by the first caller supplies the
        // application context.
        if (sService == null) {
            sService = new WeatherCacheService(context.getApplicationContext());
        }

        return sService;
    }

    public GeneralWeatherResponse getWeather() {
        if (mCachedWeather == null) {
            // With nothing stored, parsing "{}" gives an object whose fields are null or zero, not
            // a null result.
            mCachedWeather = gson.fromJson(Prefs.getString("weather_obj", "{}"), GeneralWeatherResponse.class);
        }

        return mCachedWeather;
    }

    public long getWeatherTimestamp() {
        // Returns 0 when nothing was ever saved, which makes isOutDated return true.
        return Prefs.getLong("weather_update", 0);
    }

    public boolean isOutDated() {
        final long delta = System.currentTimeMillis() - getWeatherTimestamp();
        final long oldEnough = TimeUnit.HOURS.toMillis(6);
        // Example: data saved 5 hours ago gives false; data saved exactly 6 hours ago or earlier
        // gives true.
        return delta >= oldEnough;
    }

    public void onInvalidateWeather(GeneralWeatherResponse response) {
        mCachedWeather = response;
        // The broadcast is skipped once the referenced context is gone, though the in-memory copy
        // is still replaced.
        if (mContext.get() != null) {
            LocalBroadcastManager.getInstance(mContext.get()).sendBroadcast(new Intent("com.quanobex.refresh_agenda"));
        }
    }

    public void onSaveWeather(GeneralWeatherResponse response) {
        // The timestamp and the JSON are written before the in-memory swap, so later reads from
        // preferences agree with the copy being broadcast.
        Prefs.putLong("weather_update", System.currentTimeMillis());
        Prefs.putString("weather_obj", gson.toJson(response));

        onInvalidateWeather(response);
    }
}
