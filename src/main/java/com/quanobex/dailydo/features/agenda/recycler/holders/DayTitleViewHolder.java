/*
 * Fills the header row for one agenda day: the day-of-month number, title and subtitle, an alarm
 * chip, and weather for that day. bind computes today's span and compares the item's date against
 * it to choose today's weather or a later day's. It wires taps to the alarm screen and to the
 * calendar at the item's time. Binding the row whose day index matches listener.getCurrentDayIndex
 * asks listener to load more.
 */
package com.quanobex.dailydo.features.agenda.recycler.holders;

import android.app.AlarmManager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.quanobex.dailydo.App;
import com.quanobex.dailydo.R;
import com.quanobex.dailydo.features.agenda.AgendaHelper;
import com.quanobex.dailydo.features.agenda.recycler.AgendaAdapterItem;
import com.quanobex.dailydo.features.weather.DayWeatherTextView;
import com.quanobex.dailydo.utils.IntentHelper;
import com.quanobex.dailydo.utils.android.ColorUtils;

import org.joda.time.DateTime;
import org.joda.time.IllegalInstantException;
import org.joda.time.Interval;
import org.joda.time.LocalDateTime;

public class DayTitleViewHolder extends BaseViewHolder {

    @BindView(R.id.day)
    TextView mDay;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.subtitle)
    TextView mSubtitle;
    @BindView(R.id.alarm)
    TextView mAlarm;
    @BindView(R.id.weather)
    DayWeatherTextView mWeather;

    private Interval interval;

    public DayTitleViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bind(AgendaAdapterItem item) {
        super.bind(item);

        final LocalDateTime currentDateTime = new LocalDateTime();

        // One millisecond before the next local midnight, the inclusive end of today.
        final LocalDateTime tomorrowMidnight = currentDateTime.plusDays(1).withTime(0, 0, 0, 0).minusMillis(1);

        // Converting a local midnight to a DateTime throws IllegalInstantException when that local
        // time does not exist in the default zone; the catch builds the span from a DateTime
        // instead.
        try {
            interval = new Interval(currentDateTime.withTime(0, 0, 0, 0).toDateTime(),
                    tomorrowMidnight.toDateTime());
        }
        catch (IllegalInstantException e) {
            final DateTime todayMorning = new DateTime().withTime(0, 0, 0, 0);
            final DateTime tomorrowMorning = todayMorning.plusDays(1).minusMillis(1);
            interval = new Interval(todayMorning,
                    tomorrowMorning);
        }

        mTitle.setText(item.getText());

        DateTime itemDate = null;
        if (item.getDateTime() != null) {
            itemDate = item.getDateTime().toDateTime();
        }

        mDay.setText(itemDate != null ? String.valueOf(itemDate.getDayOfMonth()) : "");

        // Joda treats a null itemDate as the current instant, so a row without a date counts as
        // today.
        boolean isToday = interval.contains(itemDate);

        String subtitle = item.getExtraText();

        // INVISIBLE rather than GONE keeps the subtitle's space even when both the date and the
        // subtitle are missing.
        mSubtitle.setVisibility(itemDate != null || subtitle != null ? View.VISIBLE : View.INVISIBLE);
        mSubtitle.setText(subtitle);

        AlarmManager.AlarmClockInfo alarmClockInfo = item.getAlarmInfo();

        // isAlarmRelevant decides whether the chip appears at all. When it does, a null
        // alarmClockInfo shows the add-alarm icon and a generic label, and a set alarm shows its
        // trigger time.
        boolean alarmRelevant = AgendaHelper.isAlarmRelevant(alarmClockInfo, itemDate);
        mAlarm.setVisibility(alarmRelevant ? View.VISIBLE : View.GONE);
        if (alarmRelevant) {
            boolean hasAlarm = alarmClockInfo != null;
            mAlarm.setCompoundDrawablesRelativeWithIntrinsicBounds(hasAlarm ? R.drawable.ic_alarm_black_24px
                    : R.drawable.ic_add_alarm_black_24px, 0, 0, 0);
            mAlarm.setText(hasAlarm ? new DateTime(alarmClockInfo.getTriggerTime()).toString(AgendaHelper.DateTimeFormatters.TIME_FORMAT) : getContext().getString(R.string.r_alarm));
            mAlarm.setTextColor(ColorUtils.getColor(getContext(), R.color.colorAccent));
            mAlarm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    IntentHelper.showAlarms(view.getContext());
                }
            });
        }


        App.get(mWeather.getContext()).getLocation();

        if (isToday) {
            mWeather.setToday();
        }
        else {
            mWeather.setDayFromToday(item.getDayIndex());
        }

        // Copied to a final local so the click listener can capture it; without a date, the
        // calendar opens at the moment of the click.
        final DateTime date = itemDate;
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                IntentHelper.Calendar.openCalendarAtTime(view.getContext(), date != null ? date.getMillis() : System.currentTimeMillis());
            }
        });

        // onLoadMore fires only when this day's index equals the aggregator's current day index.
        if (item.getDayIndex() == listener.getCurrentDayIndex()) {
            listener.onLoadMore();
        }
    }
}
