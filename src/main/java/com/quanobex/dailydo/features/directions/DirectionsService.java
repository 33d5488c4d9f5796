/*
 * Declares two GET calls to the same directions endpoint; each sends origin, destination and key
 * as query parameters. The second also sends a travel mode and an arrival_time. DirectionsTextView
 * fills arrival_time in seconds by dividing a millisecond time by 1000.
 */
package com.quanobex.dailydo.features.directions;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface DirectionsService {

    @GET("/maps/api/directions/json")
    Call<DirectionsResponse> getDirections(@Query("origin") String origin,
                                           @Query("destination") String destination, @Query(
                                                   "key") String apiKey);

    @GET("/maps/api/directions/json")
    Call<DirectionsResponse> getDirections(@Query("origin") String origin,
                                           @Query("destination") String destination,
                                           @Query("mode") String mode,
                                           @Query("arrival_time") long time,
                                           @Query(
                                                   "key") String apiKey);
}
