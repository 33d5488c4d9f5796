package com.quanobex.dailydo.features.appdrawer;

import android.support.design.widget.BottomSheetBehavior;
import android.view.View;
import android.widget.LinearLayout;

import com.quanobex.dailydo.views.DockArrow;

public class AppDrawerStateHelper {

    public static void applyStateToLayout(View layout, int state, LinearLayout header) {

    }

    /**
     * Dragging and settling both show the arrow if it is enabled. Expanded collapses it, collapsed
     * returns it to default, and any other state leaves it unchanged.
     */
    public static void applyStateToArrow(View layout, int state, DockArrow mArrowView) {

        switch (state) {
            case BottomSheetBehavior.STATE_DRAGGING:
            case BottomSheetBehavior.STATE_SETTLING:
                mArrowView.showIfEnabled();
                break;
            case BottomSheetBehavior.STATE_EXPANDED:
                mArrowView.animateCollapse();
                break;
            case BottomSheetBehavior.STATE_COLLAPSED:
                mArrowView.animateToDefault();
                break;
        }

    }

}
