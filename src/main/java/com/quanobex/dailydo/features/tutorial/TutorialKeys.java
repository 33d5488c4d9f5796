package com.quanobex.dailydo.features.tutorial;

/**
 * Keys of the tutorial steps; each is stored as the Prefs flag tutorial_&lt;key&gt;_seen.
 */
public class TutorialKeys {
    /**
     * The key is part of the stored seen flag. Renaming a value makes that tutorial show again for
     * users who had seen it.
     */
    public static final String APP_DOCK_SWIPE = "app_dock_swipe";
    public static final String APP_DRAWER_SWIPE = "app_drawer_swipe";
    public static final String AGENDA_SWIPE = "agenda_swipe";
    public static final String AGENDA_FAB = "agenda_fab";
    public static final String LAUNCHER_SETTINGS = "launcher_settings";
}
