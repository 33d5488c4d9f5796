package com.quanobex.dailydo.views.fastscroll;

import android.content.Context;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * RecyclerView with a fast-scroll thumb and indicator popup, run by its FastScrollDelegate.
 */
public class FastScrollRecyclerView extends RecyclerView {

    private final FastScrollDelegate fastScrollDelegate;

    public FastScrollRecyclerView(Context context) {
        this(context, null);
    }

    public FastScrollRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FastScrollRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        fastScrollDelegate = new FastScrollDelegate(this);
    }

    public FastScrollDelegate getFastScrollDelegate() {
        return fastScrollDelegate;
    }

    /**
     * With false, a running fling and a thumb drag stop and the thumb hides, as wanted before the
     * sheet that holds the list closes; true changes nothing.
     */
    public void setDraggable(boolean draggable) {
        if (!draggable) {
            stopScroll();
            fastScrollDelegate.hide();
        }
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        // dy is 0 for horizontal scrolls and layout callbacks, which leave the thumb as it is.
        if (dy != 0) {
            fastScrollDelegate.awaken();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // The delegate goes first; once it claims the gesture, the RecyclerView's own interception
        // is skipped.
        return fastScrollDelegate.onInterceptTouchEvent(event) || super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A touch the delegate takes never reaches RecyclerView scrolling, so during a drag the
        // list moves only through dragTo.
        return fastScrollDelegate.onTouchEvent(event) || super.onTouchEvent(event);
    }

    @Override
    public void draw(Canvas canvas) {
        // Drawn after super so the thumb and popup sit above the items.
        super.draw(canvas);
        fastScrollDelegate.draw(canvas);
    }
}
