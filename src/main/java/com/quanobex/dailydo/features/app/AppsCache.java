/*
 * Loads and holds the sorted list of launcher activities shown in the app drawer, plus a cache of
 * their display labels. load runs loadApps through RoundsExecutor. loadApps queries every
 * ACTION_MAIN / CATEGORY_LAUNCHER activity into allApps, drops those recorded as HiddenShortcut
 * rows in Realm, and sorts by display name. The result is copied into loadedApps and the listener
 * is posted on the handler. A loading flag makes overlapping loads wait; reload clears the labels,
 * loads again and broadcasts a drawer refresh.
 */
package com.quanobex.dailydo.features.app;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.google.common.cache.Cache;
import com.google.common.cache.CacheBuilder;
import com.quanobex.dailydo.exceptions.ExceptionHandler;
import com.quanobex.dailydo.exceptions.TooManyApsException;
import com.quanobex.dailydo.models.CustomIcon;
import com.quanobex.dailydo.models.HiddenShortcut;
import com.quanobex.iconpack.utils.RoundsExecutor;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

public class AppsCache {

    private final Context context;
    /**
     * Created with the instance, so listener callbacks from load run on the looper of the thread
     * that built it.
     */
    private final Handler handler = new Handler();

    /**
     * allApps is scratch space for one load and is cleared after copying; loadedApps is the list
     * callers read.
     */
    private ArrayList<ResolveInfo> allApps;
    private ArrayList<ResolveInfo> loadedApps;

    private Cache<String, String> labelCache;
    private static AppsCache instance;
    /**
     * True from the start of a load until its listener has run on the handler; other loads wait on
     * it in 100 ms steps.
     */
    private boolean loading;

    public static AppsCache getInstance(Context context) {
        if (instance == null) {
            instance = new AppsCache(context);
        }
        return instance;
    }

    public AppsCache(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Any failed step sets retryLoad, and the whole load repeats with retries + 1 while retries is
     * below 3, so a call starting at 0 runs at most four times. After the last try, allApps keeps
     * whatever that try produced.
     */
    private void loadApps(PackageManager packageManager, int retries) {

        boolean retryLoad = false;

        final Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
        mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);

        try {
            // On failure the list is left empty, so the hide and sort steps still run on it.
            allApps = new ArrayList<>(packageManager.queryIntentActivities(mainIntent, 0));
        } catch (Exception e) {
            allApps = new ArrayList<>();
            retryLoad = true;
            ExceptionHandler.report(new TooManyApsException("Too Many Apps", e));
        }

        initLabelCache();

        try {
            removeHiddenApps();
        } catch (Exception e) {
            ExceptionHandler.report(e);
            retryLoad = true;
        }

        try {
            synchronized (allApps) {
                Collections.sort(allApps, new ResolveInfo.DisplayNameComparator(packageManager));
            }
        } catch (ArrayIndexOutOfBoundsException e) {
            ExceptionHandler.report(e);
            retryLoad = true;
        } catch (NullPointerException e) {
            ExceptionHandler.report(e);
            retryLoad = true;
        } catch (IllegalArgumentException e) {
            ExceptionHandler.report(e);
            retryLoad = true;
        }

        if (retryLoad) {
            if (retries < 3) {
                this.loadApps(packageManager, retries + 1);
            }
        }
    }

    /**
     * An app is removed only when a hidden row matches both its package and its activity name.
     * After a removal the index steps back so the item that shifted into its place is checked
     * next; removing index 2 of 5 leaves 4 items, and a returns to 2.
     */
    private void removeHiddenApps() {
        Realm realm = Realm.getDefaultInstance();

        RealmResults<HiddenShortcut> hiddenShortcuts =
                realm.where(HiddenShortcut.class)
                    .findAll();


        // The package set lets apps with no hidden rows skip the inner scan over every hidden
        // shortcut.
        final HashSet<String> packages = new HashSet<>();
        for (int i = 0; i < hiddenShortcuts.size(); i++) {
            packages.add(hiddenShortcuts.get(i).getPackageName());
        }

        int originalAppsSize = allApps.size();

        for (int a = 0; a < originalAppsSize; a++) {
            final ResolveInfo info = allApps.get(a);

            //This is an optimization. We don't need to eat CPU cycles to hide it from the list
            //if we did not even find this package in the hidden shortcuts list.
            if (packages.contains(info.activityInfo.packageName)) {
                for (int hidden = 0; hidden < hiddenShortcuts.size(); hidden++) {
                    final HiddenShortcut hiddenShortcut = hiddenShortcuts.get(hidden);
                    if (hiddenShortcut.getPackageName().contentEquals(info.activityInfo.packageName)) {
                        if (hiddenShortcut.getClassName().contentEquals(info.activityInfo.name)) {
                            allApps.remove(a);
                            allApps.trimToSize();
                            originalAppsSize = allApps.size();
                            a--;
                        }
                    }
                }
            }
        }
        realm.close();
    }

