/*
 * Adds expandPeek to the parent floating action button; it only calls show(), and all three
 * constructors pass their arguments straight through.
 */
package com.quanobex.dailydo.views.cluster;

import android.content.Context;
import android.util.AttributeSet;

public class PeekDoneFloatingActionButton extends CustomSizeFloatingActionButton {
    public PeekDoneFloatingActionButton(Context context) {
        super(context);
    }

    public PeekDoneFloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PeekDoneFloatingActionButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Counterpart of hide(), which setSheetsDragEnabled calls when drag is off.
     */
    public void expandPeek() {
        show();
    }
}
