package com.quanobex.dailydo.features.todoist;

import com.pixplicity.easyprefs.library.Prefs;

import java.util.UUID;

public class TodoistPref {

    private static String TOKEN = "todoist";
    private static String STATE = "todoist_state";

    public static String getToken() {

        // Returns null when no token has been stored, which callers treat as signed out.
        return Prefs.getString(TOKEN, null);
    }

    public static void setToken(String accessToken) {
        Prefs.putString(TOKEN, accessToken);
    }

    public static void clearToken() {
        // Removes the stored token so later getToken calls return null again.
        Prefs.remove(TOKEN);
    }

    /**
     * Makes and stores the state sent with an authorization request; the redirect must bring it back.
     */
    public static String newState() {
        String state = UUID.randomUUID().toString();
        Prefs.putString(STATE, state);
        return state;
    }

    public static String getState() {
        return Prefs.getString(STATE, null);
    }
}
