package com.quanobex.dailydo.utils.android;

import android.content.Context;

/**
 * Converts density-independent pixels to screen pixels with the display metrics of the context.
 */
public class PixelCalc {

    /**
     * Rounded to whole pixels: 25 dp on a density 2.0 screen gives 50.
     */
    public static int dpToPx(float dp, Context context) {
        // Math.round sends halves up: 1.25 dp at density 2.0 is 2.5 px and becomes 3.
        return Math.round(convertDpToPixel(dp, context));
    }

    /**
     * The exact value, not rounded: 2.5 dp on a density 1.5 screen gives 3.75.
     */
    public static float convertDpToPixel(float dp, Context context) {
        return dp * context.getResources().getDisplayMetrics().density;
    }
}
