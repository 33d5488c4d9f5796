/*
 * Shared base for agenda row holders. bind binds the annotated views with ButterKnife, stamps
 * bindTime for subclass timing, and creates one CalendarProvider shared by all holders. Subclasses
 * call super.bind before touching views, and those that read listener need setListener called
 * first.
 */
package com.quanobex.dailydo.features.agenda.recycler.holders;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.quanobex.dailydo.features.agenda.recycler.AgendaAdapter;
import com.quanobex.dailydo.features.agenda.recycler.AgendaAdapterItem;

import me.everything.providers.android.calendar.CalendarProvider;

public abstract class BaseViewHolder extends RecyclerView.ViewHolder {

    protected long bindTime;

    /**
     * Static and created once from the first bound row's context, then reused by every holder of
     * every subclass.
     */
    protected static CalendarProvider calendarProvider;
    protected AgendaAdapter.LauncherAdapterListener listener;
    private Unbinder unbinder;

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    public void setListener(AgendaAdapter.LauncherAdapterListener listener) {
        this.listener = listener;
    }

    public void recycle() {
    }

    public void bind(AgendaAdapterItem item) {
        bindTime = System.currentTimeMillis();
        unbinder = ButterKnife.bind(this, itemView);
        if (calendarProvider == null) {
            calendarProvider = new CalendarProvider(itemView.getContext());
        }
    }

    protected Context getContext() {
        return itemView.getContext();
    }

}
