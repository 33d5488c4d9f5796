package com.quanobex.dailydo.features.app;

import android.content.Context;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;

import com.google.common.cache.Cache;
import com.google.common.cache.CacheBuilder;

/**
 * Process-wide icon cache keyed by ResolveInfoHelper.getId. It is built with no size limit, so
 * entries stay until clear runs.
 */
public class IconCache {

    private Cache<String, Drawable> drawableCache;
    private static IconCache instance;

    public static IconCache getInstance(Context context) {
        if (instance == null) {
            instance = new IconCache(context.getApplicationContext());
        }
        return instance;
    }

    public IconCache(Context context) {}

    private void ensureCache() {
        if (drawableCache == null) {
            drawableCache = CacheBuilder.newBuilder().build();
        }
    }

    public Drawable getIcon(final ResolveInfo resolveInfo) {
        ensureCache();

        final String resolveInfoId = ResolveInfoHelper.getId(resolveInfo);
        // A null id is treated as a cache miss.
        if (resolveInfoId != null && drawableCache != null) {
            return drawableCache.getIfPresent(resolveInfoId);
        }
        return null;
    }

    public void clear() {
        ensureCache();
        drawableCache.a();
    }

    public void putIcon(final ResolveInfo resolveInfo, final Drawable drawable) {
        ensureCache();
        final String resolveInfoId = ResolveInfoHelper.getId(resolveInfo);
        drawableCache.put(resolveInfoId, drawable);
    }
}
