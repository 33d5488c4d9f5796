/*
 * Root layout that turns drag-and-drop events from LauncherViewOnDragListener into changes to the
 * dock, its saved shortcuts and the floating remove view. attachActivity must be called before any
 * drag, because it creates the handler, stores the activity and installs the drag listener that
 * calls back into this class. Every callback reaches the activity through a weak reference and
 * acts on the dock page currently shown. Previews go into that page's row as temporary icons, and
 * drops are saved through DockPref before the dock adapter is refreshed. The hoverActive flag and
 * the delayed longHoverRunnable track the drag over the remove zone and move the remove view into
 * its long-hover uninstall state.
 */
package com.quanobex.dailydo.launcher.coordinator;

import android.content.Context;
import android.os.Handler;
import android.support.design.widget.CoordinatorLayout;
import android.util.AttributeSet;

import com.quanobex.dailydo.features.app.AppIconView;
import com.quanobex.dailydo.features.app.DockIconView;
import com.quanobex.dailydo.features.app.FloatingShortcutRemoveView;
import com.quanobex.dailydo.features.app.dock.DockPref;
import com.quanobex.dailydo.features.app.dock.DockRowLayout;
import com.quanobex.dailydo.features.app.dock.DockView;
import com.quanobex.dailydo.launcher.MainActivity;
import com.quanobex.dailydo.launcher.UninstallActivity;

import java.lang.ref.WeakReference;

public class LauncherCoordinatorLayout extends CoordinatorLayout implements LauncherDragActionListener {
    /**
     * Held weakly so this layout does not keep the activity alive; set by attachActivity.
     */
    private WeakReference<MainActivity> activityRef;
    /**
     * True between onDragStarted and onDragEnded; read through isAppDragging.
     */
    private boolean appDragging;
    private Handler handler;
    /**
     * Dock column, counted from 0, of the latest preview set by showTemporaryIcon.
     */
    int draggedPosition;
    /**
     * Guards onHoverChanged and onHoverExited so each sends its state to the remove view once per
     * entry or exit.
     */
    boolean hoverActive;

    /**
     * Posted 800 ms after a dock icon starts hovering the remove zone. onHoverExited and
     * onDragEnded cancel it, so it fires only if the hover lasts that long.
     */
    private Runnable longHoverRunnable = new Runnable() {
        @Override
        public void run() {
            activityRef.get().getFloatingShortcutRemoveView().setInputDragState(FloatingShortcutRemoveView.InputDragState.HoverLongUninstall, true);
        }
    };

    public LauncherCoordinatorLayout(Context context) {
        super(context);
    }

    public LauncherCoordinatorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LauncherCoordinatorLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Clears temporary previews from the row of the page now shown, so an earlier slot's preview
     * does not linger.
     */
    private void resetDockRow() {
        DockView dock = activityRef.get().getAppDrawerSheet().getAppDock();
        int position = dock.getCurrentItem();
        DockRowLayout row = dock.getRow(position);
        row.clearTemporary();
    }

    private void setAppDragging(boolean dragging) {
        this.appDragging = dragging;
    }

    /**
     * Saves the dragged icon into column pos of the current page. A dock icon first has the
     * target's current shortcut saved into its own source slot, so the two swap. For example,
     * dragging page 0 column 1 onto column 3 writes column 3's app into column 1, then the dragged
     * app into column 3.
     */
    @Override
    public void onDroppedAtSlot(int pos, AppIconView icon) {
        DockView dock = activityRef.get().getAppDrawerSheet().getAppDock();
        boolean fromDock = false;
        if (icon instanceof DockIconView) {
            DockIconView dockIcon = (DockIconView) icon;
            int currentPage = dock.getCurrentItem();
            DockRowLayout row = dock.getRow(currentPage);
            DockIconView currentIcon = row.getIcon(pos);
            DockPref.saveShortcut(dockIcon.getDockPage(), dockIcon.getDockPosition(), currentIcon.getPackageName(), currentIcon.getActivityName());
            fromDock = true;
        }
        DockPref.saveShortcut(dock.getCurrentItem(), pos, icon.getPackageName(), icon.getActivityName());
        activityRef.get().getAppDrawerSheet().getAppDock().refreshAdapter();
        activityRef.get().getFloatingShortcutRemoveView().setInputDragState(FloatingShortcutRemoveView.InputDragState.DragEnded, fromDock);
    }

    /**
     * Acts on the remove view's state at drop time. In Remove state, a dock icon's slot is cleared
     * by saving a null package and activity, and other icons save nothing. In Uninstall state,
     * UninstallActivity is opened, with page and position -1 for icons that are not from the dock.
     * Any other state only ends the drag on the remove view.
     */
    @Override
    public void onIconDropped(AppIconView icon) {
        switch (activityRef.get().getFloatingShortcutRemoveView().getState()) {
            case Remove:
                if (icon instanceof DockIconView) {
                    DockIconView dockIcon = (DockIconView) icon;
                    DockPref.saveShortcut(dockIcon.getDockPage(), dockIcon.getDockPosition(), null, null);
                    activityRef.get().getAppDrawerSheet().getAppDock().refreshAdapter();
                }

                break;

            case Uninstall:
                int page = icon instanceof DockIconView ? ((DockIconView) icon).getDockPage() : -1;
                int dockPosition = icon instanceof DockIconView ? ((DockIconView) icon).getDockPosition() : -1;
                String pkg = icon.getPackageName();
                UninstallActivity.start(activityRef.get(), pkg, page, dockPosition);
                break;
        }

        activityRef.get().getFloatingShortcutRemoveView().setInputDragState(FloatingShortcutRemoveView.InputDragState.DragEnded, icon instanceof DockIconView);

    }

