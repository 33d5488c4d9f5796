/*
 * Wires one hidden-app row. It looks up the icon and text views by id into the holder's fields,
 * and it makes the remove button call the holder's onDelete. unbind undoes this and may run only
 * once.
 */
package com.quanobex.dailydo.settings;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quanobex.dailydo.R;

public class HiddenAppsAdapter$HiddenAppViewHolder_ViewBinding implements Unbinder {
    private HiddenAppsAdapter.HiddenAppViewHolder target;

    private View removeView;

    public HiddenAppsAdapter$HiddenAppViewHolder_ViewBinding(final HiddenAppsAdapter.HiddenAppViewHolder target, View source) {
        this.target = target;

        View view;
        // The required-view lookups throw if the row layout lacks the id or the view has another
        // type, and the message names the field.
        target.mIcon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'mIcon'", ImageView.class);
        target.mText = Utils.findRequiredViewAsType(source, R.id.text, "field 'mText'", TextView.class);
        view = Utils.findRequiredView(source, R.id.remove, "method 'onDelete'");
        removeView = view;
        // The debouncing listener drops a click that arrives right after another one, and it
        // forwards each accepted click to onDelete.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onDelete();
            }
        });
    }

    @Override
    public void unbind() {
        HiddenAppsAdapter.HiddenAppViewHolder target = this.target;
        // A second unbind throws here because the first one already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIcon = null;
        target.mText = null;

        // The listener is removed so the view no longer refers to the holder through it.
        removeView.setOnClickListener(null);
        removeView = null;
    }
}
