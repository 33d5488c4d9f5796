/*
 * Footer row that calls the listener's onLoadMore on every bind. Each time the footer is bound,
 * including rebinds of the same position, another load is requested.
 */
package com.quanobex.dailydo.features.agenda.recycler.holders;

import android.view.View;

import com.quanobex.dailydo.features.agenda.recycler.AgendaAdapterItem;

public class FooterViewHolder extends BaseViewHolder {

    public FooterViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bind(AgendaAdapterItem item) {
        super.bind(item);
        listener.onLoadMore();
    }
}
