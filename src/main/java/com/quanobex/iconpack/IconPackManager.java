package com.quanobex.iconpack;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Handler;
import android.os.Looper;

import com.quanobex.iconpack.exceptions.IconPacksNotFoundException;
import com.quanobex.iconpack.exceptions.IconPacksNotLoadedException;
import com.quanobex.iconpack.utils.RoundsExecutor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Finds the installed icon packs (apps answering the ADW or GO launcher theme intents) and keeps
 * them by package name. The App holds one instance.
 */
public class IconPackManager {
    /**
     * Bound to the main looper, so the listener runs on the main thread whatever thread calls
     * loadIconPacks.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Stays null until the first scan finishes. getIconPack uses null to tell "not loaded yet"
     * apart from "no such pack".
     */
    private HashMap<String, IconPack> iconPacks = null;

    private List<ResolveInfo> queryThemeResolveInfos(PackageManager pm) {
        // Packs declaring either the ADW or the GO launcher theme intent are merged. A package
        // declaring both appears twice, and the map keeps one entry.
        List<ResolveInfo> adwThemePacks = pm.queryIntentActivities(new Intent("org.adw.launcher.THEMES"), PackageManager.GET_META_DATA);
        List<ResolveInfo> goThemePacks = pm.queryIntentActivities(new Intent("com.gau.go.launcherex.theme"), PackageManager.GET_META_DATA);
        ArrayList<ResolveInfo> resolveInfos = new ArrayList<>(adwThemePacks);
        resolveInfos.addAll(goThemePacks);
        return resolveInfos;
    }

    /**
     * Scans the installed packs on the calling thread, rebuilding the map from scratch so
     * uninstalled packs disappear.
     */
    public synchronized HashMap<String, IconPack> findIconPacks(Context context) {
        HashMap<String, IconPack> packs = new HashMap<>();
        PackageManager pm = context.getPackageManager();
        List<ResolveInfo> packages = queryThemeResolveInfos(pm);
        for (ResolveInfo info : packages) {
            // The pack is built before its package is looked up, and is dropped below if the
            // lookup fails.
            IconPack pack = new IconPack(context, info.activityInfo.packageName);
            try {
                ApplicationInfo ai = pm.getApplicationInfo(pack.getPackageName(), PackageManager.GET_META_DATA);
                CharSequence label = context.getPackageManager().getApplicationLabel(ai);
                pack.setLabel(label.toString());
                packs.put(pack.getPackageName(), pack);
            } catch (PackageManager.NameNotFoundException exception) {
                // A package removed between the query and this lookup is skipped, and the scan
                // goes on with the rest.
                exception.printStackTrace();
            }
        }
        // A fresh map replaces the old one whole, so a map handed out earlier is not changed by
        // later scans. The getters share this method's lock and wait while a scan runs.
        iconPacks = packs;
        return packs;
    }

    /**
     * Scans in the background; the listener is called on the main thread.
     */
    public void loadIconPacks(final Context context, final Listener listener) {
        RoundsExecutor.execute(new Runnable() {
            @Override
            public void run() {
                findIconPacks(context);
                // Posted only after findIconPacks has set the map, so the listener can call the
                // getters at once.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onIconPacksLoaded();
                    }
                });
            }
        });
    }

    /**
     * Throws rather than returning null, for both an unloaded manager and an unknown package.
     */
    public synchronized IconPack getIconPack(String packageName) {
        if (iconPacks == null) {
            throw new IconPacksNotLoadedException("Icon packs not loaded");
        }
        IconPack pack = iconPacks.get(packageName);
        if (pack == null) {
            throw new IconPacksNotFoundException(packageName + " not found");
        }
        return pack;
    }

    /**
     * The packs found by the last load; throws when there are none, so no empty list is shown.
     */
    public synchronized HashMap<String, IconPack> getInstalledPacks() {
        if (iconPacks == null || iconPacks.isEmpty()) {
            throw new IconPacksNotFoundException("No Icon Packs Found");
        }
        // Non-empty here. The map is the stored one, not a copy.
        return iconPacks;
    }

    public interface Listener {
        void onIconPacksLoaded();
    }
}
