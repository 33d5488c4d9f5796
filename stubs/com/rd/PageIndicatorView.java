// Stand-in for romandanylyk's PageIndicatorView (com.rd.PageIndicatorView), which is not served here.
// It draws one dot a page of a ViewPager and fills the selected one; no animations. It reads its
// piv_* attributes through com.rd.pageindicatorview.R.styleable, whose ids are pinned in
// res/values/public_pageindicatorview.xml.
package com.rd;

import android.content.Context;
import android.content.res.TypedArray;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewParent;

import com.rd.pageindicatorview.R;

public class PageIndicatorView extends View implements ViewPager.OnPageChangeListener {

    private static final int HORIZONTAL = 0;

    private int count;
    private int selection;
    private boolean dynamicCount;
    private boolean autoVisibility;
    private int viewPagerId;
    private int radius;
    private int padding;
    private int orientation;
    private int selectedColor;
    private int unselectedColor;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager viewPager;
    private PagerAdapter observedAdapter;
    private final DataSetObserver setObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            if (viewPager != null && viewPager.getAdapter() != null) {
                setCount(viewPager.getAdapter().getCount());
            }
        }
    };

    public PageIndicatorView(Context context) {
        this(context, null);
    }

    public PageIndicatorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PageIndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PageIndicatorView, defStyleAttr, 0);
        count = a.getInt(R.styleable.PageIndicatorView_piv_count, 3);
        selection = a.getInt(R.styleable.PageIndicatorView_piv_select, 0);
        dynamicCount = a.getBoolean(R.styleable.PageIndicatorView_piv_dynamicCount, false);
        autoVisibility = a.getBoolean(R.styleable.PageIndicatorView_piv_autoVisibility, true);
        viewPagerId = a.getResourceId(R.styleable.PageIndicatorView_piv_viewPager, View.NO_ID);
        radius = a.getDimensionPixelSize(R.styleable.PageIndicatorView_piv_radius, (int) (6 * density));
        padding = a.getDimensionPixelSize(R.styleable.PageIndicatorView_piv_padding, (int) (8 * density));
        orientation = a.getInt(R.styleable.PageIndicatorView_piv_orientation, HORIZONTAL);
        selectedColor = a.getColor(R.styleable.PageIndicatorView_piv_selectedColor, Color.WHITE);
        unselectedColor = a.getColor(R.styleable.PageIndicatorView_piv_unselectedColor, Color.parseColor("#33ffffff"));
        a.recycle();
        updateVisibility();
    }

    public void setCount(int count) {
        if (count < 0 || this.count == count) {
            return;
        }
        this.count = count;
        if (selection >= count) {
            selection = Math.max(0, count - 1);
        }
        updateVisibility();
        requestLayout();
        invalidate();
    }

    public void setSelection(int selection) {
        this.selection = Math.max(0, Math.min(selection, count - 1));
        invalidate();
    }

    /**
     * With a dynamic count the indicator follows changes of the ViewPager adapter's page count.
     */
    public void setDynamicCount(boolean dynamicCount) {
        this.dynamicCount = dynamicCount;
        if (dynamicCount) {
            registerSetObserver();
        } else {
            unregisterSetObserver();
        }
    }

    /**
     * Takes the page count and selection from the pager and follows its page changes.
     */
    public void setViewPager(ViewPager pager) {
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(this);
            unregisterSetObserver();
        }
        viewPager = pager;
        if (pager == null) {
            return;
        }
        pager.addOnPageChangeListener(this);
        if (pager.getAdapter() != null) {
            setCount(pager.getAdapter().getCount());
        }
        setSelection(pager.getCurrentItem());
        if (dynamicCount) {
            registerSetObserver();
        }
    }

    private void registerSetObserver() {
        if (viewPager == null || viewPager.getAdapter() == null || observedAdapter == viewPager.getAdapter()) {
            return;
        }
        unregisterSetObserver();
        observedAdapter = viewPager.getAdapter();
        observedAdapter.registerDataSetObserver(setObserver);
    }

    private void unregisterSetObserver() {
        if (observedAdapter != null) {
            observedAdapter.unregisterDataSetObserver(setObserver);
            observedAdapter = null;
        }
    }

    private void updateVisibility() {
        if (autoVisibility) {
            setVisibility(count > 1 ? VISIBLE : INVISIBLE);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (viewPager == null && viewPagerId != View.NO_ID) {
            ViewParent parent = getParent();
            if (parent instanceof View) {
                View pager = ((View) parent).findViewById(viewPagerId);
                if (pager instanceof ViewPager) {
                    setViewPager((ViewPager) pager);
                }
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        unregisterSetObserver();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int diameter = radius * 2;
        int length = count > 0 ? diameter * count + padding * (count - 1) : 0;
        int w = orientation == HORIZONTAL ? length : diameter;
        int h = orientation == HORIZONTAL ? diameter : length;
        w += getPaddingLeft() + getPaddingRight();
        h += getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int step = radius * 2 + padding;
        for (int i = 0; i < count; i++) {
            int along = radius + i * step;
            float cx = getPaddingLeft() + (orientation == HORIZONTAL ? along : radius);
            float cy = getPaddingTop() + (orientation == HORIZONTAL ? radius : along);
            paint.setColor(i == selection ? selectedColor : unselectedColor);
            canvas.drawCircle(cx, cy, radius, paint);
        }
    }

    /**
     * Scroll offsets are ignored here, so the filled dot moves only when onPageSelected fires
     * after a page settles; the library also uses this callback to make its selection animation
     * follow the drag.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        setSelection(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
