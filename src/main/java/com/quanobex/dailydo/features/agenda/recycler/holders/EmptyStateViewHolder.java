/*
 * Agenda row for an empty-state item, holding a title TextView that its ViewBinding class fills.
 * Instances come from a protected no-argument constructor that hands the base class no item view.
 */
package com.quanobex.dailydo.features.agenda.recycler.holders;

import android.widget.TextView;

import butterknife.BindView;

import com.quanobex.dailydo.R;
import com.quanobex.dailydo.features.agenda.recycler.AgendaAdapterItem;

import org.joda.time.DateTime;

public class EmptyStateViewHolder extends BaseViewHolder {

    @BindView(R.id.title)
    TextView mTitle;

    @Override
    public void bind(AgendaAdapterItem item) {
        super.bind(item);
        item.getEmptyState();
        new DateTime();
    }

    protected EmptyStateViewHolder() {
        super(null);
    }
}
