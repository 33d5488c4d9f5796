package com.quanobex.dailydo.features.appdrawer;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/**
 * Grid layout of the app drawer. The static flags are shared by every drawer: scrolling stops
 * while an icon is long pressed, dragging while the icon popup is open.
 */
public class AppsDrawerLayoutManager extends GridLayoutManager {

    public static boolean scrollEnabled = true;

    public static boolean dragEnabled = true;

    public AppsDrawerLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    @Override
    public boolean canScrollVertically() {
        // Both flags must be true. They are static, so a change affects every drawer until it is
        // reset.
        return scrollEnabled && dragEnabled && super.canScrollVertically();
    }
}
