/*
 * Recreates the activity when the theme setting changes while the activity is away. It remembers
 * the theme seen at the last resume, so the first resume only records a value.
 */
package com.quanobex.dailydo;

import com.quanobex.dailydo.launcher.MainActivity;
import com.quanobex.dailydo.settings.LauncherSettings;

public class RestartAfterTheme {

    public static final int UNKNOWN = -1;

    private int mPreviousTheme = UNKNOWN;

    public void onResume(MainActivity mainActivity) {

        int currentTheme = LauncherSettings.Theme.getCurrentThemeSetting();

        if (mPreviousTheme != UNKNOWN && mPreviousTheme != currentTheme) {

            // Day/night mode is reapplied before recreate() so the new instance inflates with the
            // new theme.
            mainActivity.getDelegate().applyDayNight();
            mainActivity.recreate();
        }

        mPreviousTheme = currentTheme;
    }

    private static RestartAfterTheme sThis;

    public static RestartAfterTheme getInstance() {
        if (sThis == null)
            sThis = new RestartAfterTheme();
        return sThis;
    }

    public void onDestroy(MainActivity mainActivity) {
        // Resetting to UNKNOWN stops the next activity instance from being recreated again on its
        // first resume.
        mPreviousTheme = UNKNOWN;
    }
}