    private void initLabelCache() {
        if (labelCache == null) {
            labelCache = com.google.common.cache.CacheBuilder.newBuilder().build();
        }
    }


    /**
     * Looks in this order: the cached label, then the custom title of a matching CustomIcon row,
     * then the app's own label from PackageManager. The result is stored in the cache under
     * ResolveInfoHelper.getId.
     */
    public String getLabel(PackageManager pm, final ResolveInfo resolveInfo) {

        initLabelCache();

        String label = labelCache.getIfPresent(resolveInfo.activityInfo.packageName);

        if (label == null) {

            Realm realm = Realm.getDefaultInstance();

            final CustomIcon customIcon =
                    realm.where(CustomIcon.class)
                            .equalTo("packageName", resolveInfo.activityInfo.packageName)
                            .equalTo("activityName", resolveInfo.activityInfo.name)
                            .findFirst();

            // When a CustomIcon row matches both package and activity, its icon path field (where
            // EditIconTranslucentActivity stores the edited title) is used in place of the app's
            // own label.
            label = customIcon != null ? customIcon.getIconPath() : null;
            realm.close();

            if (label == null) {
                label = resolveInfo.loadLabel(pm).toString();
            }

            labelCache.put(ResolveInfoHelper.getId(resolveInfo), label);
        }

        return label;
    }

    /**
     * Before the first load finishes this returns a new empty list; afterwards it returns the
     * loadedApps list itself.
     */
    public List<ResolveInfo> getLoadedApps() {
        return loadedApps == null ? new ArrayList<>() : loadedApps;
    }

    /**
     * The PackageManager is taken from the caller's context on the calling thread, before the work
     * is handed to RoundsExecutor.
     */
    public void load(final Context context, final OnAppsLoadedListener listener) {
        synchronized (this) {

            PackageManager pm = context.getPackageManager();

            RoundsExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    // Waits for any running load to finish its listener callback before starting.
                    while (loading) {
                        try {
                            Thread.sleep(100);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }

                    loading = true;

                    long start = System.currentTimeMillis();

                    loadApps(pm, 0);
                    // Copies before clearing, so callers hold a list that the next load's scratch
                    // work does not touch.
                    loadedApps = new ArrayList<>(allApps);
                    allApps.clear();

                    long total = System.currentTimeMillis() - start;
                    Answers.getInstance().logCustom(new CustomEvent("Apps Loading")
                            .putCustomAttribute("total in ms", total));

                    if (handler != null) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (listener != null) {
                                    listener.onAppsLoaded();
                                }
                                // loading is reset only after the listener runs, so a load waiting
                                // behind this one starts after the callback.
                                loading = false;
                            }
                        });
                    }
                }
            });
        }
    }

    /**
     * Drops only the cached labels; the app list stays until the next load.
     */
    public void refresh() {
        initLabelCache();
        labelCache.invalidateAll();
    }

    /**
     * Drops the labels and loads the apps again, then asks the drawer to redraw.
     */
    public void reload() {
        refresh();
        load(context, new OnAppsLoadedListener() {
            @Override
            public void onAppsLoaded() {
                LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("com.quanobex.refresh_drawer"));
            }
        });
    }

    /**
     * Called on the handler's thread after loadedApps has been replaced.
     */
    public interface OnAppsLoadedListener {
        void onAppsLoaded();
    }
}
