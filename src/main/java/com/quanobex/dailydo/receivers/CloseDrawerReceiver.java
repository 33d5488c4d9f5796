/*
 * On the close drawer broadcast, collapses the app drawer sheet, hides its search and turns off
 * dragging; nothing in this receiver turns dragging back on.
 */
package com.quanobex.dailydo.receivers;

import android.content.Context;
import android.content.Intent;

import com.quanobex.dailydo.features.appdrawer.AppDrawerBottomSheet;
import com.quanobex.dailydo.launcher.MainActivity;

public class CloseDrawerReceiver extends LauncherReceiver {

    public CloseDrawerReceiver(MainActivity activity) {
        super(activity);
    }

    @Override
    public String getActionName() {
        return "com.quanobex.close_drawer";
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        MainActivity activity = activityRef.get();

        // Nothing happens if the activity has been collected or its drawer sheet is not built yet.
        if (activity != null) {

            AppDrawerBottomSheet bottomSheet = activity.getAppDrawerSheet();

            if (bottomSheet != null) {
                bottomSheet.collapse();
                bottomSheet.hideSearch();
                bottomSheet.setDraggable(false);
            }
        }
    }
}
