package com.quanobex.dailydo.receivers;

import android.content.Context;
import android.content.Intent;

import com.quanobex.dailydo.launcher.MainActivity;

public abstract class TodoistRefreshReceiver extends LauncherReceiver {

    public TodoistRefreshReceiver(MainActivity activity) {
        super(activity);
    }

    @Override
    public String getActionName() {
        return "com.quanobex.refresh_todoist";
    }

    protected abstract void refresh();

    @Override
    public void onReceive(Context context, Intent intent) {
        // The context and intent are not passed on; subclasses reach the activity through
        // activityRef if they need it.
        refresh();
    }
}
