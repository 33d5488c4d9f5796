/*
 * Holds a forecast response: coordinates plus a currently block. Two getters read that block to
 * give the current temperature and a drawable for the current icon code.
 */
package com.quanobex.dailydo.features.weather;

import com.quanobex.dailydo.R;

/**
 * parser for weather data
 */
public class WeatherResponse {
    /**
     * Position the forecast refers to, as given in the response.
     */
    double latitude;
    double longitude;
    WeatherData currently;

    public double getTemprature(){
        return currently.temperature;
    }

    /**
     * Icon codes that are not listed keep the partly cloudy default, and both partly-cloudy codes
     * map to it as well; tornado shares the windy drawable with wind.
     */
    public int getIconResId(){
        int resId = R.drawable.weather_partlycloudy;
        switch(currently.icon){
            case "clear-day":
                resId = R.drawable.weather_sunny;
                break;
            case "clear-night":
                resId = R.drawable.weather_night;
                break;
            case "rain":
                resId = R.drawable.weather_rainy;
                break;
            case "snow":
                resId = R.drawable.weather_snowy;
                break;
            case "sleet":
                resId = R.drawable.weather_snowy_rainy;
                break;
            case "wind":
                resId = R.drawable.weather_windy;
                break;
            case "fog":
                resId = R.drawable.weather_fog;
                break;
            case "cloudy":
                resId = R.drawable.weather_cloudy;
                break;
            case "hail":
                resId = R.drawable.weather_hail;
                break;
            case "thunderstorm":
                resId = R.drawable.weather_lightning;
                break;
            case "tornado":
                resId = R.drawable.weather_windy;
                break;
            case "partly-cloudy-night":
            case "partly-cloudy-day":
                resId = R.drawable.weather_partlycloudy;
                break;
        }
        return resId;
    }

    /**
     * Current conditions. Its temperature is shown with C when si units were requested and with F
     * for us.
     */
    private class WeatherData {
        long time;
        String summary;
        String icon;
        double temperature;
        double humidity;
        double windSpeed;
        double apparentTemperature;
    }
}
