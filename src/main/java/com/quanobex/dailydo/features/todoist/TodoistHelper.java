package com.quanobex.dailydo.features.todoist;

import android.content.Context;
import android.content.pm.PackageManager;

public class TodoistHelper {

    public static boolean isTodoistInstalled(Context context) {

        PackageManager pm = context.getPackageManager();

        // Any failure of the package lookup, not only a missing package, is treated as not
        // installed.
        try {
            pm.getPackageInfo("com.todoist", PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        } catch (Exception e) {
            return false;
        }
    }
}
