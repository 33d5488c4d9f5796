/*
 * Restarts the whole launcher process. It finishes the calling activity, then has ProcessPhoenix
 * start a new process that opens MainActivity, with flags that clear any existing task.
 */
package com.quanobex.dailydo.utils.launcher;

import android.content.Intent;

import com.jakewharton.processphoenix.ProcessPhoenix;
import com.quanobex.dailydo.BaseActivity;
import com.quanobex.dailydo.launcher.MainActivity;

public class LauncherRestarter {

    public static void restart(BaseActivity activity){
        activity.finish();
        Intent refresh = new Intent(activity, MainActivity.class);
        refresh.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        ProcessPhoenix.triggerRebirth(activity, refresh);
    }
}
