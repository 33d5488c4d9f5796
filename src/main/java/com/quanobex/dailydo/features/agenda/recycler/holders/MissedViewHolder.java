/*
 * Agenda row for a missed call from the call log. bind formats the call time, picks a title from
 * the caller's name or number, and makes the row open the call log when tapped. Its view fields
 * are filled by MissedViewHolder_ViewBinding.
 */
package com.quanobex.dailydo.features.agenda.recycler.holders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.quanobex.dailydo.R;
import com.quanobex.dailydo.features.agenda.AgendaHelper;
import com.quanobex.dailydo.features.agenda.recycler.AgendaAdapterItem;
import com.quanobex.dailydo.utils.IntentHelper;

import me.everything.providers.android.calllog.Call;

import org.joda.time.DateTime;

import timber.log.Timber;

public class MissedViewHolder extends BaseViewHolder {

    @BindView(R.id.clickable)
    View mClickable;
    @BindView(R.id.time)
    TextView mTime;
    @BindView(R.id.circle)
    ImageView mCircleView;
    @BindView(R.id.title)
    TextView mTitle;

    @Override
    public void bind(AgendaAdapterItem item) {
        super.bind(item);
        Call call = item.getCall();

        DateTime dateTime = new DateTime(call.callDate);

        DateTime now = new DateTime();
        DateTime today = now.withTimeAtStartOfDay();
        DateTime tomorrow = now.plusDays(1).withTimeAtStartOfDay();

        // Both bounds are strict. A call at 09:15 today is after today's midnight and before
        // tomorrow's, so it shows only the time. A call at exactly 00:00 today, or any earlier
        // day, takes the short-day format.
        if (dateTime.isAfter(today) && dateTime.isBefore(tomorrow)) { //if is today show only the time
            mTime.setText(dateTime.toString(AgendaHelper.DateTimeFormatters.TIME_FORMAT));
        } else {
            mTime.setText(dateTime.toString(AgendaHelper.DateTimeFormatters.SHORT_DAY_FORMAT));
        }

        // Prefers call.name and falls back to call.number. When both are null or the result is empty, the
        // fixed "Private Number" label is shown.
        String title = call.name != null ? call.name : call.number;
        // An empty but non-null name is not replaced by the number; it also ends up as the label.
        if (title == null || title.isEmpty()){
            mTitle.setText("Private Number");
        }else{
            mTitle.setText(title);
        }

        // Each bind sets a new listener that replaces the previous one. It opens the call log
        // without reference to the bound call.
        mClickable.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentHelper.openCallLog(v.getContext());
            }
        });

        // Logs the milliseconds elapsed since bindTime, a field from the base class.
        Timber.i("BindView "+ getClass().getSimpleName() + ": "+ ( System.currentTimeMillis() -bindTime));
    }


    protected MissedViewHolder() {
        super(null);
    }
}
