/*
 * Holder for the agenda's footer row, which has no views of its own to fill and only runs the base
 * binding.
 */
package com.quanobex.dailydo.features.agenda.holders;

import android.view.View;

import com.quanobex.dailydo.features.agenda.AgendaAdapterItem;

public class FooterViewHolder extends BaseViewHolder {


    public FooterViewHolder(final View view) {
        super(view);
    }

    @Override
    public void onBind(final AgendaAdapterItem item) {
        super.onBind(item);
    }
}
