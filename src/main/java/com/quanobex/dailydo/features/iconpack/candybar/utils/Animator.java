/*
 * Fades a view in over 300 ms when mode is View.VISIBLE, and out for any other mode. Fill-after
 * holds the final alpha, while the view's visibility property is left as it was. A null view is
 * ignored.
 */
package com.quanobex.dailydo.features.iconpack.candybar.utils;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

public class Animator {

    public static void fadeView(View v, int mode) {
        Animation animation = null;
        if( v == null ) return;
        if (mode == View.VISIBLE) {
            animation = new AlphaAnimation(0f, 1f);
        } else {
            animation = new AlphaAnimation(1f, 0f);
        }
        animation.setDuration(300);
        animation.setFillAfter(true);
        v.startAnimation(animation);
    }
}
