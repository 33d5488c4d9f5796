/*
 * Looks up a drawable's resource id by name in a given package. It returns 0 when the name is not
 * found and -1 if the lookup throws.
 */
package com.quanobex.dailydo.features.iconpack.candybar.utils;

import android.content.res.Resources;

public class DrawableHelper {

    public static int getDrawableId(Resources res, String drawName, String packName) {
        int resId = -1;
        try {
            resId = res.getIdentifier(drawName, "drawable", packName);
        } catch (Exception e) {
            // ignore
        }

        return resId;
    }
}
