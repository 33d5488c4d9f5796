/*
 * Shows a cached temperature and a large trailing icon, either for the current moment or for a day
 * counted from the first entry of the cached daily list. It reads only what WeatherCacheService
 * already holds and never fetches anything itself. Each setter hides the view unless the pro and
 * weather settings are both on, a cached response exists and the cache is not yet outdated;
 * otherwise it fills in the text and the icon and then makes the view visible.
 */
package com.quanobex.dailydo.features.weather;

import android.content.Context;
import android.util.AttributeSet;

import com.quanobex.dailydo.settings.LauncherSettings;

public class DayWeatherTextView extends WeatherTextView {

    /**
     * Reassigned to the shared singleton on each setter call and used only within that call.
     */
    private WeatherCacheService mWeather;

    public DayWeatherTextView(Context context) {
        super(context);
    }

    public DayWeatherTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DayWeatherTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * day is an index into the cached daily list, where 0 is its first entry; an index at or past
     * the list size makes getDay return null, which hides the view.
     */
    public void setDayFromToday(int day) {
        if (LauncherSettings.Pro.isPro() && LauncherSettings.Weather.isEnabled()) {
            mWeather = WeatherCacheService.getInstance(getContext());
            final GeneralWeatherResponse weather = mWeather.getWeather();
            if (weather == null || mWeather.isOutDated()) {
                setVisibility(GONE);
            } else {
                final WeatherData data = weather.getDay(day);
                if (data == null) {
                    setVisibility(GONE);
                } else {
                    // Shows the midpoint of the day's minimum and maximum, not a single reading.
                    setText(data.getDailyTempratureText());
                    setIcon(data.getLargeIcon());
                    setVisibility(VISIBLE);
                }
            }
        } else {
            setVisibility(GONE);
        }
    }

    @Override
    public void setIcon(int icon) {
        // Puts the icon on the end side, after the text; the event view puts it on the start side
        // instead.
        setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, icon, 0);
    }


    public void setToday() {
        if (LauncherSettings.Pro.isPro() && LauncherSettings.Weather.isEnabled()) {
            mWeather = WeatherCacheService.getInstance(getContext());
            final GeneralWeatherResponse weather = mWeather.getWeather();
            if (weather == null || mWeather.isOutDated()) {
                setVisibility(GONE);
            } else {
                final WeatherData current = weather.getCurrent();
                // Uses the current reading rather than the daily midpoint.
                setText(current.getCurrentTempratureText());
                setIcon(current.getLargeIcon());
                setVisibility(VISIBLE);
            }
        } else {
            setVisibility(GONE);
        }
    }
}
