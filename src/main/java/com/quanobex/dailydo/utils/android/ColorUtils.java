package com.quanobex.dailydo.utils.android;

import android.content.Context;
import android.support.v4.content.ContextCompat;

/**
 * Reads colours from resources in the context's theme.
 */
public class ColorUtils {

    /**
     * ContextCompat covers API levels without Context.getColor; an unknown id throws.
     */
    public static int getColor(Context context, int colorResId) {
        return ContextCompat.getColor(context, colorResId);
    }
}
