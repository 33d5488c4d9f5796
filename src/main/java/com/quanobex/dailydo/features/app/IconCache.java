/*
 * Holds app icon drawables in memory, keyed by ResolveInfoHelper.getId, and can load an icon from
 * its sources on demand. getIcon only reads the cache and putIcon only writes it. loadIcon never
 * touches the cache, so a caller that wants the result cached stores it with putIcon. getInstance
 * keeps one shared instance.
 */
package com.quanobex.dailydo.features.app;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import com.google.common.cache.Cache;
import com.google.common.cache.CacheBuilder;
import com.quanobex.dailydo.App;
import com.quanobex.dailydo.exceptions.ExceptionHandler;
import com.quanobex.dailydo.features.iconpack.candybar.utils.DrawableHelper;
import com.quanobex.dailydo.models.CustomIcon;
import com.quanobex.dailydo.settings.LauncherSettings;
import com.quanobex.iconpack.IconPackManager;
import com.quanobex.iconpack.exceptions.IconPacksNotLoadedException;

import io.realm.Realm;

public class IconCache {

    private Cache<String, Drawable> drawableCache;
    private static IconCache instance;

    public static IconCache getInstance(Context context) {
        if (instance == null) {
            instance = new IconCache(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * The context is not kept; the constructor does nothing.
     */
    public IconCache(Context context) {}

    private void ensureCache() {
        if (drawableCache == null) {
            drawableCache = CacheBuilder.newBuilder().build();
        }
    }

    /**
     * Returns null on a cache miss or when getId gives null; AppIconView then falls back to
     * IconLoader.
     */
    public Drawable getIcon(final ResolveInfo resolveInfo) {
        ensureCache();

        final String resolveInfoId = ResolveInfoHelper.getId(resolveInfo);
        if (resolveInfoId != null && drawableCache != null) {
            return drawableCache.getIfPresent(resolveInfoId);
        }
        return null;
    }

    public void clear() {
        ensureCache();
        drawableCache.invalidateAll();
    }

    /**
     * Loads an app's icon on the calling thread: the custom icon chosen for it, else the applied
     * icon pack's icon from its app filter, else the app's own icon.
     */
    public Drawable loadIcon(Context context, ResolveInfo resolveInfo, PackageManager pm) {
        ActivityInfo info = resolveInfo.activityInfo;
        Realm realm = Realm.getDefaultInstance();
        CustomIcon customIcon = realm.where(CustomIcon.class)
                .equalTo("packageName", info.packageName)
                .equalTo("activityName", info.name)
                .findFirst();
        // EditIconTranslucentActivity stores the pack as the label and the drawable as the short
        // label.
        String drawable = customIcon != null ? customIcon.getShortLabel() : null;
        // The custom icon's pack is used only together with a custom drawable name; otherwise the
        // theme's icon pack applies, and it may be null.
        String pack = drawable != null ? customIcon.getLabel() : LauncherSettings.Theme.getIconPack();
        realm.close();
        Drawable icon = null;
        try {
            if (drawable != null) {
                // The drawable is looked up by name in the pack application's own resources.
                Resources res = pm.getResourcesForApplication(pack);
                icon = res.getDrawable(DrawableHelper.getDrawableId(res, drawable, pack), null);
            } else if (pack != null) {
                IconPackManager manager = App.get(context).getIconPackManager();
                try {
                    manager.getIconPack(pack);
                } catch (IconPacksNotLoadedException e) {
                    // Icons can load before MainActivity's first pack scan finishes.
                    manager.findIconPacks(context);
                }
                // This second getIconPack runs whether or not the first threw, after findIconPacks
                // has scanned again.
                icon = manager.getIconPack(pack).loadIcon(LauncherSettings.Theme.getAppFilterName(),
                        new ComponentName(info.packageName, info.name));
            }
        } catch (Exception e) {
            // Any failure is only reported; the app's own icon from PackageManager is then
            // returned, as it is whenever no pack or custom icon was found.
            ExceptionHandler.report(e);
        }
        return icon != null ? icon : resolveInfo.loadIcon(pm);
    }

    /**
     * Overwrites any drawable already stored under the same id.
     */
    public void putIcon(final ResolveInfo resolveInfo, final Drawable drawable) {
        ensureCache();
        final String resolveInfoId = ResolveInfoHelper.getId(resolveInfo);
        drawableCache.put(resolveInfoId, drawable);
    }
}
