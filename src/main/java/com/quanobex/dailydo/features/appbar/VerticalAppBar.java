/*
 * Vertical pager that hosts the AppBarAdapter pages. onResume creates the adapter only when none
 * is set yet, starting on page 0, and then installs a page transformer. Under that transformer,
 * the page moving out upward stays at full size and opacity, while the page coming in from below
 * fades and shrinks toward MIN_SCALE. Pages more than one page away are fully transparent.
 */
package com.quanobex.dailydo.features.appbar;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import com.quanobex.dailydo.launcher.MainActivity;

import fr.castorflex.android.verticalviewpager.VerticalViewPager;

public class VerticalAppBar extends VerticalViewPager {


    /**
     * The smallest scale of the incoming page, reached at position 1.
     */
    private static final float MIN_SCALE = 0.75f;

    public VerticalAppBar(Context context) {
        super(context);
    }

    public VerticalAppBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void onResume(MainActivity mainActivity) {
        onRefreshAdapter(mainActivity);
        // A new transformer is installed on every onResume. Passing false keeps the normal child
        // drawing order.
        setPageTransformer(false, new ViewPager.PageTransformer() {
            @Override
            public void transformPage(View view, float position) {
                view.getWidth();

                if (position < -1) { // [-Infinity,-1)
                    // This page is way off-screen to the top.
                    view.setAlpha(0);

                } else if (position <= 0) { // [-1,0]
                    // This page is moving out to the top.
                    view.setAlpha(1);
                    view.setTranslationY(0);
                    view.setScaleX(1);
                    view.setScaleY(1);

                } else if (position <= 1) { // (0,1]
                    // Alpha falls to zero at position 0.5. At 0.25, alpha is 0.5 and the scale is
                    // 0.75 + 0.25 × 0.75 = 0.9375.
                    view.setAlpha(1-2*position);
                    // Scale the page down (between MIN_SCALE and 1)
                    float scaleFactor = MIN_SCALE
                            + (1 - MIN_SCALE) * (1 - Math.abs(position));
                    view.setScaleX(scaleFactor);
                    view.setScaleY(scaleFactor);

                } else { // (1,+Infinity]
                    // This page is way off-screen to the bottom.
                    view.setAlpha(0);
                }
            }
        });
    }

    public void onRefreshAdapter(MainActivity mainActivity) {
        // Creates the adapter only when none is set, so repeated resumes keep the same adapter and
        // its pages.
        if (getAdapter() == null) onInitAdapter(mainActivity);
        else onUpdateAdapter(mainActivity);
    }

    private void onUpdateAdapter(MainActivity mainActivity) {

    }

    private void onInitAdapter(MainActivity mainActivity) {
        setAdapter(new AppBarAdapter(mainActivity));
        // Passing false jumps to page 0 without a scroll animation.
        setCurrentItem(0, false);

    }



}
