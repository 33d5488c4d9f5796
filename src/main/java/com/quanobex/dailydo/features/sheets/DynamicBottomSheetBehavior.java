/*
 * A bottom sheet behaviour with a switch that ignores user touches. Every touch and nested-scroll
 * entry point checks allowUserDragging first. from() fetches the instance attached to a view, and
 * setAllowUserDragging flips the switch. The rest of BottomSheetBehavior, such as state changes
 * made from code, is untouched.
 */
package com.quanobex.dailydo.features.sheets;

import android.content.Context;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.CoordinatorLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * Bottom sheet behaviour whose dragging by the user can be turned off; the sheet still moves
 * when its state is set from code.
 */
public class DynamicBottomSheetBehavior<V extends View> extends BottomSheetBehavior<V> {

    /**
     * Starts true, so a new sheet drags like a plain BottomSheetBehavior.
     */
    private boolean allowUserDragging = true;

    public DynamicBottomSheetBehavior() {
        super();
    }

    /**
     * The constructor used when the behaviour is declared on a view in XML.
     */
    public DynamicBottomSheetBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The behaviour the layout gave the view; it must be a child of a CoordinatorLayout with this
     * behaviour set.
     */
    @SuppressWarnings("unchecked")
    public static <V extends View> DynamicBottomSheetBehavior<V> from(V view) {
        // The behaviour sits in the view's CoordinatorLayout params, so a view under any other
        // parent fails the first check.
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (!(params instanceof CoordinatorLayout.LayoutParams)) {
            throw new IllegalArgumentException("The view is not a child of CoordinatorLayout");
        }
        CoordinatorLayout.Behavior behavior = ((CoordinatorLayout.LayoutParams) params).getBehavior();
        // A view using plain BottomSheetBehavior fails this check.
        if (!(behavior instanceof DynamicBottomSheetBehavior)) {
            throw new IllegalArgumentException("The view is not associated with DynamicBottomSheetBehavior");
        }
        // The unchecked cast only restores the view type V, which is lost at runtime.
        return (DynamicBottomSheetBehavior<V>) behavior;
    }

    public void setAllowUserDragging(boolean allowUserDragging) {
        this.allowUserDragging = allowUserDragging;
    }

    @Override
    public boolean onInterceptTouchEvent(CoordinatorLayout parent, V child, MotionEvent event) {
        // With dragging off, the && short-circuits, so the base class never sees the event and the
        // touch passes on to the sheet's children.
        return allowUserDragging && super.onInterceptTouchEvent(parent, child, event);
    }

    @Override
    public boolean onTouchEvent(CoordinatorLayout parent, V child, MotionEvent event) {
        // Returning false here stops the sheet from tracking a drag gesture.
        return allowUserDragging && super.onTouchEvent(parent, child, event);
    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, V child, View directTargetChild, View target, int nestedScrollAxes) {
        // With dragging off, a scrolling child inside the sheet no longer pulls the sheet along.
        // The child still scrolls on its own.
        return allowUserDragging && super.onStartNestedScroll(coordinatorLayout, child, directTargetChild, target, nestedScrollAxes);
    }
}
