package com.quanobex.dailydo.features.appdrawer;

import android.view.View;
import android.widget.LinearLayout;

import com.quanobex.dailydo.views.DockArrow;

public class AppDrawerStateHelper {

    public static void applyStateToLayout(View layout, int state, LinearLayout header) {

    }

    /**
     * States 1 and 2 both show the arrow if it is enabled. State 3 collapses it, state 4 returns
     * it to default, and any other state leaves it unchanged.
     */
    public static void applyStateToArrow(View layout, int state, DockArrow mArrowView) {

        switch (state) {
            case 1:
            case 2:
                mArrowView.showIfEnabled();
                break;
            case 3:
                mArrowView.animateCollapse();
                break;
            case 4:
                mArrowView.animateToDefault();
                break;
        }

    }

}
