/*
 * Finds the label shown while fast-scrolling: the nearest title row at or above a position, with
 * its date formatted by MONTH_DAY_FORMAT.
 */
package com.quanobex.dailydo.features.agenda.recycler;

import com.quanobex.dailydo.exceptions.ExceptionHandler;
import com.quanobex.dailydo.features.agenda.AgendaHelper;

import java.util.ArrayList;

public class AgendaFastScrollTitleResolver {
    public static String resolveTitle(ArrayList<AgendaAdapterItem> items, int position) {
        String title = "";

        try {
            if (items != null && !items.isEmpty()) {

                // Positions past the end are clamped to the last index.
                while (position >= items.size()) {
                    position--;
                }

                // Walk back to the nearest title item
                AgendaAdapterItem item = items.get(position);
                while (position > 0 && !(item.isType(2) || item.isType(1) || item.isType(3))) {
                    item = items.get(--position);
                }

                title = item.getDateTime().toString(AgendaHelper.DateTimeFormatters.MONTH_DAY_FORMAT);
            }
        } catch (Exception e) {
            // A negative position or a row without a date ends up here and yields an empty title.
            ExceptionHandler.report(e);
        }
        return title;
    }
}
