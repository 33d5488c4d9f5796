/*
 * Finds installed apps that declare activities for two launcher theme intent actions and caches
 * them as IconPack objects keyed by package name, each labelled with its app label. A process-wide
 * instance built on the application context holds the cache, and getIconPacks rebuilds it only on
 * first use or when forced.
 */
package com.quanobex.dailydo.features.iconpack;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class IconPackManager {
    private static IconPackManager instance;
    private Context context;
    /**
     * Null means not loaded yet; getIconPacks fills it on first call.
     */
    private HashMap<String, IconPack> iconPacks = null;

    public IconPackManager(Context context) {
        this.context = context;
    }

    public static IconPackManager getInstance(Context context) {
        if (instance == null) {
            // Keeps the application context, since this instance lives for the whole process.
            instance = new IconPackManager(context.getApplicationContext());
        }
        return instance;
    }

    private List<ResolveInfo> queryThemeResolveInfos(PackageManager pm) {
        List<ResolveInfo> adwThemePacks = pm.queryIntentActivities(new Intent("org.adw.launcher.THEMES"), PackageManager.GET_META_DATA);
        List<ResolveInfo> goThemePacks = pm.queryIntentActivities(new Intent("com.gau.go.launcherex.theme"), PackageManager.GET_META_DATA);
        // ADW matches come first; a package answering both actions appears twice.
        ArrayList<ResolveInfo> resolveInfos = new ArrayList<>(adwThemePacks);
        resolveInfos.addAll(goThemePacks);
        return resolveInfos;
    }

    public HashMap<String, IconPack> getIconPacks(boolean forceReload) {
        if (iconPacks == null || forceReload) {
            // A reload builds a new map, so maps returned earlier keep their old contents.
            iconPacks = new HashMap<>();
            PackageManager pm = context.getPackageManager();
            List<ResolveInfo> packages = queryThemeResolveInfos(pm);
            for (ResolveInfo info : packages) {
                IconPack pack = new IconPack(context, info.activityInfo.packageName);
                try {
                    ApplicationInfo ai = pm.getApplicationInfo(pack.packageName, PackageManager.GET_META_DATA);
                    CharSequence label = context.getPackageManager().getApplicationLabel(ai);
                    pack.setLabel(label.toString());
                    // Keyed by package name, so duplicate packages collapse into one entry.
                    iconPacks.put(pack.packageName, pack);
                } catch (PackageManager.NameNotFoundException exception) {
                    exception.printStackTrace();
                }
            }
        }
        return iconPacks;
    }
}
