/*
 * Tracks checked task ids. setChecked stores an id only when it is checked and removes it when
 * unchecked, so an absent id reads as unchecked. getKeysAsStrings turns every stored key into a
 * decimal string, in the HashMap's unspecified iteration order.
 */
package com.quanobex.dailydo.features.agenda;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

public class AgendaCheckedTasksMap extends HashMap<Long, Boolean> {
    public void setChecked(long id, boolean checked) {
        if (checked) {
            put(id, true);
        } else if (containsKey(id)) {
            remove(id);
        }
    }

    public boolean isChecked(long id) {
        if (containsKey(id)) {
            return get(id);
        }
        return false;
    }

    public String[] getKeysAsStrings() {
        Set<Long> keys = keySet();
        String[] strArray = new String[keys.size()];

        Iterator<Long> iterator = keys.iterator();
        int i = 0;
        while (iterator.hasNext()) {
            strArray[i] = String.valueOf(iterator.next());
            i++;
        }

        return strArray;
    }
}
