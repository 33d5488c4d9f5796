/*
 * Retrofit declarations for the forecast endpoints: coordinates, and for timed lookups a time
 * value, go into the path, and the unit system goes into the units query parameter.
 */
package com.quanobex.dailydo.features.weather;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface WeatherService {

    /**
     * time is sent in seconds; WeatherTextView divides its millisecond value by 1000 before
     * calling.
     */
    @GET("/forecast/YOUR_API_KEY/{lat},{lng},{time}")
    Call<EventWeatherResponse> getForecastForEvent(@Path("lat") double latitude, @Path("lng") double longitude, @Path("time") long time, @Query("units") String units);

    @GET("/forecast/YOUR_API_KEY/{lat},{lng},{time}")
    Call<WeatherResponse> getForecast(@Path("lat") double latitude, @Path("lng") double longitude, @Path("time") long time, @Query("units") String units);

    @GET("/forecast/YOUR_API_KEY/{lat},{lng}")
    Call<GeneralWeatherResponse> getGeneralForecast(@Path("lat") double latitude, @Path("lng") double longitude, @Query("units") String units);
}
