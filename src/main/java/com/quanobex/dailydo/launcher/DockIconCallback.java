/*
 * Reacts to gestures on dock icons on behalf of the launcher activity and the app drawer sheet,
 * both held weakly. A click expands the drawer for the drawer button and launches any other icon.
 * A long press vibrates, turns off dock touches through the static DockView.touchEnabled flag,
 * turns off sheet dragging, then shows the icon popup. Either a drag start or a touch release
 * turns both back on.
 */
package com.quanobex.dailydo.launcher;

import android.view.MotionEvent;

import com.quanobex.dailydo.exceptions.ExceptionHandler;
import com.quanobex.dailydo.exceptions.NullIntentException;
import com.quanobex.dailydo.features.app.DockIconView;
import com.quanobex.dailydo.features.app.IconClickCalback;
import com.quanobex.dailydo.features.app.dock.DockView;
import com.quanobex.dailydo.features.appdrawer.AppDrawerBottomSheet;
import com.quanobex.dailydo.utils.android.VibratorUtil;

import java.lang.ref.WeakReference;

public class DockIconCallback implements IconClickCalback<DockIconView> {

    private final WeakReference<MainActivity> activityRef;
    WeakReference<AppDrawerBottomSheet> sheetRef;

    public DockIconCallback(MainActivity activity, AppDrawerBottomSheet sheet){
        activityRef = new WeakReference<MainActivity>(activity);
        sheetRef = new WeakReference<>(sheet);
    }

    @Override
    public void onDown(MotionEvent event) {

    }

    @Override
    public void onClick(DockIconView icon) {
        if (icon.isAppDrawerButton()) {
            if (sheetRef.get() != null) {
                sheetRef.get().expand();
            }
        } else {
            // A NullIntentException from launching is reported and not rethrown, and the click
            // then does nothing further.
            try {
                icon.launch();
            } catch (NullIntentException e) {
                ExceptionHandler.report(e);
            }
        }
    }

    @Override
    public void onSingleTap(MotionEvent event) {

    }

    @Override
    public void onLongPress(DockIconView icon) {
        VibratorUtil.vibrate(icon.getContext(), 25);
        // Dock touches and sheet dragging stay off until a drag start or a touch release turns them
        // back on.
        DockView.touchEnabled = false;
        // Unlike onClick, this assumes the sheet and activity are still alive.
        sheetRef.get().setAllowUserDragging(false);

        activityRef.get().showAppIconPopup(icon);
    }

    @Override
    public void onDoubleTap(MotionEvent event) {

    }

    @Override
    public void onDragStart(DockIconView icon) {
        VibratorUtil.vibrate(icon.getContext(), 25);
        // The drag begins before the popup opened by the long press is dismissed.
        icon.startIconDrag();

        activityRef.get().dismissPopup();
        // Puts back the state that onLongPress turned off.
        DockView.touchEnabled = true;
        sheetRef.get().setAllowUserDragging(true);
    }

    @Override
    public void onTouchRelease(DockIconView icon) {
        // Runs the same restore as onDragStart, which covers a long press that ends without a
        // drag.
        DockView.touchEnabled = true;
        sheetRef.get().setAllowUserDragging(true);
    }
}
