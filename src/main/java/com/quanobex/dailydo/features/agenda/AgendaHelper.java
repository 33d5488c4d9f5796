/*
 * Static agenda helpers: text clean-up with word capitalisation, a check of whether an alarm falls
 * on a given day, shared Joda-Time formatters and a cancelled-event test.
 */
package com.quanobex.dailydo.features.agenda;

import android.app.AlarmManager;
import android.provider.CalendarContract;

import com.quanobex.dailydo.exceptions.ExceptionHandler;
import com.quanobex.dailydo.settings.LauncherSettings;

import java.util.Locale;

import me.everything.providers.android.calendar.Event;

import org.joda.time.DateTime;
import org.joda.time.Interval;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class AgendaHelper {

    public static String sanitizeText(String text, boolean capitalizeText) {
        if (text == null) {
            return "";
        }

        //remove all linebreaks and double space
        String sanitized = text.replace("\n", " ").replaceAll(" {2,}", " ");

        //optionally capitalize first letter of every word
        if(capitalizeText) {
            try {
                // Casting null to char[] passes a null delimiter array, not an array holding null,
                // so isDelimiter treats any whitespace as a word break. With the clean-up above,
                // "buy\n\nmilk  now" becomes "buy milk now" and then "Buy Milk Now".
                sanitized = capitalizeWords(sanitized, (char[]) null);
            } catch (Exception e) {
                ExceptionHandler.report(e);
            }
        }

        return sanitized;
    }

    public static String capitalizeWords(String str, char... delimiters) {
        // A null delimiter array gives -1, which passes the check below and means whitespace; an
        // empty array gives 0 and returns the text unchanged.
        final int delimLen = delimiters == null ? -1 : delimiters.length;
        if (str == null || str.isEmpty() || delimLen == 0) {
            return str;
        }
        final char[] buffer = str.toCharArray();
        boolean capitalizeNext = true;
        for (int i = 0; i < buffer.length; i++) {
            final char ch = buffer[i];
            if (isDelimiter(ch, delimiters)) {
                capitalizeNext = true;
            } else if (capitalizeNext) {
                // Only the first character after a delimiter changes and the rest keep their case,
                // so "hELLO" becomes "HELLO".
                buffer[i] = Character.toTitleCase(ch);
                capitalizeNext = false;
            }
        }
        return new String(buffer);
    }

    private static boolean isDelimiter(char ch, char[] delimiters) {
        if (delimiters == null) {
            return Character.isWhitespace(ch);
        }
        for (final char delimiter : delimiters) {
            if (ch == delimiter) {
                return true;
            }
        }
        return false;
    }

    public static boolean isAlarmRelevant(AlarmManager.AlarmClockInfo alarmClockInfo, DateTime date) {
        if (date == null) {
            return false;
        }

        boolean isRelevant = false;

        //Set range to check for
        Interval interval = new Interval(date, date.plusDays(1).withTimeAtStartOfDay());

        long triggerTime = 0;

        if (alarmClockInfo != null) {
            triggerTime = alarmClockInfo.getTriggerTime();
        }

        // A trigger time of 0 means no scheduled alarm, and then the day counts as relevant only
        // if the alarm setting is enabled.
        boolean isDailyAlarm = triggerTime == 0 && LauncherSettings.Alarm.isEnabled();
        // The range runs from date up to, but not including, the next midnight. For a date at
        // 15:00, an alarm at 18:00 the same day counts and one at 09:00 that morning does not.
        boolean hasAlarm = triggerTime > 0 && interval.contains(triggerTime);

        if (isDailyAlarm || hasAlarm) {
            isRelevant = true;
        }

        return isRelevant;

    }

    public static class DateTimeFormatters {
        public final static DateTimeFormatter TIME_FORMAT = DateTimeFormat.forPattern("HH:mm");
        public final static DateTimeFormatter DAY_OF_WEEK_FORMAT = DateTimeFormat.forPattern("EEEE");
        public final static DateTimeFormatter MONTH_YEAR_FORMAT = DateTimeFormat.forPattern("MMMM, yyyy");
        public final static DateTimeFormatter SHORT_DAY_FORMAT = DateTimeFormat.forPattern("EEE");

        //DateTime formatters
        public final static DateTimeFormatter FULL_TIMESTAMP_FORMAT = DateTimeFormat.forPattern("EEE dd MMM yyyy HH:mm:ss ZZ").withLocale(Locale.US);
        /**
         * These patterns use the default locale for day and month names, unlike the timestamp
         * format above, which is fixed to US English.
         */
        public final static DateTimeFormatter MONTH_DAY_WEEKDAY_FORMAT = DateTimeFormat.forPattern("MMMM dd, EEE");
        public final static DateTimeFormatter MONTH_DAY_FORMAT = DateTimeFormat.forPattern("MMM dd");
    }

    public static class CalendarHelper {
        public static boolean isCanceled(Event event) {
            // The attendee status is compared as text with the decimal form of the canceled status
            // constant.
            return event.selfAttendeeStatus.contentEquals(String.valueOf(CalendarContract.Events.STATUS_CANCELED));
        }

    }
}
