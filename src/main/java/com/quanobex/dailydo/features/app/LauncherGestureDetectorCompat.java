package com.quanobex.dailydo.features.app;

import android.content.Context;
import android.view.GestureDetector;

/**
 * Gesture detector of the launcher icons (taps, double taps, long press).
 */
public class LauncherGestureDetectorCompat extends GestureDetector {

    public LauncherGestureDetectorCompat(Context context, GestureDetector.OnGestureListener listener) {
        // Must be created on a thread with a Looper, as the platform detector requires.
        super(context, listener);
    }
}
