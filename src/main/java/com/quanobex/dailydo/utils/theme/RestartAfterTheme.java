/*
 * Lazily created singleton that remembers the last theme it saw. It recreates the activity when
 * the stored theme differs on a later check.
 */
package com.quanobex.dailydo.utils.theme;

import com.quanobex.dailydo.launcher.MainActivity;
import com.quanobex.dailydo.settings.LauncherSettings;

public class RestartAfterTheme {

    private static RestartAfterTheme instance;
    private int lastTheme = -1;

    public static RestartAfterTheme getInstance() {
        if (instance == null)
            instance = new RestartAfterTheme();
        return instance;
    }

    public void recreateIfThemeChanged(MainActivity activity){
        int newTheme = LauncherSettings.Theme.getTheme();
        // -1 means no theme has been seen yet. So the first call after creation or reset only
        // records the theme, and the activity is not recreated.
        if(lastTheme != -1 && lastTheme != newTheme){
            activity.getDelegate().applyDayNight();
            activity.recreate();
        }
        lastTheme = newTheme;
    }

    public void reset(MainActivity context){
        // set to a theme that doesn't exist
        lastTheme = -1;
    }

}
