/*
 * Base container for launcher widgets. It asynchronously inflates an optional title TextView and a
 * content view of type T, then binds the content with ButterKnife. Content display is gated by two
 * flags: once the content is inflated and the subclass reports data via onWidgetDataReady,
 * whichever happens second calls invalidate() so the subclass can fill in its views. Every
 * subclass except ClockWidget starts GONE.
 */
package com.quanobex.dailydo.deprecated.widgets;

import android.content.Context;
import android.os.Handler;
import android.support.annotation.CallSuper;
import android.support.v4.view.AsyncLayoutInflater;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.quanobex.dailydo.App;
import com.quanobex.dailydo.R;
import com.quanobex.dailydo.utils.android.PixelCalc;

public abstract class BaseWidget<T> extends FrameLayout {

    protected AsyncLayoutInflater mInflater;
    protected Handler mHandler;
    protected boolean mWidgetViewReady;
    protected boolean mWidgetDataReady;
    private TextView mWidgetTitleView;

    /**
     * This stays null until the content inflation callback runs, so subclasses must not touch it
     * or bound fields before then.
     */
    protected T mWidgetView;
    App mApp;

    public BaseWidget(Context context) {
        super(context);
        initLauncherView();
    }

    public BaseWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLauncherView();
    }

    public BaseWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLauncherView();
    }

    public BaseWidget(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initLauncherView();
    }

    private void initLauncherView() {

        // In the layout editor preview no setup runs, so the widget shows no children.
        if (isInEditMode()) {
            return;
        }

        boolean isGone = !(this instanceof ClockWidget);

        if (isGone) {
            setVisibility(View.GONE);
        }

        mApp = App.getInstance(getContext());
        mHandler = new Handler();

        // These are LinearLayout parameters, so the 24dp top margin takes effect when the parent
        // is a LinearLayout.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = (int) PixelCalc.convertDpToPixel(24, getContext());

        setLayoutParams(layoutParams);

        mInflater = new AsyncLayoutInflater(getContext());
        // This is called from the base constructor, before subclass fields are initialised, so
        // overrides must not depend on subclass state.
        if (showTitleForWidget()) {
            mInflater.inflate(R.layout.view_title, this, new AsyncLayoutInflater.OnInflateFinishedListener() {
                @Override
                public void onInflateFinished(View view, int resid, ViewGroup parent) {

                    mWidgetTitleView = (TextView) view;
                    onUpdateTitle();
                    addView(mWidgetTitleView);

                    mWidgetTitleView.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            onWidgetTitleClicked();
                        }
                    });
                }
            });
        }
        mInflater.inflate(getContainerLayoutResId(), this, new AsyncLayoutInflater.OnInflateFinishedListener() {
            @Override
            @SuppressWarnings("unchecked")
            public void onInflateFinished(View view, int resid, ViewGroup parent) {
                mWidgetView = (T) view;
                mUnbinder = ButterKnife.bind(BaseWidget.this, view);

                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // Children of a FrameLayout overlap, so the content is pushed 32dp down to sit
                // under the title, or left at the top when there is no title.
                params.topMargin = showTitleForWidget() ? (int) PixelCalc.convertDpToPixel(32, getContext()) : 0;
                addView((View) mWidgetView, params);
                onWidgetViewReady();
            }

        });
    }

    /**
     * This assumes the title view exists, so it is only safe after title inflation has finished.
     */
    protected void onUpdateTitle() {
        mWidgetTitleView.setText(getWidgetTitle());
    }

    protected abstract boolean showTitleForWidget();

    protected void onWidgetTitleClicked() {
    }

    private void onWidgetViewReady() {
        mWidgetViewReady = true;
        if (mWidgetDataReady) {
            invalidate();
        }
    }

    /**
     * Overrides must call super so the data flag is set. Otherwise the view-ready path never
     * refreshes.
     */
    @CallSuper
    public void onWidgetDataReady() {
        mWidgetDataReady = true;
        if (mWidgetViewReady) {
            invalidate();
        }
    }

    @Override
    public void invalidate() {
        // Subclasses refresh their content here; the base view skips the framework invalidation.
    }

    private Unbinder mUnbinder;

    @Override
    protected void onDetachedFromWindow() {
        // The unbinder is still null if the widget is detached before its content finished
        // inflating.
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
        super.onDetachedFromWindow();
    }

    public abstract String getWidgetTitle();

    protected abstract int getContainerLayoutResId();
}
