/*
 * Broadcast receiver that ignores the intent's contents and rebuilds the app list on every
 * broadcast it gets. After the apps cache finishes loading, it refreshes that cache and clears the
 * icon cache. It then sends the local "com.quanobex.refresh_drawer" broadcast so the drawer
 * updates.
 */
package com.quanobex.dailydo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.quanobex.dailydo.features.app.AppsCache;
import com.quanobex.dailydo.features.app.IconCache;

public class InstallReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(final Context context, Intent intent) {

        // context is final so the asynchronous callback can use it after onReceive returns.
        AppsCache.getInstance(context).load(context, new AppsCache.OnAppsLoadedListener() {
            @Override
            public void onAppsLoaded() {
                AppsCache.getInstance(context).refresh();
                // Cached icons are cleared after the reload, so icons are fetched again for the
                // updated app list.
                IconCache.getInstance(context).clear();

                //now tell the drawer to refresh itself
                LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("com.quanobex.refresh_drawer"));

            }
        });
    }
}
