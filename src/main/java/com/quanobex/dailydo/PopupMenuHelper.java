/*
 * Opens the launcher's overflow menu anchored to a given view. Each call first logs a "Menu
 * Clicked" custom event to Crashlytics Answers, then inflates menu_main into a PopupMenu aligned
 * to the anchor's end. Its two handled items open the app's settings screen or the system
 * settings.
 */
package com.quanobex.dailydo;

import android.support.v7.widget.PopupMenu;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.quanobex.dailydo.launcher.MainActivity;
import com.quanobex.dailydo.settings2.NewSettingsActivity;
import com.quanobex.dailydo.utils.IntentHelper;

public class PopupMenuHelper {

    public static void popup(final MainActivity mainActivity, View parentView) {

        CustomEvent customEvent = new CustomEvent("Menu Clicked");
        Answers.getInstance().logCustom(customEvent);

        final PopupMenu popupMenu = new PopupMenu(mainActivity, parentView, Gravity.END);
        popupMenu.inflate(R.menu.menu_main);
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.action_settings:
                        NewSettingsActivity.onStartActivity(mainActivity);

                        // Returning true marks the click as consumed. Unhandled ids fall through
                        // to false so the menu's default handling still applies.
                        return true;
                    case R.id.action_system:
                        IntentHelper.onStartSystemSettings(mainActivity);

                        return true;
                }
                return false;
            }
        });
        popupMenu.show();
    }
}
