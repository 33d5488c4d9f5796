/*
 * ViewPager whose swiping can be turned off. While it is off, the pager neither intercepts nor
 * consumes touch events, so they stay with the children or go back to the parent.
 */
package com.quanobex.dailydo.views;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class LockableViewPager extends ViewPager {

    private boolean swipeEnabled = true;

    public LockableViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        // The flag is checked first, so while swiping is off the pager's own drag handling never
        // sees the event.
        return swipeEnabled && super.onInterceptTouchEvent(motionEvent);
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        return swipeEnabled && super.onTouchEvent(motionEvent);
    }

    public void setSwipeEnabled(boolean swipeEnabled) {
        this.swipeEnabled = swipeEnabled;
    }

}
