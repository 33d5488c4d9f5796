/*
 * Agenda row holder that binds items only through the base holder, adding no views or behavior of
 * its own.
 */
package com.quanobex.dailydo.features.agenda.holders;

import android.view.View;

import com.quanobex.dailydo.features.agenda.AgendaAdapterItem;

public class WallpaperViewHolder extends BaseViewHolder {
    public WallpaperViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void onBind(AgendaAdapterItem item) {
        super.onBind(item);
    }
}
