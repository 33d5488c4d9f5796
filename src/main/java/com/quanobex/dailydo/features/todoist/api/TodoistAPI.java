package com.quanobex.dailydo.features.todoist.api;

import com.pixplicity.easyprefs.library.Prefs;

import java.io.IOException;

import okhttp3.Credentials;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit services for Todoist. The base URL is read from Prefs todoist_base_url and
 * defaults to Todoist's own address.
 */
public class TodoistAPI {

    public static final String BASE_URL_KEY = "todoist_base_url";
    public static final String BASE_URL = "https://todoist.com/";

    public static String getBaseUrl() {
        return Prefs.getString(BASE_URL_KEY, BASE_URL);
    }

    public static <S> S createService(Class<S> serviceClass) {
        // The null credentials leave the client without the authorization interceptor.
        return createService(serviceClass, null, null);
    }

    /**
     * With a client id and secret, every request carries them as basic authorization.
     */
    public static <S> S createService(Class<S> serviceClass, String clientId, String clientSecret) {
        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();

        // Both values must be present; with only one, requests go out unsigned.
        if (clientId != null && clientSecret != null) {
            // The header value is built once, outside the interceptor, and reused for every
            // request.
            final String basic = Credentials.basic(clientId, clientSecret);
            httpClient.addInterceptor(new Interceptor() {
                @Override
                public okhttp3.Response intercept(Chain chain) throws IOException {
                    // header() replaces any Authorization header already on the request instead of
                    // adding a second one.
                    Request request = chain.request().newBuilder()
                            .header("Authorization", basic)
                            .build();
                    return chain.proceed(request);
                }
            });
        }

        // Because the URL is read here, a changed preference affects only services created
        // afterwards.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(getBaseUrl())
                .addConverterFactory(GsonConverterFactory.create())
                .client(httpClient.build())
                .build();

        return retrofit.create(serviceClass);
    }
}
