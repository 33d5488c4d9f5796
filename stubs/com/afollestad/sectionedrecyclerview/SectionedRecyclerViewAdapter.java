// Stand-in for afollestad's sectioned-recyclerview SectionedRecyclerViewAdapter, which is not
// served here: a RecyclerView.Adapter that lays out sections, each a header row followed by its
// items, and binds them through onBindHeaderViewHolder / onBindViewHolder(holder, section, ...).
// Sections are never collapsed here, so headers are bound as expanded.
package com.afollestad.sectionedrecyclerview;

import android.support.v7.widget.RecyclerView;

public abstract class SectionedRecyclerViewAdapter<VH extends SectionedViewHolder> extends RecyclerView.Adapter<VH> {

    protected static final int VIEW_TYPE_HEADER = -2;
    protected static final int VIEW_TYPE_ITEM = -1;

    public abstract int getSectionCount();

    public abstract int getItemCount(int section);

    public abstract void onBindHeaderViewHolder(VH holder, int section, boolean expanded);

    /**
     * @param relativePosition the item's index within its section
     * @param absolutePosition the item's index among the items of all sections (headers not counted)
     */
    public abstract void onBindViewHolder(VH holder, int section, int relativePosition, int absolutePosition);

    @Override
    public final int getItemCount() {
        int count = 0;
        for (int s = 0; s < getSectionCount(); s++) {
            count += 1 + getItemCount(s);
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        // Only header and item rows here; the library's adapter also has footer rows.
        return locate(position)[1] < 0 ? VIEW_TYPE_HEADER : VIEW_TYPE_ITEM;
    }

    @Override
    public final void onBindViewHolder(VH holder, int position) {
        int[] place = locate(position);
        if (place[1] < 0) {
            onBindHeaderViewHolder(holder, place[0], true);
        } else {
            onBindViewHolder(holder, place[0], place[1], position - (place[0] + 1));
        }
    }

    /** Returns {section, index in section}, the index being -1 for the section's header. */
    private int[] locate(int position) {
        int start = 0;
        for (int s = 0; s < getSectionCount(); s++) {
            int items = getItemCount(s);
            if (position <= start + items) {
                return new int[]{s, position - start - 1};
            }
            start += 1 + items;
        }
        throw new IndexOutOfBoundsException("No row at position " + position);
    }
}
