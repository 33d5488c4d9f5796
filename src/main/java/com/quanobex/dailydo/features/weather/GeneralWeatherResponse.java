/*
 * Gson target for the general forecast, holding current conditions and a daily list that callers
 * pick from by index.
 */
package com.quanobex.dailydo.features.weather;

import java.util.ArrayList;

public class GeneralWeatherResponse {
    double latitude;
    double longitude;
    WeatherData currently;
    DailyWeather daily;

    public WeatherData getCurrent() {
        return currently;
    }

    public WeatherData getDay(int day) {
        // Past the end it returns null instead of throwing: with 7 entries, day 7 gives null.
        return day >= daily.data.size() ? null : daily.data.get(day);
    }

    class DailyWeather {
        String summary;
        String icon;
        ArrayList<WeatherData> data;
    }
}
