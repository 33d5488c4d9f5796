package com.quanobex.dailydo.utils;

import android.os.Build;

/**
 * Platform checks for the launch animations.
 */
public class VersionUtils {

    /** Clip reveal launch animation (API 23 and up). */
    public static final boolean HAS_CLIP_REVEAL = Build.VERSION.SDK_INT >= 23;

    /** From API 21 on, the scale-up animation is not used. */
    public static final boolean NO_SCALE_UP = Build.VERSION.SDK_INT >= 21;

    /** Custom animation resources are used before Oreo (API 26). */
    public static final boolean HAS_CUSTOM_ANIMATION = Build.VERSION.SDK_INT < 26;
}
