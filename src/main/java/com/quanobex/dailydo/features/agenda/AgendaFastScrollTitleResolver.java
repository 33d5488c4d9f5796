/*
 * Finds the title for a list position, as used by the fast-scroll bubble. The position is clamped
 * to the last index, then the code steps back to the nearest title, day-title or mini-title row
 * and returns its text. Null or empty lists, and any exception, give an empty string. For example,
 * items [title "Today", event, event] at position 9 clamp to 2, walk back to 0 and return "Today".
 */
package com.quanobex.dailydo.features.agenda;

import com.quanobex.dailydo.exceptions.ExceptionHandler;

import java.util.ArrayList;

public class AgendaFastScrollTitleResolver {

    public static String getTitleForPosition(ArrayList<AgendaAdapterItem> mItems, int position) {

        try{
            String title = "";

            if (mItems != null && !mItems.isEmpty()) {

                while (position >= mItems.size()) {
                    position--;
                }

                AgendaAdapterItem item = mItems.get(position);

                while (position > 0 && !item.isType(AgendaAdapterItem.ITEM_TYPE_TITLE) && !item.isType(AgendaAdapterItem.ITEM_TYPE_TITLE_DAY) && !item.isType(AgendaAdapterItem.ITEM_TYPE_MINI_TITLE)) {
                    position--;
                    item = mItems.get(position);
                }

                // At position 0 the walk stops without a type check, so row 0 is always read as a
                // title.
                title = item.getTitle();
            }

            return title;
        }catch(Exception e){
            ExceptionHandler.onCatch(e);
            return "";
        }

    }
}
