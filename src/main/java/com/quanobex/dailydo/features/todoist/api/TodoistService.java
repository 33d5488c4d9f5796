package com.quanobex.dailydo.features.todoist.api;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Todoist's sync API (v7) and its OAuth token exchange, as form posts.
 */
public interface TodoistService {

    /**
     * Relative paths without a leading slash resolve under the base URL's path.
     */
    @FormUrlEncoded
    @POST("API/v7/sync")
    Call<TodoistSyncResponse> onSync(@Field("token") String token,
                                     @Field("sync_token") String syncToken,
                                     @Field("resource_types") String resourceTypes);

    /**
     * Same endpoint as onSync, but sends a commands field instead of a sync request.
     */
    @FormUrlEncoded
    @POST("API/v7/sync")
    Call<TodoistSyncResponse> onCommand(@Field("token") String token,
                                        @Field("commands") String commands);

    /**
     * Exchanges an authorization code for an access token, posting the client credentials as form
     * fields.
     */
    @FormUrlEncoded
    @POST("oauth/access_token")
    Call<TodoistAccessToken> getAccessToken(@Field("client_id") String clientId,
                                            @Field("client_secret") String clientSecret,
                                            @Field("code") String code,
                                            @Field("redirect_uri") String redirectUri);
}
