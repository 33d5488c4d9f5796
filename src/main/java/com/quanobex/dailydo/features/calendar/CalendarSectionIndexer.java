/*
 * The sections are built once, in the constructor, from the order of the list as given. Each
 * getter then reads one section by index, so an index outside 0 to getSectionCount() - 1 throws
 * from ArrayList.get.
 */
package com.quanobex.dailydo.features.calendar;

import java.util.ArrayList;
import java.util.List;

import me.everything.providers.android.calendar.Calendar;

/**
 * Splits a sorted calendar list into runs of consecutive entries that share accountName and
 * accountType. Each run becomes one section with a start index and an item count. For accountName
 * values A, A, B the sections are (start 0, count 2) and (start 2, count 1).
 */
public class CalendarSectionIndexer {

    private ArrayList<AccountSection> sections = null;

    public CalendarSectionIndexer(List<Calendar> cals) {

        sections = new ArrayList<AccountSection>();
        AccountSection last = null;

        // For accountName values A, A, B: i=0 opens (0, end 1), i=1 matches and sets end 2, i=2
        // differs, so (0, 2 items) is added and (2, end 3) is opened; after the loop, that last
        // section is added with end 3.
        for (int i = 0; i < cals.size(); i++) {
            Calendar calendar = cals.get(i);

            if (last != null) {
                // Names and types must match exactly, case included.
                if (last.accountName.contentEquals(calendar.accountName) && last.accountType.contentEquals(calendar.accountType)) {
                    last.setEndPosition(i + 1);
                } else {
                    addSection(last);
                    last = null;
                }
            }
            if (last == null) {
                last = new AccountSection(calendar.accountName, calendar.accountType, i);
                last.setEndPosition(i + 1);
            }
        }

        // An empty list leaves last null, so there are no sections.
        if (last != null) {
            last.setEndPosition(cals.size());
            addSection(last);
        }
    }

    private void addSection(AccountSection section) {
        this.sections.add(section);
    }

    public int getSectionCount() {
        return sections.size();
    }

    public int getSectionItemCount(int section) {
        return sections.get(section).itemCount;
    }

    public int getSectionStart(int sectionIndex) {
        return sections.get(sectionIndex).startPosition;
    }

    private class AccountSection {

        private final int startPosition;
        private String accountName;
        private String accountType;
        private int endPosition;
        private int itemCount;

        public AccountSection(String accountName, String accountType, int startPosition) {
            this.accountName = accountName;
            this.accountType = accountType;
            this.startPosition = startPosition;
        }

        public void setEndPosition(int endPosition) {
            this.endPosition = endPosition;
            // itemCount is the exclusive end minus the start, so a section with start 2 and end 3
            // holds one item.
            itemCount = this.endPosition - this.startPosition;
        }
    }
}
