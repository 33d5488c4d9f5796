/*
 * On the peek height broadcast, recomputes the collapsed height of both the agenda sheet and the
 * app drawer sheet, then collapses both.
 */
package com.quanobex.dailydo.receivers;

import android.content.Context;
import android.content.Intent;

import com.quanobex.dailydo.launcher.MainActivity;

public class PeekHeightUpdateReceiver extends LauncherReceiver {

    public PeekHeightUpdateReceiver(MainActivity activity) {
        super(activity);
    }

    @Override
    public String getActionName() {
        return "com.quanobex.update_peek_height";
    }

    @Override
    public void onReceive(final Context context, Intent intent) {

        MainActivity activity = activityRef.get();

        if (activity != null) {

            // Both heights are updated before either sheet collapses, so each collapse settles at
            // the new height.
            activity.getAgendaSheet().updatePeekHeight();
            activity.getAppDrawerSheet().updatePeekHeight();

            activity.getAgendaSheet().collapse();
            activity.getAppDrawerSheet().collapse();
        }

    }
}
