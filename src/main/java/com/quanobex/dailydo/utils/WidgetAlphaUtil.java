/*
 * Fades a view by an alpha value and can scale it along with the alpha. Once alpha is zero or
 * below, the view is made invisible.
 */
package com.quanobex.dailydo.utils;

import android.view.View;

public class WidgetAlphaUtil {

    public static void applyAlpha(View view, float alpha, boolean scale) {
        if (alpha > 0f) {
            view.setVisibility(View.VISIBLE);
            if (scale) {
                // Scale runs 0.3 ahead of alpha and is capped at 1. Alpha 0.5 gives scale 0.8;
                // alpha 0.8 gives 1.1, which is capped to 1. Alpha above 1 resets both alpha and
                // scale to 1 below.
                float scaleF = alpha + 0.3f;
                if (scaleF > 1f) scaleF = 1f;
                view.setScaleX(scaleF);
                view.setScaleY(scaleF);
            }
            if (alpha <= 1f) {
                view.setAlpha(alpha);

            } else {
                view.setAlpha(1f);
                if (scale) {
                    view.setScaleX(1f);
                    view.setScaleY(1f);
                }
            }

        } else {
            view.setAlpha(0f);
            view.setVisibility(View.INVISIBLE);
        }

    }
}
