package com.quanobex.dailydo.views.cluster;

import android.content.Context;
import android.support.design.widget.FloatingActionButton;
import android.util.AttributeSet;

/**
 * Floating action button that takes the exact size its layout gives it instead of the fixed
 * normal or mini size.
 */
public class CustomSizeFloatingActionButton extends FloatingActionButton {
    public CustomSizeFloatingActionButton(Context context) {
        super(context);
    }

    public CustomSizeFloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomSizeFloatingActionButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Wrap-content sizes keep the measured fab size; only exact sizes replace it.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The super call must come first: it measures the fab at its standard size, which the
        // exact size below then replaces.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Both dimensions must be exact; with only one exact, the fab keeps its standard size in
        // both.
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY
                && MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
            setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
        }
    }
}
