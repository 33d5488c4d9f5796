package com.quanobex.dailydo.receivers;

import android.content.Context;
import android.content.Intent;

import com.quanobex.dailydo.launcher.MainActivity;

/**
 * Expands the app drawer when the refresh-drawer broadcast arrives.
 */
public class DrawerRefreshReceiver extends LauncherReceiver {

    public DrawerRefreshReceiver(MainActivity activity) {
        super(activity);
    }

    @Override
    public String getActionName() {
        return "com.quanobex.refresh_drawer";
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The weak reference and the sheet are used without a null check.
        activityRef.get().getAppDrawerSheet().expandDrawer();
    }
}
