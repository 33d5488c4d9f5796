/*
 * Shows a single line for a day with no entries by filling the day's long weekday name into a
 * format string resource.
 */
package com.quanobex.dailydo.features.agenda.holders;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.quanobex.dailydo.R;
import com.quanobex.dailydo.features.agenda.AgendaAdapterItem;
import com.quanobex.dailydo.features.agenda.AgendaHelper;

import org.joda.time.LocalDateTime;

public class EmptyDayViewHolder extends BaseViewHolder {
    @BindView(R.id.textView_title)
    TextView mTitle;

    public EmptyDayViewHolder(final View view) {
        super(view);
    }

    @Override
    public void onBind(final AgendaAdapterItem item) {
        super.onBind(item);

        // This row type needs a timestamp, since toString below is called on it without a null
        // check.
        LocalDateTime dateTime = item.getDayTimestamp();

        // The resource is a String.format pattern whose placeholder receives the WEEKDAY_LONG
        // text.
        mTitle.setText(String.format(mTitle.getContext().getString(R.string.agenda_title_day_empty),
                dateTime.toString(AgendaHelper.DateTimeFormatters.WEEKDAY_LONG)));
    }
}
