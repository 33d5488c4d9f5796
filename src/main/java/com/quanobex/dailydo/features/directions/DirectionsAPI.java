package com.quanobex.dailydo.features.directions;

import android.content.Context;

import com.pixplicity.easyprefs.library.Prefs;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit services for the directions API. The base URL is read from Prefs
 * directions_base_url and defaults to the directions service's own address.
 */
public class DirectionsAPI {

    public static final String BASE_URL_KEY = "directions_base_url";
    public static final String BASE_URL = "https://maps.googleapis.com/";

    public static String getBaseUrl() {
        // Read at each createService call, so services already built keep the old URL.
        return Prefs.getString(BASE_URL_KEY, BASE_URL);
    }

    public static <S> S createService(Context context, Class<S> serviceClass) {
        // Retrofit rejects a base URL that does not end in "/", so a stored override must keep the
        // slash.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(getBaseUrl())
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        return retrofit.create(serviceClass);
    }
}
