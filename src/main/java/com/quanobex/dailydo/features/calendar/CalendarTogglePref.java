/*
 * Stores whether each calendar is shown as a boolean preference under "cal_show_" followed by the
 * calendar id; ids with no stored value count as shown. showAllCalendars reads every calendar from
 * the provider and marks each one as shown.
 */
package com.quanobex.dailydo.features.calendar;

import com.pixplicity.easyprefs.library.Prefs;
import com.quanobex.dailydo.BaseActivity;

import java.util.List;

import me.everything.providers.android.calendar.Calendar;
import me.everything.providers.android.calendar.CalendarProvider;

public class CalendarTogglePref {

    public static void setShown(long calendar, boolean isShown) {
        Prefs.putBoolean("cal_show_" + calendar, isShown);
    }

    public static void showAllCalendars(BaseActivity activity) {

        final CalendarProvider calendarProvider = new CalendarProvider(activity);
        List<Calendar> cals = calendarProvider.getCalendars().getList();

        for (Calendar cal : cals) {

            setShown(cal.id, true);
        }
    }

    public static boolean isShown(long calendar) {
        return Prefs.getBoolean("cal_show_" + calendar, true);
    }
}
