package com.quanobex.dailydo.features.agenda;

import com.quanobex.dailydo.features.todoist.models.TodoistItem;

import java.util.Comparator;
import java.util.concurrent.TimeUnit;

import me.everything.providers.android.calendar.Instance;

public class AgendaComparator implements Comparator<Object> {

    /**
     * Computed once at class load: ten days after that moment, in epoch milliseconds.
     */
    public static final long DATE_FUTURE = System.currentTimeMillis() + TimeUnit.DAYS.toMillis(10);
    public static final int DATE_1970 = 0;

    @Override
    public int compare(Object lhs, Object rhs) {

        long a,b;

        if (lhs instanceof Instance) {

            Instance instanceLhs = (Instance) lhs;

            if (rhs instanceof Instance) {
                Instance instanceRhs = (Instance) rhs;
                a = instanceLhs.begin;
                b = instanceRhs.begin;
            }
            else if (rhs instanceof TodoistItem) {
                TodoistItem item = (TodoistItem) rhs;
                a = instanceLhs.begin;
                b = getMillis(item);
            }
            else {
                return 0;
            }
        }

        else if (lhs instanceof TodoistItem) {

            TodoistItem item = (TodoistItem) lhs;

            if (rhs instanceof Instance) {
                Instance instance = (Instance) rhs;
                a = getMillis(item);
                b = instance.begin;
            }
            else if (rhs instanceof TodoistItem) {
                TodoistItem itemRhs = (TodoistItem) rhs;
                a = getMillis(item);
                b = getMillis(itemRhs);
            }
            else {
                return 0;
            }
        }
        else {
            return 0;
        }

        // Long.compare returns the sign directly, which avoids the overflow that subtracting two
        // millisecond values and casting to int would risk.
        return Long.compare(a, b);
    }

    /**
     * A task with no due date maps to 0, the epoch, so it sorts before every dated entry. For
     * example, an undated task compared with an event beginning at 1,700,000,000,000 ms gives a
     * negative result.
     */
    private long getMillis(TodoistItem t) {
        boolean dateTimeNull = t.getDueDateTime() == null;
        return dateTimeNull ? 0 : t.getDueDateTime().getMillis();
    }
}
