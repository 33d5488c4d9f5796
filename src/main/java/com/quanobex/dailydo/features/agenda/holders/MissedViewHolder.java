/*
 * Binds a missed-call row: the call time as a clock time if it happened today or as a weekday
 * otherwise, and the caller's name, number or a fixed fallback as the title. Tapping the clickable
 * area opens the dialer's call log.
 */
package com.quanobex.dailydo.features.agenda.holders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.quanobex.dailydo.R;
import com.quanobex.dailydo.features.agenda.AgendaAdapterItem;
import com.quanobex.dailydo.features.agenda.AgendaHelper;
import com.quanobex.dailydo.utils.IntentHelper;

import me.everything.providers.android.calllog.Call;

import org.joda.time.DateTime;

import timber.log.Timber;

public class MissedViewHolder extends BaseViewHolder {

    @BindView(R.id.textView_time)
    TextView mTime;

    @BindView(R.id.circle)
    ImageView mCircleView;

    @BindView(R.id.textView_title)
    TextView mTitle;

    @BindView(R.id.clickable)
    View mClickable;

    public MissedViewHolder(View view) {
        super(view);
    }

    @Override
    public void onBind(AgendaAdapterItem item) {
        super.onBind(item);

        // The item must carry a call for this row type, because the call's fields are read without
        // a null check.
        final Call missedCall = item.getMissedCall();
        final DateTime dateTime = new DateTime(missedCall.callDate);

        final DateTime today = new DateTime();
        final DateTime startOfDay = today.withTimeAtStartOfDay();
        final DateTime tomorrowStart = today.plusDays(1).withTimeAtStartOfDay();

        // Both bounds are exclusive, so a call at exactly today's midnight fails isAfter and shows
        // as a weekday; a call at 09:15 today shows its time through TIME_FORMATTER.
        if (dateTime.isAfter(startOfDay) && dateTime.isBefore(tomorrowStart))
            mTime.setText(dateTime
                    .toString(AgendaHelper.DateTimeFormatters.TIME_FORMATTER));
        else
            mTime.setText(dateTime
                    .toString(AgendaHelper.DateTimeFormatters.WEEKDAY_FORMATTER));

        // The name wins over the number unless it is missing or empty.
        String title = missedCall.name != null && !missedCall.name.isEmpty() ? missedCall.name : missedCall.number;

        // The fallback is reached when the name and the number are both missing or empty, since
        // the number may itself be null.
        if (title != null && !title.isEmpty()) {
            mTitle.setText(title);
        } else {
            mTitle.setText("Private Number");
        }

        mClickable.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentHelper.onStartDialerCallLog(v.getContext());
            }
        });

        // Logs the elapsed milliseconds since startTime, tagged with the holder's class name.
        Timber.i("BindView " + this.getClass().getSimpleName() + ": " + (System.currentTimeMillis() - startTime));
    }
}
