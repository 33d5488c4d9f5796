/*
 * Gson target for a single-point forecast; only its current conditions are read, as a small icon
 * and a raw temperature.
 */
package com.quanobex.dailydo.features.weather;

public class EventWeatherResponse {
    double latitude;
    double longitude;
    WeatherData currently;

    public int getIconResId() {
        return currently.getSmallIcon();
    }

    public double getTemprature() {
        return currently.temperature;
    }
}
