/*
 * On the dock refresh broadcast, asks the live activity's app drawer sheet to rebuild its dock.
 */
package com.quanobex.dailydo.receivers;

import android.content.Context;
import android.content.Intent;

import com.quanobex.dailydo.launcher.MainActivity;

public class DockRefreshReceiver extends LauncherReceiver {

    public DockRefreshReceiver(MainActivity activity) {
        super(activity);
    }

    @Override
    public String getActionName() {
        // Action string that both broadcast helpers turn into this receiver's intent filter.
        return "com.quanobex.refresh_dock";
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The activity may already have been collected, or its sheet not yet bound.
        MainActivity activity = activityRef.get();
        if (activity != null && activity.getAppDrawerSheet() != null) {
            activity.getAppDrawerSheet().refreshDock();
        }
    }
}
