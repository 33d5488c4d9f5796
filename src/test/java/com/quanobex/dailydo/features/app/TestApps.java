/*
 * Sets up fake apps in Robolectric's shadow package manager and drives AppsCache for tests.
 * install registers a package with one exported activity and its intent filters, and returns that
 * activity's component. load asks the shared AppsCache instance to load, then alternates sleeping
 * and idling the main looper until the load listener has run, and returns the cached list. label
 * reads a label through that same instance.
 */
package com.quanobex.dailydo.features.app;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Looper;

import java.util.List;

/**
 * Test helper: installs apps into Robolectric's package manager and waits for AppsCache loads.
 */
public class TestApps {

    /**
     * Installs a package with one activity labelled label, answering MAIN/LAUNCHER plus the
     * given extra actions (e.g. ACTION_DIAL), and returns its component.
     */
    public static ComponentName install(Context context, String packageName, String label, String... actions) {
        // The label is set as nonLocalizedLabel on both the application and the activity, so label
        // lookups return it directly without a string resource.
        ApplicationInfo app = new ApplicationInfo();
        app.packageName = packageName;
        app.nonLocalizedLabel = label;
        ActivityInfo activity = new ActivityInfo();
        activity.packageName = packageName;
        activity.name = packageName + ".MainActivity";
        activity.nonLocalizedLabel = label;
        activity.applicationInfo = app;
        // Exported so that intents from other packages can resolve to this activity.
        activity.exported = true;
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = app;
        shadowOf(context.getPackageManager()).installPackage(info);
        shadowOf(context.getPackageManager()).addOrUpdateActivity(activity);

        // Uses the same class name as the registered activity, so the filters added below attach
        // to it.
        ComponentName component = new ComponentName(packageName, activity.name);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(context.getPackageManager()).addIntentFilterForActivity(component, launcher);
        // Each extra action gets its own filter with CATEGORY_DEFAULT, the category implicit
        // activity intents carry; with no extra actions only the launcher filter exists.
        for (String action : actions) {
            IntentFilter filter = new IntentFilter(action);
            filter.addCategory(Intent.CATEGORY_DEFAULT);
            shadowOf(context.getPackageManager()).addIntentFilterForActivity(component, filter);
        }
        return component;
    }

    /**
     * Runs AppsCache.load and waits (at most 5 s) for its listener on the main looper.
     */
    public static List<ResolveInfo> load(Context context) throws InterruptedException {
        // A one-element array, because the anonymous listener can only capture an effectively
        // final local yet must still set the flag.
        final boolean[] done = {false};
        AppsCache.getInstance(context).load(context, new AppsCache.OnAppsLoadedListener() {
            @Override
            public void onAppsLoaded() {
                done[0] = true;
            }
        });
        // Up to 250 rounds of 20 ms, about 5 s: the sleep lets the loading work progress, and
        // idle() runs whatever has been posted to the main looper, including the listener.
        for (int i = 0; i < 250 && !done[0]; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        if (!done[0]) {
            throw new AssertionError("apps did not load");
        }
        return AppsCache.getInstance(context).getLoadedApps();
    }

    public static String label(Context context, ResolveInfo info) {
        PackageManager pm = context.getPackageManager();
        return AppsCache.getInstance(context).getLabel(pm, info);
    }
}
