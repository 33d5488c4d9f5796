/*
 * Switches the activity to the opaque navigation bar theme unless the transparent_navbar
 * preference is on. When it is on, the current theme is kept.
 */
package com.quanobex.dailydo.utils.theme;

import com.pixplicity.easyprefs.library.Prefs;
import com.quanobex.dailydo.R;
import com.quanobex.dailydo.launcher.MainActivity;

public class TransparentNavBarHelper {

    public static void applyTransparentNavBar(MainActivity activity){
        if(Prefs.getBoolean("transparent_navbar", false)){
            return;
        }

        activity.setTheme(R.style.AppTheme_Launcher_OpaqueNavBar);
    }

}
