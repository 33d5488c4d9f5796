/*
 * A single-column grid layout manager whose smooth scrolls run at a fixed time per inch and which
 * enables predictive item animations. Each smoothScrollToPosition call builds a new scroller aimed
 * at the target and starts it.
 */
package com.quanobex.dailydo.features.agenda;

import android.content.Context;
import android.graphics.PointF;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;

public class AgendaLayoutManager extends GridLayoutManager {

    /**
     * The scroll time per inch. Time per pixel is 50 divided by the screen's dpi, so on a 400 dpi
     * screen each pixel takes 0.125 ms.
     */
    private static final float MILLISECONDS_PER_INCH = 50f;

    private Context mContext;

    public AgendaLayoutManager(Context context) {
        // A span count of 1 makes the grid lay out as a plain vertical list.
        super(context, 1);
        mContext = context;
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {

        LinearSmoothScroller smoothScroller = new LinearSmoothScroller(mContext)
        {
            //This controls the direction in which smoothScroll looks
            //for your view
            @Override
            public PointF computeScrollVectorForPosition(int targetPosition) {
                return AgendaLayoutManager.this.computeScrollVectorForPosition(targetPosition);
            }

            //This returns the milliseconds it takes to
            //scroll one pixel.
            @Override
            protected float calculateSpeedPerPixel
            (DisplayMetrics displayMetrics) {
                return MILLISECONDS_PER_INCH/displayMetrics.densityDpi;
            }
            @Override
            protected void onStop() {
                super.onStop();
            }
        };

        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);
    }

    /**
     * Returning true lets RecyclerView run its predictive layout pass, so added and removed rows
     * animate from and to their real positions.
     */
    @Override
    public boolean supportsPredictiveItemAnimations() {
        return true;
    }

}
