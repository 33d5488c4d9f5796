/*
 * Fills an AgendaBottomSheet's container field: the constructor finds R.id.agenda_bottom_sheet
 * under the source view as an AgendaContainerView, and unbind clears the field again.
 */
package com.quanobex.dailydo.features.agenda;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quanobex.dailydo.R;

public class AgendaBottomSheet_ViewBinding implements Unbinder {
    private AgendaBottomSheet target;

    public AgendaBottomSheet_ViewBinding(AgendaBottomSheet target, View source) {
        this.target = target;

        target.mAgendaContainerView = Utils.findRequiredViewAsType(source, R.id.agenda_bottom_sheet, "field 'mAgendaContainerView'", AgendaContainerView.class);
    }

    @Override
    public void unbind() {
        AgendaBottomSheet target = this.target;
        // A second unbind throws, because the first one drops the target reference.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mAgendaContainerView = null;
    }
}
