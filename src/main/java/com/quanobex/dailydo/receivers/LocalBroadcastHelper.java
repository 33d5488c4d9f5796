/*
 * Runs the same register and unregister loops as BroadcastHelper, but through the process-local
 * LocalBroadcastManager, so these receivers hear only broadcasts sent through that manager in this
 * app.
 */
package com.quanobex.dailydo.receivers;

import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.quanobex.dailydo.BaseActivity;

public class LocalBroadcastHelper {

    public static void unregisterAll(BaseActivity activity, LauncherReceiver... receivers) {
        LocalBroadcastManager manager = LocalBroadcastManager.getInstance(activity);
        for (LauncherReceiver receiver : receivers) {
            // Null entries are skipped, so teardown can pass receivers that were never created.
            if (receiver != null) {
                manager.unregisterReceiver(receiver);
            }
        }
    }

    public static void registerAll(BaseActivity activity, LauncherReceiver... receivers) {
        LocalBroadcastManager manager = LocalBroadcastManager.getInstance(activity);
        for (LauncherReceiver receiver : receivers) {
            // A receiver registered here must be removed with this class's unregisterAll, not
            // through the activity.
            manager.registerReceiver(receiver, new IntentFilter(receiver.getActionName()));
        }
    }
}
