/*
 * Common base for agenda row holders: it binds widget fields with ButterKnife, stamps the bind
 * start time, and lazily creates one CalendarProvider shared by every holder. Subclasses call
 * onBind first and read mListener, which is set through onBindListener.
 */
package com.quanobex.dailydo.features.agenda.holders;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.quanobex.dailydo.features.agenda.AgendaAdapter;
import com.quanobex.dailydo.features.agenda.AgendaAdapterItem;

import me.everything.providers.android.calendar.CalendarProvider;

public abstract class BaseViewHolder extends RecyclerView.ViewHolder {

    /**
     * Created on the first bind and then reused by all holders.
     */
    protected static CalendarProvider sCalProvider;
    protected AgendaAdapter.LauncherAdapterListener mListener;
    private Unbinder mUnbinder;
    protected long startTime;

    public BaseViewHolder(View v) {
        super(v);
    }

    public void onBind(AgendaAdapterItem item) {
        this.startTime = System.currentTimeMillis();
        // Binding runs on every onBind, replacing the previous unbinder.
        this.mUnbinder = ButterKnife.bind(BaseViewHolder.this, this.itemView);

        if (sCalProvider == null) {
            this.sCalProvider = new CalendarProvider(this.itemView.getContext());
        }
    }

    protected Context getContext() {
        return this.itemView.getContext();
    }

    public void onViewRecycled() {

    }

    public void onBindListener(AgendaAdapter.LauncherAdapterListener listener) {
        this.mListener = listener;
    }
}
