/*
 * An image view whose height follows its width at a ratio set in XML through widthRatio and
 * heightRatio, which default to 16:9.
 */
package com.quanobex.dailydo.features.iconpack.candybar.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.quanobex.dailydo.R;

public class HeaderView extends AppCompatImageView {

    private int ratioWidth;
    private int ratioHeight;

    public HeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.HeaderView);
        try {
            ratioWidth = a.getInteger(R.styleable.HeaderView_widthRatio, 16);
            ratioHeight = a.getInteger(R.styleable.HeaderView_heightRatio, 9);
        } finally {
            a.recycle();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // The division is integer division, so the width is first cut to whole ratio units. At
        // width 1080 and 16:9, 1080 / 16 = 67, and 67 times 9 gives 603. The parent's height spec
        // is not consulted, and a widthRatio of 0 throws ArithmeticException.
        int height = Double.valueOf((width / ratioWidth) * ratioHeight).intValue();
        setMeasuredDimension(width, height);
    }
}
