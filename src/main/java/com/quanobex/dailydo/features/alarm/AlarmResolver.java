/*
 * Decides whether the agenda should show an alarm row for the span from beginDateTime to the start
 * of the following day.
 */
package com.quanobex.dailydo.features.alarm;

import android.app.AlarmManager;

import com.quanobex.dailydo.settings.LauncherSettings;

import org.joda.time.DateTime;
import org.joda.time.Interval;

public class AlarmResolver {

    public static boolean showAlarm(AlarmManager.AlarmClockInfo mNextAlarm, DateTime beginDateTime) {
        boolean show = false;
        if (beginDateTime != null) {
            // Joda intervals include their start and exclude their end. With a begin of 14:00, an
            // alarm at 22:00 the same day is inside, but one at 00:00 or 07:00 the next day is
            // not.
            Interval range = new Interval(beginDateTime, beginDateTime.plusDays(1).withTimeAtStartOfDay());

            long time = 0;

            if (mNextAlarm != null) {
                time = mNextAlarm.getTriggerTime();
            }

            // A trigger time of 0 means there is no alarm, and it shows only when the settings ask
            // for the "not set" row. A null beginDateTime always gives false.
            show = (time == 0 && LauncherSettings.Alarm.showAlarmNotSet())
                    || (time > 0 && range.contains(mNextAlarm.getTriggerTime()));
        }

        return show;
    }
}