    /**
     * Setting hoverActive to true keeps onHoverChanged silent until onHoverExited clears the flag.
     * Because of this, a location below the remove zone must come first to arm hover detection.
     */
    @Override
    public void onDragStarted(AppIconView icon, boolean fromDock) {
        activityRef.get().getFloatingShortcutRemoveView().setInputDragState(FloatingShortcutRemoveView.InputDragState.DragStarted, fromDock);
        setAppDragging(true);
        activityRef.get().updateSearchView();
        hoverActive = true;
    }

    /**
     * Must run before drags are delivered. The handler, activity reference and drag listener all
     * start here, and the listener reads its sizes from the activity's resources.
     */
    public void attachActivity(MainActivity activity) {
        handler = new Handler();
        activityRef = new WeakReference<>(activity);
        setOnDragListener(new LauncherViewOnDragListener(activity, this));
    }

    /**
     * Pages the dock one step relative to the current page; for example, Left on page 2 goes to
     * page 1. The previews on the page being left are cleared 200 ms later.
     */
    @Override
    public void onDockSwiped(DockSwipeDirection dir) {
        DockView dock = activityRef.get().getAppDrawerSheet().getAppDock();
        int position = dock.getCurrentItem();

        // Captured before the page changes, so the delayed clear targets the page being left
        // rather than the new one.
        DockRowLayout row = dock.getRow(position);
        row.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (row != null) {
                    row.clearTemporary();
                }
            }
        }, 200);
        switch (dir) {

            case Left:
                dock.setCurrentItem(position - 1, true);
                break;
            case Right:
                dock.setCurrentItem(position + 1, true);
                break;
        }

    }

    /**
     * Ends the drag on the remove view, cancels any pending long hover and clears the dragging
     * flag before the search view updates.
     */
    @Override
    public void onDragEnded(boolean fromDock) {
        activityRef.get().getFloatingShortcutRemoveView().setInputDragState(FloatingShortcutRemoveView.InputDragState.DragEnded, fromDock);
        handler.removeCallbacks(longHoverRunnable);
        setAppDragging(false);
        activityRef.get().updateSearchView();
        hoverActive = true;
    }

    /**
     * Unlocks dragging of the drawer sheet and clears old previews, then previews the dragged icon
     * at column pos of the current page. For an icon from the dock, its source slot previews the
     * target's icon, which mirrors the swap that onDroppedAtSlot saves.
     */
    @Override
    public void showTemporaryIcon(int pos, AppIconView icon) {

        activityRef.get().getAppDrawerSheet().setAllowUserDragging(true);
        resetDockRow();
        DockView dock = activityRef.get().getAppDrawerSheet().getAppDock();
        DockRowLayout row = dock.getRow(dock.getCurrentItem());

        draggedPosition = pos;
        DockIconView view = row.getIcon(pos);
        view.setTemporary(icon);
        if (icon instanceof DockIconView) {
            DockIconView draggedDockIcon = (DockIconView) icon;
            int page = draggedDockIcon.getDockPage();
            int position = draggedDockIcon.getDockPosition();
            DockIconView sourceIcon = dock.getRow(page).getIcon(position);
            sourceIcon.setTemporary(view);
        }
    }

    /**
     * Reached when the drag leaves the dock slots. Clears previews and returns the remove view to
     * its started state.
     */
    @Override
    public void onIconEntered(AppIconView icon) {
        resetDockRow();
        activityRef.get().getFloatingShortcutRemoveView().setInputDragState(FloatingShortcutRemoveView.InputDragState.DragStarted, icon instanceof DockIconView);
    }

    /**
     * Reacts only to the first location inside the remove zone after an exit. Dock icons reach the
     * long-hover uninstall state after 800 ms; other icons reach it at once.
     */
    @Override
    public void onHoverChanged(boolean fromDock) {
        if (!hoverActive) {
            activityRef.get().getFloatingShortcutRemoveView().setInputDragState(FloatingShortcutRemoveView.InputDragState.Hover, fromDock);
            hoverActive = true;
            if (fromDock) {
                handler.postDelayed(longHoverRunnable, 800);
            } else {
                activityRef.get().getFloatingShortcutRemoveView().setInputDragState(FloatingShortcutRemoveView.InputDragState.HoverLongUninstall, fromDock);
            }
        }
    }

    /**
     * Cancels the pending long hover on every call, but sends HoverExit only once per hover.
     */
    @Override
    public void onHoverExited(boolean fromDock) {
        handler.removeCallbacks(longHoverRunnable);
        if (hoverActive) {
            activityRef.get().getFloatingShortcutRemoveView().setInputDragState(FloatingShortcutRemoveView.InputDragState.HoverExit, fromDock);
            hoverActive = false;
        }
    }

    public boolean isAppDragging() {
        return appDragging;
    }

    @Override
    public void onInsideDock() {

    }

    /**
     * Measured height of the dock view. The drag listener reads it at each drag start, so that hit
     * testing uses the real size.
     */
    @Override
    public int getDockHeight() {
        return activityRef.get().getAppDrawerSheet().getAppDock().getHeight();
    }
}
