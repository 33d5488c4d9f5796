package com.quanobex.dailydo.features.todoist.api;

import com.google.gson.annotations.SerializedName;

/**
 * The answer of the OAuth token exchange.
 */
public class TodoistAccessToken {

    /**
     * Null when the answer has no access_token field.
     */
    @SerializedName("access_token")
    private String accessToken;


    public String getAccessToken() {
        return accessToken;
    }
}
