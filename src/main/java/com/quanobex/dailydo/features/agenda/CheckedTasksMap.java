/*
 * Tracks checked tasks by id. Entries made through setTaskChecked are always true, because
 * unchecking removes the id instead of storing false. isTaskChecked treats a missing id as
 * unchecked. getCheckedTasks returns the ids as strings in the HashMap's unspecified iteration
 * order.
 */
package com.quanobex.dailydo.features.agenda;

import java.util.HashMap;
import java.util.Set;

public class CheckedTasksMap extends HashMap<Long, Boolean> {

    public void setTaskChecked(long id, boolean isChecked) {
        if (isChecked) {
                put(id, true);
        } else {
            if (containsKey(id)) {
                remove(id);
            }
        }
    }

    public boolean isTaskChecked(long id) {
        return containsKey(id) ? get(id) : false;
    }

    public String[] getCheckedTasks () {
        Set<Long> keys = keySet();
        String[] checked = new String[keys.size()];
        int i = 0;
        for (long id : keys) {
            checked[i] = String.valueOf(id);
            i++;
        }
        return checked;
    }
}
