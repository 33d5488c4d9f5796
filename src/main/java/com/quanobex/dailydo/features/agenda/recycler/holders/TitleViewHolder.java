/*
 * Agenda title row showing the item's text and a subtitle from its extra text. The alarm label is
 * always hidden.
 */
package com.quanobex.dailydo.features.agenda.recycler.holders;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.quanobex.dailydo.R;
import com.quanobex.dailydo.features.agenda.recycler.AgendaAdapterItem;

import org.joda.time.DateTime;

public class TitleViewHolder extends BaseViewHolder {

    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.subtitle)
    TextView mSubtitle;
    @BindView(R.id.mAlarm)
    TextView mAlarm;

    public TitleViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bind(AgendaAdapterItem item) {
        super.bind(item);
        mTitle.setText(item.getText());

        // The date is converted only to test it for null; its value is never displayed.
        DateTime time = item.getDateTime() != null ? item.getDateTime().toDateTime() : null;
        String subTitle = item.getExtraText();

        // INVISIBLE keeps the subtitle's space in the layout. For example, a dated item with null
        // extra text shows a visible but empty subtitle.
        mSubtitle.setVisibility( time != null || subTitle != null ? View.VISIBLE : View.INVISIBLE);
        mSubtitle.setText(subTitle);
        mAlarm.setVisibility(View.GONE);
    }
}
