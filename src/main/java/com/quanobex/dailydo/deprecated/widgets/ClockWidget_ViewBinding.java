/*
 * Binding object that assigns ClockWidget's two TextViews from an inflated view. It clears them
 * again on unbind. It keeps the target only between construction and unbind.
 */
package com.quanobex.dailydo.deprecated.widgets;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quanobex.dailydo.R;

public class ClockWidget_ViewBinding<T extends ClockWidget> implements Unbinder {
    protected T target;

    @UiThread
    public ClockWidget_ViewBinding(T target, View source) {
        this.target = target;

        // ButterKnife's required lookup fails if the id is missing or the view is not a TextView,
        // rather than leaving the field null.
        target.mTime = Utils.findRequiredViewAsType(source, R.id.textView_clock, "field 'mTime'", TextView.class);
        target.mDate = Utils.findRequiredViewAsType(source, R.id.textView_date, "field 'mDate'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind throws because the target was already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling these fields makes ClockWidget.invalidate skip updates after the widget is
        // detached.
        target.mTime = null;
        target.mDate = null;

        this.target = null;
    }
}
