/*
 * Lays the agenda out as a single-column grid and replaces smooth scrolling with a scroller whose
 * speed is fixed relative to screen density. Predictive item animations are switched on so row
 * changes can animate.
 */
package com.quanobex.dailydo.features.agenda.recycler;

import android.content.Context;
import android.graphics.PointF;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;

public class AgendaLayoutManager extends GridLayoutManager {

    /**
     * Kept to build the smooth scroller on each request.
     */
    private Context context;

    public AgendaLayoutManager(Context context) {
        super(context, 1);
        this.context = context;
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {

        LinearSmoothScroller smoothScroller = new LinearSmoothScroller(context) {

            // Fixed scroll speed relative to the screen density
            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                // The value is milliseconds per pixel: at 480 dpi a pixel takes about 0.104 ms, so
                // 1000 pixels take about 104 ms.
                return 50f / displayMetrics.densityDpi;
            }

            @Override
            protected void onStop() {
                super.onStop();
            }

            @Override
            public PointF computeScrollVectorForPosition(int targetPosition) {
                // The direction comes from this layout manager, which knows its orientation.
                return AgendaLayoutManager.this.computeScrollVectorForPosition(targetPosition);
            }
        };

        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);
    }

    @Override
    public boolean supportsPredictiveItemAnimations() {
        return true;
    }
}
