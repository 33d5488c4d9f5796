/*
 * Registers and unregisters launcher receivers with the activity's system broadcast registry, each
 * under a filter for its one action name. Unregistering skips null entries and survives receivers
 * that were never registered, so teardown can pass every receiver.
 */
package com.quanobex.dailydo.receivers;

import android.content.IntentFilter;

import com.quanobex.dailydo.BaseActivity;
import com.quanobex.dailydo.exceptions.ExceptionHandler;

public class BroadcastHelper {

    public static void unregisterAll(BaseActivity activity, LauncherReceiver... receivers) {
        for (LauncherReceiver receiver : receivers) {
            if (receiver != null) {
                try {
                    activity.unregisterReceiver(receiver);
                }
                catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }
                catch (Exception e) {
                    ExceptionHandler.report(e);
                }
            }
        }
    }

    public static void registerAll(BaseActivity activity, LauncherReceiver... receivers) {
        for (LauncherReceiver receiver : receivers) {
            activity.registerReceiver(receiver, new IntentFilter(receiver.getActionName()));
        }
    }
}
