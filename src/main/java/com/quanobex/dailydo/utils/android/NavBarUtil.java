package com.quanobex.dailydo.utils.android;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

/**
 * Tells whether the screen shows an on-screen navigation bar, so bottom views can be lifted above
 * it.
 */
public class NavBarUtil {

    /**
     * The bar takes part of the real display, so the size left to apps is smaller than the real
     * size on one side when it is present.
     */
    public static boolean hasNavigationBar(Context context, WindowManager windowManager) {
        Display display = windowManager.getDefaultDisplay();

        DisplayMetrics realMetrics = new DisplayMetrics();
        // Real metrics cover the whole display, system decorations included.
        display.getRealMetrics(realMetrics);

        DisplayMetrics displayMetrics = new DisplayMetrics();
        display.getMetrics(displayMetrics);

        // The width is checked too because in landscape the bar can sit at the side, shrinking the
        // width instead of the height.
        return realMetrics.heightPixels - displayMetrics.heightPixels > 0
                || realMetrics.widthPixels - displayMetrics.widthPixels > 0;
    }
}
