/*
 * Binds a day header row of the agenda: the day-of-month number, title and subtitle, an alarm line
 * when AgendaHelper allows it, and a weather view keyed to how many days the row lies from today.
 * onBind first computes today's span from local midnight to the last millisecond before the next
 * midnight. It then checks the row's timestamp against that span to choose between today's weather
 * and a forecast offset. Clicking the alarm line opens the clock's alarm list, and clicking the
 * row opens the calendar at the row's time, or at the current time when the row has none.
 */
package com.quanobex.dailydo.features.agenda.holders;

import android.app.AlarmManager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.quanobex.dailydo.App;
import com.quanobex.dailydo.R;
import com.quanobex.dailydo.features.agenda.AgendaAdapterItem;
import com.quanobex.dailydo.features.agenda.AgendaHelper;
import com.quanobex.dailydo.features.weather.DayWeatherTextView;
import com.quanobex.dailydo.utils.IntentHelper;
import com.quanobex.dailydo.utils.android.ColorUtils;

import org.joda.time.DateTime;
import org.joda.time.Days;
import org.joda.time.IllegalInstantException;
import org.joda.time.Interval;
import org.joda.time.LocalDateTime;

public class DayTitleViewHolder extends BaseViewHolder {

    @BindView(R.id.textView_day)
    TextView mDay;
    @BindView(R.id.textView_title)
    TextView mTitle;

    @BindView(R.id.textView_subtitle)
    TextView mSubtitle;

    @BindView(R.id.textView_alarm)
    TextView mAlarm;
    @BindView(R.id.textView_weather)
    DayWeatherTextView mWeather;
    /**
     * Today's span, rebuilt on every bind so a holder reused after midnight compares against the
     * current day.
     */
    private Interval mTodayRange;

    public DayTitleViewHolder(View view) {
        super(view);
    }

    @Override
    public void onBind(AgendaAdapterItem item) {
        super.onBind(item);

        final LocalDateTime now = new LocalDateTime();
        // Last millisecond of today: next midnight minus 1 ms, so a bind at 14:30 gives
        // 23:59:59.999 of the same day.
        LocalDateTime todEnd = now.plusDays(1).withTime(0, 0, 0, 0).minusMillis(1);

        try {
            mTodayRange = new Interval(now.withTime(0, 0, 0, 0).toDateTime(),
                    todEnd.toDateTime());
        } catch (IllegalInstantException e) {
            // Reached when a local time cannot be mapped to an instant in the default zone, as in
            // a daylight-saving gap at midnight; the span is then built from a zoned DateTime
            // instead.
            DateTime start = new DateTime().withTime(0, 0, 0, 0);
            DateTime end = start.plusDays(1).minusMillis(1);
            mTodayRange = new Interval(start, end);
        }

        mTitle.setText(item.getTitle());
        // A row without a day timestamp yields null, which the day number, subtitle, weather and
        // click handling below each deal with.
        final DateTime time = (item.getDayTimestamp() != null) ? item.getDayTimestamp().toDateTime() : null;

        // Shows only the day of the month, e.g. 7, or stays blank when the row has no day.
        mDay.setText(time != null ? String.valueOf(time.getDayOfMonth()) : "");

        // Joda treats a null instant as the current moment, so a row without a timestamp counts as
        // today; this keeps the else branch below from dereferencing a null time.
        final boolean today = mTodayRange.contains(time);

        // test if subtitle even needs to be shown
        String subtitleStr = item.getSubtitle();

        // INVISIBLE rather than GONE keeps the subtitle's space in the layout while hidden.
        if (time == null && subtitleStr == null) {
            mSubtitle.setVisibility(View.INVISIBLE);
        } else {
            mSubtitle.setVisibility(View.VISIBLE);
        }
        mSubtitle.setText(subtitleStr);

        // A null next alarm means none is set; AgendaHelper decides from it and the row's day
        // whether the alarm line appears at all.
        final AlarmManager.AlarmClockInfo nextAlarm = item.getNextAlarm();
        boolean showAlarm = AgendaHelper.showAlarm(nextAlarm, time);

        mAlarm.setVisibility(showAlarm ? View.VISIBLE : View.GONE);
        if (showAlarm) {
            boolean isAlarmSet = nextAlarm != null;
            // The start icon marks whether an alarm is set; the other three drawable slots stay
            // empty.
            mAlarm.setCompoundDrawablesRelativeWithIntrinsicBounds(isAlarmSet ?
                            R.drawable.ic_alarm_set_16dp : R.drawable.ic_alarm_unset_16dp, 0, 0,
                    0);
            // A set alarm shows its trigger time through TIME_FORMATTER; otherwise the not-set
            // string resource is shown.
            mAlarm.setText(isAlarmSet ?
                    new DateTime(nextAlarm.getTriggerTime())
                            .toString(AgendaHelper.DateTimeFormatters.TIME_FORMATTER)
                    : getContext().getString(R.string.agenda_alarm_not_set));
            mAlarm.setTextColor(ColorUtils.getColor(getContext(), R.color.alarm_color));
            mAlarm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    IntentHelper.onStartClockShowAlarms(v.getContext());
                }
            });
        }

        App.getInstance(mWeather.getContext()).getLastLocation();

        // Any day other than today gets the forecast for its own number of days ahead.
        if (today) {
            mWeather.setToday();
        } else {
            // Offset in whole calendar days between today's date and the row's date, e.g. a row
            // three days ahead gives 3.
            mWeather.setDayFromToday(Days.daysBetween(now.toLocalDate(), time.toLocalDate()).getDays());
        }

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Falls back to the current time when the row has no day timestamp.
                IntentHelper.Calendar.onStartCalendarAtTime(v.getContext(), time != null ? time.getMillis() : System.currentTimeMillis());
            }
        });
    }
}
