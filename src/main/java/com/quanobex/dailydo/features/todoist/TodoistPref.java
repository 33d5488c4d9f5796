package com.quanobex.dailydo.features.todoist;

import com.pixplicity.easyprefs.library.Prefs;

public class TodoistPref {

    private static String TOKEN = "todoist";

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
}
