/*
 * Base for the launcher receivers. It holds the activity weakly, so a registered receiver does not
 * keep the activity alive. It also supplies the action name that the register helpers filter on.
 */
package com.quanobex.dailydo.receivers;

import android.content.BroadcastReceiver;

import com.quanobex.dailydo.launcher.MainActivity;

import java.lang.ref.WeakReference;

public abstract class LauncherReceiver extends BroadcastReceiver {

    public abstract String getActionName();

    /**
     * May return null at any time, so each onReceive must check it before use.
     */
    protected final WeakReference<MainActivity> activityRef;

    public LauncherReceiver(MainActivity activity) {
        this.activityRef = new WeakReference<>(activity);
    }
}
