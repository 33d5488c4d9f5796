/*
 * Sorts the synced task list into overdue, today, upcoming and undated lists for one interval.
 * loadItems skips tasks that shouldShow rejects or whose project isn't enabled, and appends each
 * remaining task to exactly one list. The getters return the lists themselves, which callers then
 * sort or remove from.
 */
package com.quanobex.dailydo.features.agenda.aggregator;

import com.quanobex.dailydo.features.todoist.TodoistSyncer;
import com.quanobex.dailydo.features.todoist.models.TodoistItem;

import java.util.ArrayList;

import org.joda.time.DateTime;
import org.joda.time.Interval;

//This class partially filters tasks into groups
public class TodosAggregator {
    private ArrayList<TodoistItem> overdueTasks = new ArrayList<>();
    private ArrayList<TodoistItem> todayTasks = new ArrayList<>();
    private ArrayList<TodoistItem> upcomingTasks = new ArrayList<>();
    private ArrayList<TodoistItem> undatedTasks = new ArrayList<>();
    private Interval interval;


    public void loadItems(Interval interval) {
        this.interval = interval;
        //Fetch the current todos list and process them
        ArrayList<TodoistItem> allItems = TodoistSyncer.getAllItems();
        int count = allItems.size();
        for (int i = 0; i < count; i++) {
            TodoistItem item = allItems.get(i);
            if (item.shouldShow()) {

                //Don't show if project is disabled
                Boolean projectEnabled = TodoistSyncer.isProjectEnabled(item.getProjectId());
                // A project with no enabled flag (null) is treated as disabled.
                if (projectEnabled == null || !projectEnabled) {
                    continue;
                }

                //Sort the tasks into overdue, today and upcoming
                DateTime due = item.getDueDateTime();
                if (due != null) {
                    // Order matters: a due time already past counts as overdue even if it lies
                    // inside interval; the rest are today when interval contains them, and
                    // upcoming otherwise. For example, with an interval from now to midnight, a
                    // task due in two hours is today and one due tomorrow is upcoming.
                    if (due.isBeforeNow()) {
                        overdueTasks.add(item);
                    } else if (this.interval.contains(due)) {
                        todayTasks.add(item);
                    } else {
                        upcomingTasks.add(item);

                    }
                } else {
                    // Undated tasks
                    undatedTasks.add(item);

                }

            }
        }

    }

    /**
     * Removes by position, so later tasks shift down one index; callers looping by index must step
     * back after each removal.
     */
    public TodoistItem removeUpcomingItem(int i) {
        return upcomingTasks.remove(i);
    }

    public ArrayList<TodoistItem> getOverdueTasks() {
        return overdueTasks;
    }

    public ArrayList<TodoistItem> getTodayTasks() {
        return todayTasks;
    }

    public ArrayList<TodoistItem> getUndatedTasks() {
        return undatedTasks;
    }

    public ArrayList<TodoistItem> getUpcomingTasks() {
        return upcomingTasks;
    }

    public int getUpcomingCount() {
        return upcomingTasks.size();
    }


}
