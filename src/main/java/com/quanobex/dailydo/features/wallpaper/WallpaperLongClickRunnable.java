package com.quanobex.dailydo.features.wallpaper;

import com.quanobex.dailydo.launcher.MainActivity;
import com.quanobex.dailydo.utils.IntentHelper;

import java.lang.ref.WeakReference;

/**
 * Posted by WidgetViewPager when a finger goes down on a page that does not take the touch; if it
 * is still held after the delay, the wallpaper chooser opens.
 */
public class WallpaperLongClickRunnable implements Runnable {

    /**
     * The reference is weak, so a pending post does not keep the activity alive. A cleared
     * reference makes run do nothing.
     */
    private final WeakReference<MainActivity> activityRef;

    public WallpaperLongClickRunnable(MainActivity activity) {
        activityRef = new WeakReference<>(activity);
    }

    @Override
    public void run() {
        MainActivity activity = activityRef.get();
        if (activity != null) {
            IntentHelper.setWallpaper(activity);
        }
    }
}
