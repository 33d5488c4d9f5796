// Stand-in for afollestad's sectioned-recyclerview SectionedViewHolder, which is not served here:
// the view holder of SectionedRecyclerViewAdapter, for header and item rows alike.
package com.afollestad.sectionedrecyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class SectionedViewHolder extends RecyclerView.ViewHolder {

    public SectionedViewHolder(View itemView) {
        super(itemView);
    }
}
