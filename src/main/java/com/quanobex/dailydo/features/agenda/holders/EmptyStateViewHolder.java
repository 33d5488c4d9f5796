/*
 * Holder for the agenda's empty-state row; onBind runs the base binding, calls the item's
 * permission provider getter and a DateTime constructor, and leaves the title view's text as
 * inflated.
 */
package com.quanobex.dailydo.features.agenda.holders;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.quanobex.dailydo.R;
import com.quanobex.dailydo.features.agenda.AgendaAdapterItem;

import org.joda.time.DateTime;

public class EmptyStateViewHolder extends BaseViewHolder {
    @BindView(R.id.textView_title)
    TextView mTitle;

    public EmptyStateViewHolder(View view) {
        super(view);
    }

    @Override
    public void onBind(AgendaAdapterItem item) {
        super.onBind(item);

        item.getPermissionProvider();

        new DateTime();
    }
}
