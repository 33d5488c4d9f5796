/*
 * Agenda row for a day with no entries. Its title is the empty-day string resource filled in with
 * the item's date, formatted as a day of the week.
 */
package com.quanobex.dailydo.features.agenda.recycler.holders;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.quanobex.dailydo.R;
import com.quanobex.dailydo.features.agenda.AgendaHelper;
import com.quanobex.dailydo.features.agenda.recycler.AgendaAdapterItem;

import org.joda.time.LocalDateTime;

public class EmptyDayViewHolder extends BaseViewHolder {

    @BindView(R.id.title)
    TextView mTitle;

    public EmptyDayViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bind(AgendaAdapterItem item) {
        super.bind(item);
        // The item must carry a date for this row; a null date fails at the toString call below.
        LocalDateTime dateTime = item.getDateTime();
        mTitle.setText(String.format(mTitle.getContext().getString(R.string.title_empty_day), dateTime.toString(AgendaHelper.DateTimeFormatters.DAY_OF_WEEK_FORMAT)));
    }
}
