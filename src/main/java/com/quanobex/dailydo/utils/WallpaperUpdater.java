package com.quanobex.dailydo.utils;

import android.app.WallpaperManager;
import android.content.Context;
import android.os.IBinder;

public class WallpaperUpdater {

    /**
     * Moves the system wallpaper behind the window of token to the horizontal offset, 0 the left
     * side and 1 the right, keeping it centred vertically.
     */
    public static void onStepWallpaper(Context context, IBinder token, float offset) {
        // The vertical offset stays at 0.5, so only the horizontal offset moves the wallpaper.
        WallpaperManager.getInstance(context).setWallpaperOffsets(token, offset, 0.5f);
    }
}
