/*
 * Concrete weather label whose only behavior of its own is where the icon goes: at the start side,
 * before the temperature text, with no other compound drawables set.
 */
package com.quanobex.dailydo.features.weather;

import android.content.Context;
import android.util.AttributeSet;

public class EventWeatherTextView extends WeatherTextView {

    public EventWeatherTextView(Context context) {
        super(context);
    }

    public EventWeatherTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EventWeatherTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setIcon(int icon) {
        setCompoundDrawablesRelativeWithIntrinsicBounds(icon, 0, 0, 0);
    }
}
