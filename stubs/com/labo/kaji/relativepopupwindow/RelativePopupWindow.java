// Stand-in for kakajika's RelativePopupWindow (com.labo.kaji.relativepopupwindow), which is not
// served here: a PopupWindow shown above, below, beside or aligned to its anchor view.
package com.labo.kaji.relativepopupwindow;

import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;

public class RelativePopupWindow extends PopupWindow {

    /** Vertical placement against the anchor. */
    public static final class VerticalPosition {
        public static final int CENTER = 0;
        public static final int ABOVE = 1;
        public static final int BELOW = 2;
        public static final int ALIGN_TOP = 3;
        public static final int ALIGN_BOTTOM = 4;
    }

    /** Horizontal placement against the anchor. */
    public static final class HorizontalPosition {
        public static final int CENTER = 0;
        public static final int LEFT = 1;
        public static final int RIGHT = 2;
        public static final int ALIGN_LEFT = 3;
        public static final int ALIGN_RIGHT = 4;
    }

    public void showOnAnchor(View anchor, int vertPos, int horizPos) {
        showOnAnchor(anchor, vertPos, horizPos, true);
    }

    /**
     * Measures the content, works out its offset from the anchor's bottom-left corner and shows it
     * there. With fitInScreen the window is kept inside the screen (PopupWindow clipping).
     */
    public void showOnAnchor(View anchor, int vertPos, int horizPos, boolean fitInScreen) {
        setClippingEnabled(fitInScreen);
        View contentView = getContentView();
        contentView.measure(makeDropDownMeasureSpec(getWidth()), makeDropDownMeasureSpec(getHeight()));
        int measuredW = contentView.getMeasuredWidth();
        int measuredH = contentView.getMeasuredHeight();
        int y;
        switch (vertPos) {
            case VerticalPosition.ABOVE:
                y = -anchor.getHeight() - measuredH;
                break;
            case VerticalPosition.ALIGN_BOTTOM:
                y = -measuredH;
                break;
            case VerticalPosition.BELOW:
                y = 0;
                break;
            case VerticalPosition.ALIGN_TOP:
                y = -anchor.getHeight();
                break;
            default:
                y = -anchor.getHeight() / 2 - measuredH / 2;
                break;
        }
        int x;
        switch (horizPos) {
            case HorizontalPosition.LEFT:
                x = -measuredW;
                break;
            case HorizontalPosition.ALIGN_RIGHT:
                x = anchor.getWidth() - measuredW;
                break;
            case HorizontalPosition.RIGHT:
                x = anchor.getWidth();
                break;
            case HorizontalPosition.ALIGN_LEFT:
                x = 0;
                break;
            default:
                x = anchor.getWidth() / 2 - measuredW / 2;
                break;
        }
        showAsDropDown(anchor, x, y, Gravity.NO_GRAVITY);
    }

    /** A pixel size is measured exactly; WRAP_CONTENT and MATCH_PARENT let the content choose. */
    private static int makeDropDownMeasureSpec(int size) {
        if (size < 0) {
            return View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        }
        return View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY);
    }
}
