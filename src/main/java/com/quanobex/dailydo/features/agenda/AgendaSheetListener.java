/*
 * Reacts to state changes of the agenda's bottom sheet by updating other launcher views. The
 * constructor takes weak references to the activity, the app drawer, the agenda list, the dock,
 * the dock arrow and an opaque status-bar scrim, and creates three reveal animators.
 * onSheetStateChanged runs five steps in a fixed order: it logs analytics, fades the dock and its
 * arrow, sets whether the app drawer may be dragged, reveals or hides the scrim, and finally
 * notifies the cluster view or expands the drawer.
 */
package com.quanobex.dailydo.features.agenda;

import android.support.design.widget.BottomSheetBehavior;
import android.view.View;

import com.crashlytics.android.answers.Answers;
import com.quanobex.dailydo.animations.AlphaReveal;
import com.quanobex.dailydo.animations.CircularReveal;
import com.quanobex.dailydo.exceptions.ExceptionHandler;
import com.quanobex.dailydo.features.app.dock.DockView;
import com.quanobex.dailydo.features.appdrawer.AppDrawerBottomSheet;
import com.quanobex.dailydo.launcher.MainActivity;
import com.quanobex.dailydo.settings.LauncherSettings;
import com.quanobex.dailydo.views.DockArrow;

import java.lang.ref.WeakReference;

public class AgendaSheetListener {

    private final AlphaReveal dockReveal;
    private final AlphaReveal dockArrowReveal;
    private final CircularReveal contentReveal;
    private WeakReference<AgendaRecyclerView> recyclerRef;
    private WeakReference<AppDrawerBottomSheet> appDrawerRef;
    private WeakReference<DockView> dockRef;
    private WeakReference<DockArrow> dockArrowRef;
    private WeakReference<MainActivity> activityRef;
    private WeakReference<View> contentRef;

    /**
     * Every view is fetched from the activity once here, so the activity must already have built
     * its app drawer, agenda sheet, dock arrow and scrim.
     */
    public AgendaSheetListener(MainActivity activity) {
        activityRef = new WeakReference<>(activity);
        appDrawerRef = new WeakReference<>(activity.getAppDrawerSheet());
        recyclerRef = new WeakReference<>(activity.getAgendaSheet().getRecyclerView());
        dockRef = new WeakReference<>(activity.getAppDrawerSheet().getAppDock());
        dockArrowRef = new WeakReference<>(activity.getDockArrow());
        contentRef = new WeakReference<>(activity.getStatusBarScrimOpaque());

        dockReveal = new AlphaReveal();
        dockArrowReveal = new AlphaReveal();
        contentReveal = new CircularReveal();
    }

    private void handleBottomSheetState(int state) {
        if(state == BottomSheetBehavior.STATE_EXPANDED) {
            activityRef.get().getClusterView().onAgendaExpanded();
        } else if(state == BottomSheetBehavior.STATE_COLLAPSED) {
            activityRef.get().getClusterView().onAgendaCollapsed();
            activityRef.get().getClusterView().refresh();
        } else if(state == BottomSheetBehavior.STATE_HIDDEN) {
            activityRef.get().getAppDrawerSheet().expand();
        }

        // Checked apart from the chain above, so the cluster hears about motion in the dragging
        // and settling states.
        if(state == BottomSheetBehavior.STATE_DRAGGING || state == BottomSheetBehavior.STATE_SETTLING) {
            activityRef.get().getClusterView().onAgendaMoving();
        }
    }

    /**
     * Only the expanded state shows the scrim, and every other state, dragging included, hides it.
     */
    private void animateContent(int state) {
        if(state == BottomSheetBehavior.STATE_EXPANDED) {
            contentReveal.reveal(contentRef.get());
        } else {
            contentReveal.unreveal(contentRef.get());
        }
    }

    private void updateDraggable(int state) {
        if(appDrawerRef.get() != null) {
            // Uses BottomSheetBehavior's constants (dragging 1, settling 2, expanded 3, collapsed
            // 4, hidden 5), so the drawer can be dragged only while the agenda is collapsed or
            // hidden.
            appDrawerRef.get().setAllowUserDragging(state >= BottomSheetBehavior.STATE_COLLAPSED);
        }
    }

    private void logSheetAnalytics(int state) {
        // A failure here, such as a cleared list reference, is reported rather than thrown, so the
        // later steps in onSheetStateChanged still run.
        try {
            switch (state) {
                case BottomSheetBehavior.STATE_EXPANDED:
                    Answers.getInstance().logCustom(recyclerRef.get().getAggregator().buildAnalyticsEvent("Agenda Expanded"));
                break;
                case BottomSheetBehavior.STATE_COLLAPSED:
                    Answers.getInstance().logCustom(recyclerRef.get().getAggregator().buildAnalyticsEvent("Agenda Collapsed"));
                    break;
            }
        } catch (Exception e) {
            ExceptionHandler.report(e);
        }
    }

    private void updateDockArrow(int state) {
        switch (state) {
            case BottomSheetBehavior.STATE_COLLAPSED: {
                // With the dock disabled, collapsing reveals nothing, and the dock stays as the
                // last other state left it.
                if(LauncherSettings.AppDrawer.isDockEnabled()) {
                    dockReveal.reveal(dockRef.get());
                    dockArrowReveal.reveal(dockArrowRef.get());
                }
                break;
            }
            default: {
                dockReveal.unreveal(dockRef.get());
                dockArrowReveal.unreveal(dockArrowRef.get());
            }

        }
    }

    public void onSheetStateChanged(int state) {
        logSheetAnalytics(state);
        updateDockArrow(state);
        updateDraggable(state);
        animateContent(state);
        handleBottomSheetState(state);
    }
}
