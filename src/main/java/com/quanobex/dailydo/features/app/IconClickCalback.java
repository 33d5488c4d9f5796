/*
 * Receives the gestures an AppIconView recognizes: view-level events pass the icon, while
 * tap-level events pass the raw MotionEvent.
 */
package com.quanobex.dailydo.features.app;

import android.view.MotionEvent;

public interface IconClickCalback<T extends AppIconView> {
    void onClick(T source);

    void onLongPress(T source);

    void onDragStart(T source);

    void onDown(MotionEvent e);

    void onSingleTap(MotionEvent e);

    void onDoubleTap(MotionEvent e);

    void onTouchRelease(T source);
}
