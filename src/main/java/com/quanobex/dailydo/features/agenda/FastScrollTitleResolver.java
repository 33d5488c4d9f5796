/*
 * Finds the fast-scroll label for a list position by walking back to the nearest heading. It
 * returns that heading's title, "Home" for a type-0 item, or an empty string.
 */
package com.quanobex.dailydo.features.agenda;

import com.quanobex.dailydo.exception.ExceptionHandler;

import java.util.ArrayList;

public class FastScrollTitleResolver {

    public static String getTitleForPosition(ArrayList<AgendaAdapterItem> mItems, int position) {

        try {

            String title = "";

            // A null or empty list yields "". A position past the end is first pulled back to the
            // last index, so position 12 in a 10-item list becomes 9.
            if (mItems!= null && !mItems.isEmpty()) {

                //TODO log this
                while (position >= mItems.size()) {
                    position--;
                }

                // Walk back to the nearest title (1) or home (0) item
                AgendaAdapterItem claimItem = mItems.get(position);
                // Steps backwards one item at a time until it reaches a type-1 heading or a type-0
                // item, so a row's label is the closest heading above it.
                while (!claimItem.isType(AgendaAdapterItem.ITEM_TYPE_TITLE) && !claimItem.isType(0)) {
                    position -= 1;
                    claimItem = mItems.get(position);
                }

                title = claimItem.isType(0) ? "Home" : claimItem.getTitle();
            }

            return title;
        }

        catch (Exception e) {
            // Any exception thrown while resolving is reported through ExceptionHandler and gives
            // an empty title. This includes the case where no heading or type-0 item lies at or
            // before the position.
            ExceptionHandler.onCatch(e);
            try {
                return "";
            }
            catch (Exception ex2) {
                ExceptionHandler.onCatch(ex2);
                return "";
            }
        }
    }

}
