/*
 * Callbacks through which the drag listener reports drag progress, dock slot changes and drops to
 * the launcher layout, and from which it reads the dock height for hit testing.
 */
package com.quanobex.dailydo.launcher.coordinator;

import com.quanobex.dailydo.features.app.AppIconView;

public interface LauncherDragActionListener {
    void onDroppedAtSlot(int pos, AppIconView icon);

    void onIconDropped(AppIconView icon);

    void onDragStarted(AppIconView icon, boolean fromDock);

    void onDockSwiped(DockSwipeDirection direction);

    void onDragEnded(boolean fromDock);

    void showTemporaryIcon(int pos, AppIconView icon);

    void onIconEntered(AppIconView icon);

    void onHoverChanged(boolean fromDock);

    void onHoverExited(boolean fromDock);

    void onInsideDock();

    int getDockHeight();
}
