package com.quanobex.dailydo.features.todoist;

import com.pixplicity.easyprefs.library.Prefs;

public class TodoistTogglePref {
    public static void setProjectEnabled(long id, boolean enabled){
        Prefs.putBoolean("todoist_show_" + id,enabled);
    }
    public static boolean isProjectEnabled(long id) {
        // Projects count as shown until the user turns them off.
        return Prefs.getBoolean("todoist_show_" + id, true);
    }
}
