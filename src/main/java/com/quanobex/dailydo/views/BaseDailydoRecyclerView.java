/*
 * RecyclerView base that adds scrollToEdge, which returns the list to its first item, either
 * animated or at once.
 */
package com.quanobex.dailydo.views;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class BaseDailydoRecyclerView extends RecyclerView {

    public BaseDailydoRecyclerView(Context context) {
        super(context);
    }

    public BaseDailydoRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseDailydoRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The edge is always adapter position 0. smoothScroll picks between an animated scroll and an
     * immediate jump.
     */
    public void scrollToEdge(boolean smoothScroll){
        if(smoothScroll) smoothScrollToPosition(0);
        else scrollToPosition(0);
    }
}
