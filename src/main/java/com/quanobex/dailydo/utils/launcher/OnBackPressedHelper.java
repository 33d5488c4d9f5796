/*
 * Decides whether a back press is consumed by the launcher's own UI. It tries each open surface in
 * a fixed priority order and reports whether any of them took the press.
 */
package com.quanobex.dailydo.utils.launcher;

import com.quanobex.dailydo.features.widgets.WidgetViewPager;
import com.quanobex.dailydo.launcher.MainActivity;

public class OnBackPressedHelper {

    public static boolean handleBackPressed(final MainActivity activity){
        boolean handled = false;
        if(activity.getClusterView().isPeekOpen()){
            activity.setEditingPeek(false);
            handled = true;

        }else if(activity.getWidgetsPager().scrollToHomePage()){
            handled = true;

        }else if(activity.getAppDrawerSheet().handleBackPress() ||
                activity.getAgendaSheet().handleBackPress() ||
                activity.getAppDrawerSheet().getAppDock().returnToCenter()){
            handled = true;
        }

        return handled;
    }
}
