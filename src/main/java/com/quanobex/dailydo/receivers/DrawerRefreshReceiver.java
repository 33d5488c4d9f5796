/*
 * On the drawer refresh broadcast, expands the live activity's app drawer sheet. Nothing is
 * reloaded here, and the broadcast is ignored when the activity is gone or has no sheet.
 */
package com.quanobex.dailydo.receivers;

import android.content.Context;
import android.content.Intent;

import com.quanobex.dailydo.launcher.MainActivity;

public class DrawerRefreshReceiver extends LauncherReceiver {

    public DrawerRefreshReceiver(MainActivity activity) {
        super(activity);
    }

    @Override
    public String getActionName() {
        // Action string that both broadcast helpers turn into this receiver's intent filter.
        return "com.quanobex.refresh_drawer";
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The activity may already have been collected, or its sheet not yet bound.
        MainActivity activity = activityRef.get();
        if (activity != null && activity.getAppDrawerSheet() != null) {
            activity.getAppDrawerSheet().expandDrawer();
        }
    }
}
