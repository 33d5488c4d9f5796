/*
 * Binds a plain title row: the title, a subtitle shown whenever the row has a day timestamp or a
 * subtitle string, and an alarm view that is always hidden.
 */
package com.quanobex.dailydo.features.agenda.holders;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.quanobex.dailydo.R;
import com.quanobex.dailydo.features.agenda.AgendaAdapterItem;

import org.joda.time.DateTime;

public class TitleViewHolder extends BaseViewHolder {

    @BindView(R.id.textView_title)
    TextView mTitle;

    @BindView(R.id.textView_subtitle)
    TextView mSubtitle;

    @BindView(R.id.textView_alarm)
    TextView mAlarm;

    public TitleViewHolder(View view) {
        super(view);
    }

    @Override
    public void onBind(AgendaAdapterItem item) {
        super.onBind(item);

        mTitle.setText(item.getTitle());
        // The timestamp is used only to decide the subtitle's visibility.
        final DateTime time = (item.getDayTimestamp() != null) ? item.getDayTimestamp().toDateTime() : null;

        // test if subtitle even needs to be shown
        String subtitleStr = item.getSubtitle();

        if (time == null && subtitleStr == null) {
            mSubtitle.setVisibility(View.INVISIBLE);
        } else {
            mSubtitle.setVisibility(View.VISIBLE);
        }
        mSubtitle.setText(subtitleStr);
        // Hidden with GONE so it takes no space, unlike the subtitle, which stays INVISIBLE and
        // keeps its space.
        mAlarm.setVisibility(View.GONE);

    }
}
