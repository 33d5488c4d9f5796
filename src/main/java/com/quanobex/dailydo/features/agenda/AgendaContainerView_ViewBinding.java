/*
 * Fills an AgendaContainerView's four view fields by id from the source view, casting three of
 * them to their declared types, and clears all four on unbind. Each lookup is a required one, so a
 * layout lacking any of these ids fails at bind time instead of leaving a null field.
 */
package com.quanobex.dailydo.features.agenda;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rd.PageIndicatorView;
import com.quanobex.dailydo.R;

public class AgendaContainerView_ViewBinding implements Unbinder {
    private AgendaContainerView target;

    public AgendaContainerView_ViewBinding(AgendaContainerView target, View source) {
        this.target = target;

        target.mBackgroundView = Utils.findRequiredView(source, R.id.ag_background, "field 'mBackgroundView'");
        target.mAgendaRecyclerView = Utils.findRequiredViewAsType(source, R.id.ag_recycler_view, "field 'mAgendaRecyclerView'", AgendaRecyclerView.class);
        target.mAppDockIndicator = Utils.findRequiredViewAsType(source, R.id.ag_app_dock_indicator, "field 'mAppDockIndicator'", PageIndicatorView.class);
        target.mPeekHeightIcon = Utils.findRequiredViewAsType(source, R.id.ag_peak_height_icon, "field 'mPeekHeightIcon'", ImageView.class);
    }

    @Override
    public void unbind() {
        AgendaContainerView target = this.target;
        // Unbinding twice throws, because the first call drops the target reference.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mBackgroundView = null;
        target.mAgendaRecyclerView = null;
        target.mAppDockIndicator = null;
        target.mPeekHeightIcon = null;
    }
}
