package com.quanobex.dailydo.utils.theme;

import android.support.v7.app.AppCompatDelegate;

import com.quanobex.dailydo.R;
import com.quanobex.dailydo.settings.LauncherSettings;

public class ThemeResolver {

    /**
     * Maps theme 88 and theme 92 to the string ids of their own names. Every other value falls
     * back to the third name.
     */
    public static int getThemeNameResId(int theme){
        return theme == 88 ?
                R.string.theme_dark :
                theme == 92 ?
                        R.string.theme_daynight :
                        R.string.theme_light;
    }

    /**
     * Uses the same theme codes as getThemeNameResId. Both methods must be updated together when a
     * theme is added.
     */
    public static void applyNightMode(){
        switch (LauncherSettings.Theme.getTheme()){
            case 88:
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
                break;
            case 92:
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_AUTO);
                break;
            default:
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
                break;
        }
    }
}
