/*
 * Gson target for one forecast point, either the current conditions or a single day, turning raw
 * numbers and an icon key into display text and drawable ids. Temperatures are cut toward zero and
 * end with C or F according to the unit setting at display time. The numbers themselves are in
 * whatever unit system was sent with the request.
 */
package com.quanobex.dailydo.features.weather;

import com.quanobex.dailydo.R;
import com.quanobex.dailydo.settings.LauncherSettings;

public class WeatherData {

    /**
     * Gson fills these fields from the JSON keys of the same names, so renaming a field stops it
     * from being filled.
     */
    long time;
    String summary;
    String icon;
    double temperature;
    double temperatureMax;
    double temperatureMin;
    double apparentTemperature;
    double windSpeed;
    double humidity;

    public String getCurrentTempratureText() {
        final String unit = LauncherSettings.Weather.isCelsius(0) ? "C" : "F";
        // The cast truncates toward zero: 21.9 shows as 21°C and -3.7 as -3°C.
        return String.format("%s°%s", String.valueOf((int) temperature), unit);
    }

    public String getDailyTempratureText() {
        final String unit = LauncherSettings.Weather.isCelsius(0) ? "C" : "F";
        // Example: a minimum of 12.0 and a maximum of 19.0 average to 15.5, which prints as 15°C.
        final double averageDegree = (temperatureMin + temperatureMax) / 2;

        return String.format("%s°%s", String.valueOf((int) averageDegree), unit);
    }

    public int getSmallIcon() {
        // Starts from the not-available drawable, so unknown keys and the two partly-cloudy keys,
        // which assign nothing, keep it.
        int resId = R.drawable.d_na;

        // icon must not be null, because a switch on a null String throws NullPointerException.
        switch (icon) {
            case "clear-day":
                resId = R.drawable.d_sun;
                break;
            case "clear-night":
                resId = R.drawable.d_night;
                break;
            case "rain":
                resId = R.drawable.d_rain;
                break;
            case "snow":
                resId = R.drawable.d_snow;
                break;
            case "sleet":
                resId = R.drawable.d_sleet;
                break;
            case "wind":
                resId = R.drawable.d_wind;
                break;
            case "fog":
                resId = R.drawable.d_fog;
                break;
            case "cloudy":
                resId = R.drawable.d_cloudy;
                break;
            case "partly-cloudy-day":
                break;
            case "partly-cloudy-night":
                break;
            case "hail":
                resId = R.drawable.d_hail;
                break;
            case "thunderstorm":
                resId = R.drawable.d_lightening;
                break;
            case "tornado":
                // Tornado reuses the wind drawable.
                resId = R.drawable.d_wind;
                break;
        }

        return resId;
    }

    public int getLargeIcon() {
        // Same key mapping as getSmallIcon, but with the card-sized drawables; icon must again be
        // non-null.
        int resId = R.drawable.card_na;

        switch (icon) {
            case "clear-day":
                resId = R.drawable.card_sun;
                break;
            case "clear-night":
                resId = R.drawable.card_night;
                break;
            case "rain":
                resId = R.drawable.card_rain;
                break;
            case "snow":
                resId = R.drawable.card_snow;
                break;
            case "sleet":
                resId = R.drawable.card_sleet;
                break;
            case "wind":
                resId = R.drawable.card_wind;
                break;
            case "fog":
                resId = R.drawable.card_fog;
                break;
            case "cloudy":
                resId = R.drawable.card_cloudy;
                break;
            case "partly-cloudy-day":
                break;
            case "partly-cloudy-night":
                break;
            case "hail":
                resId = R.drawable.card_hail;
                break;
            case "thunderstorm":
                resId = R.drawable.card_houder;
                break;
            case "tornado":
                resId = R.drawable.card_wind;
                break;
        }

        return resId;
    }
}
