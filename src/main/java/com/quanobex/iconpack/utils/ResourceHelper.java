/*
 * Looks up a drawable resource id by name within a package, returning -1 only if getIdentifier
 * throws; an unmatched name yields getIdentifier's own 0.
 */
package com.quanobex.iconpack.utils;

import android.content.res.Resources;

public class ResourceHelper {

    public static int getDrawableId(Resources resources, String drawable, String packageName) {
        int id = -1;

        try {
            id = resources.getIdentifier(drawable, "drawable", packageName);
        } catch (Exception ignore) {
        }

        return id;
    }

}
