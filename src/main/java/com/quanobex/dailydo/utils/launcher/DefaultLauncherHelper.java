package com.quanobex.dailydo.utils.launcher;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.quanobex.dailydo.launcher.FakeLauncherActivity;

/**
 * Checks and asks for Dailydo as the default home app.
 */
public class DefaultLauncherHelper {

    private static Intent homeIntent() {
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
    }

    /**
     * True when the HOME intent resolves to this app without asking; false when another launcher
     * is the default or no default is set (the chooser would show).
     */
    public static boolean isDefaultLauncher(Context context) {
        // With no default set, the resolved activity is the system chooser, so the package
        // comparison yields false.
        ResolveInfo info = context.getPackageManager().resolveActivity(homeIntent(), PackageManager.MATCH_DEFAULT_ONLY);
        return info != null && info.activityInfo != null
                && context.getPackageName().equals(info.activityInfo.packageName);
    }

    /**
     * Enabling FakeLauncherActivity (a second HOME activity) makes the system forget the current
     * default, so the HOME intent started next brings up the launcher chooser; the fake one is
     * disabled again right after.
     */
    public static void requestDefaultLauncher(Context context) {
        PackageManager pm = context.getPackageManager();
        ComponentName fakeLauncher = new ComponentName(context, FakeLauncherActivity.class);

        // DONT_KILL_APP keeps this process running while its component state changes.
        pm.setComponentEnabledSetting(fakeLauncher, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
        // NEW_TASK is required when context is not an Activity.
        context.startActivity(homeIntent().addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        // The HOME intent has to be started while the fake activity is enabled, so this order must
        // stay; disabling it leaves only real home activities.
        pm.setComponentEnabledSetting(fakeLauncher, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
    }
}
