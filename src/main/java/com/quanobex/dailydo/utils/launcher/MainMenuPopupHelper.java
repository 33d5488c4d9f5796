/*
 * Shows the main overflow menu anchored to a given view and logs a Menu Clicked analytics event
 * each time it opens. Item clicks go to the launcher settings screen or the system settings.
 */
package com.quanobex.dailydo.utils.launcher;

import android.support.v7.widget.PopupMenu;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.quanobex.dailydo.R;
import com.quanobex.dailydo.launcher.MainActivity;
import com.quanobex.dailydo.settings2.NewSettingsActivity;
import com.quanobex.dailydo.utils.IntentHelper;

public class MainMenuPopupHelper {

    public static void show(final MainActivity activity, View anchor){
        Answers.getInstance().logCustom(new CustomEvent("Menu Clicked"));

        // Gravity.END lines the popup up with the anchor's end edge.
        PopupMenu popup = new PopupMenu(activity, anchor, Gravity.END);
        popup.inflate(R.menu.menu_main);
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                // Returning true marks a click as handled. An item id not listed here returns
                // false, leaving the click to the menu's default handling.
                switch (menuItem.getItemId()) {
                    case R.id.search:

                        break;
                    case R.id.launcher_settings:
                        NewSettingsActivity.onStartActivity(activity);
                        break;
                    case R.id.system_settings:
                        IntentHelper.openSettings(activity);
                        break;
                    default:
                        return false;
                }

                return true;
            }

        });

        popup.show();
    }
}
