/*
 * Orders calendar instances and to-do items together on one time line. An instance is compared by
 * its begin time and a to-do by its due time, both in epoch milliseconds. Any pair that involves
 * null or another type compares as equal.
 */
package com.quanobex.dailydo.features.agenda.aggregator;

import com.quanobex.dailydo.features.todoist.models.TodoistItem;

import java.util.Comparator;
import java.util.concurrent.TimeUnit;

import me.everything.providers.android.calendar.Instance;

public class AgendaComparator implements Comparator<Object> {

    /**
     * Fixed once at class load, ten days after that moment, in epoch milliseconds.
     */
    public static final long cutoffTime = System.currentTimeMillis() + TimeUnit.DAYS.toMillis(10);

    @Override
    public int compare(Object o1, Object o2) {
        if(o1 instanceof Instance) {
            Instance instance1 = (Instance)o1;
            if(o2 instanceof Instance) {
                Instance instance2 = (Instance)o2;
                return Long.compare(instance1.begin ,instance2.begin);
            } else if(o2 instanceof TodoistItem) {
                TodoistItem item2 = (TodoistItem)o2;
                return Long.compare(instance1.begin, getSortTime(item2));
            }
        } else if(o1 instanceof TodoistItem) {
            TodoistItem item1 = (TodoistItem)o1;
            if(o2 instanceof Instance) {
                Instance instance2 = (Instance)o2;
                return Long.compare(getSortTime(item1), instance2.begin);
            } else if(o2 instanceof TodoistItem) {
                TodoistItem item2 = (TodoistItem)o2;
                return Long.compare(getSortTime(item1), getSortTime(item2));
            }
        }

        return 0;
    }

    /**
     * A to-do without a due time sorts at 0, so it comes before every entry that has a positive
     * time.
     */
    private long getSortTime(TodoistItem item1) {
        if (item1.getDueDateTime() == null) {
            return 0;
        } else {
            return item1.getDueDateTime().getMillis();
        }
    }
}
