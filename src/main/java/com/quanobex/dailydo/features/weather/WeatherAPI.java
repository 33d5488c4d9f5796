package com.quanobex.dailydo.features.weather;

import android.content.Context;

import com.pixplicity.easyprefs.library.Prefs;

import java.io.File;

import okhttp3.Cache;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit services for the forecast API. The base URL is read from Prefs
 * weather_base_url and defaults to the forecast service's own address.
 */
public class WeatherAPI {

    public static final String BASE_URL_KEY = "weather_base_url";
    public static final String BASE_URL = "https://api.darksky.net/";
    /**
     * 1024 * 1024 = 1,048,576 bytes of cached answers.
     */
    private static final long CACHE_SIZE = 1024 * 1024;
    private static OkHttpClient sCachingClient;

    public static String getBaseUrl() {
        // Read each time a service is built, so a changed pref only affects services created
        // afterwards. Retrofit rejects a base URL without a trailing slash.
        return Prefs.getString(BASE_URL_KEY, BASE_URL);
    }

    public static <S> S createService(Context context, Class<S> serviceClass) {
        return createService(context, serviceClass, false);
    }

    /**
     * With cache, answers are kept in the app's cache dir for as long as the server's
     * Cache-Control allows, so a recycled event row asking for the same forecast is not sent
     * again. The general forecast has its own cache (WeatherCacheService) and goes without.
     */
    public static <S> S createService(Context context, Class<S> serviceClass, boolean cache) {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(getBaseUrl())
                .addConverterFactory(GsonConverterFactory.create())
                .client(cache ? getCachingClient(context) : new OkHttpClient())
                .build();

        return retrofit.create(serviceClass);
    }

    /**
     * One client for the cache dir: two caches over the same directory would spoil each other.
     */
    private static synchronized OkHttpClient getCachingClient(Context context) {
        if (sCachingClient == null) {
            // The first caller's context picks the directory. Later contexts are not used.
            sCachingClient = new OkHttpClient.Builder()
                    .cache(new Cache(new File(context.getCacheDir(), "weather"), CACHE_SIZE))
                    .build();
        }
        return sCachingClient;
    }
}
