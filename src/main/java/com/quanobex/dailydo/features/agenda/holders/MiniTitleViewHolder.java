/*
 * Holder for a compact title row that copies the item's title into its single text view and sets
 * nothing else, unlike the fuller title holders.
 */
package com.quanobex.dailydo.features.agenda.holders;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.quanobex.dailydo.R;
import com.quanobex.dailydo.features.agenda.AgendaAdapterItem;

public class MiniTitleViewHolder extends BaseViewHolder {

    @BindView(R.id.textView_title)
    TextView mTitle;

    public MiniTitleViewHolder(final View view) {
        super(view);
    }

    @Override
    public void onBind(final AgendaAdapterItem item) {
        super.onBind(item);

        mTitle.setText(item.getTitle());
    }
}
