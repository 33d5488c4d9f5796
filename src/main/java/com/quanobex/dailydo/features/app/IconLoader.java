package com.quanobex.dailydo.features.app;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.os.Handler;

import com.quanobex.dailydo.exceptions.ExceptionHandler;
import com.quanobex.iconpack.utils.RoundsExecutor;

/**
 * Loads app icons from the PackageManager. The resolve-info variant loads in the background,
 * stores the icon in IconCache and tells the listener on the given handler's thread.
 */
public class IconLoader {

    public static void loadIcon(final Context context, final Handler handler, final ResolveInfo resolveInfo,
                                final PackageManager pm, final IconListener listener) {
        // Icon loading runs on RoundsExecutor, not on the caller's thread.
        RoundsExecutor.execute(new Runnable() {
            @Override
            public void run() {
                Drawable icon = null;
                // Any exception is reported and treated as a missing icon, so exactly one listener
                // callback is posted.
                try {
                    icon = IconCache.getInstance(context).loadIcon(context, resolveInfo, pm);
                } catch (Exception e) {
                    ExceptionHandler.report(e);
                }
                final boolean loaded = icon != null;
                if (loaded) {
                    // Only a non-null icon is cached. Failures are not, so a later call tries
                    // again.
                    IconCache.getInstance(context).putIcon(resolveInfo, icon);
                }
                // Posted after the icon is in the cache, so onIconLoaded can read it from
                // IconCache on the handler's thread.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (loaded) {
                            listener.onIconLoaded();
                        } else {
                            listener.onIconFailed();
                        }
                    }
                });
            }
        });
    }

    /**
     * Loads the icon on the calling thread.
     */
    public static Drawable loadIcon(Context context, ApplicationInfo applicationInfo, PackageManager pm) {
        return applicationInfo.loadIcon(pm);
    }

    /**
     * Loads the icon on the calling thread, from the cache when it holds one.
     */
    public static Drawable loadIcon(Context context, ResolveInfo resolveInfo, PackageManager pm) {
        Drawable icon = IconCache.getInstance(context).getIcon(resolveInfo);
        // On a cache miss the PackageManager result is returned without being stored.
        return icon != null ? icon : resolveInfo.loadIcon(pm);
    }

    public interface IconListener {
        void onIconLoaded();

        void onIconFailed();
    }
}
