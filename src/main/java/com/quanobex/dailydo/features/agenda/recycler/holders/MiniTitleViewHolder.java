/*
 * Small title row that shows the item's text in its single bound TextView.
 */
package com.quanobex.dailydo.features.agenda.recycler.holders;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.quanobex.dailydo.R;
import com.quanobex.dailydo.features.agenda.recycler.AgendaAdapterItem;

public class MiniTitleViewHolder extends BaseViewHolder {

    @BindView(R.id.title)
    TextView mTitle;

    public MiniTitleViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bind(AgendaAdapterItem item) {
        super.bind(item);
        // Replaces any text left over from the item this recycled holder showed before.
        mTitle.setText(item.getText());

    }
}
