package com.quanobex.dailydo.features.app;

import android.content.pm.ResolveInfo;

/**
 * Builds the cache key of a resolved activity.
 */
public class ResolveInfoHelper {

    /**
     * "package/activity", or null when there is no activity info.
     */
    public static String getId(ResolveInfo resolveInfo) {
        if (resolveInfo == null || resolveInfo.activityInfo == null) {
            return null;
        }
        // The same package and activity name always give the same key, e.g. "a.b/a.b.Main".
        return resolveInfo.activityInfo.packageName + "/" + resolveInfo.activityInfo.name;
    }
}
