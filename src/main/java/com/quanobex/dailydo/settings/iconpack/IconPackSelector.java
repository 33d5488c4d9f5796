/*
 * Shows a dialog that lets the user pick an icon pack for the launcher theme. It asks
 * IconPackManager for the available packs and lists them. Tapping a pack stores its package name,
 * the Default Icons button stores null, and Cancel changes nothing. Either choice clears the apps
 * cache, and whenever the dialog closes the apps are reloaded and the caller's dismiss listener
 * runs. With no packs, a toast is shown and no dialog appears.
 */
package com.quanobex.dailydo.settings.iconpack;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.Toast;

import com.quanobex.dailydo.BaseActivity;
import com.quanobex.dailydo.features.app.AppsCache;
import com.quanobex.dailydo.settings.BaseSettingsActivity;
import com.quanobex.dailydo.settings.LauncherSettings;

import java.util.HashMap;

public class IconPackSelector {

    /**
     * Holds the dialog last shown, so a row tap can close it even though the row listener is built
     * before the dialog exists; show() sets it before any row can be tapped.
     */
    private static AlertDialog sDialog;

    public static void onSelectIconPack(final BaseSettingsActivity settingsActivity, final DialogInterface.OnDismissListener onDismissListener) {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(settingsActivity);
            RecyclerView recyclerView = initRecyclerView(settingsActivity, new IconPackListener() {
                @Override
                public void onClick(IconPackManager.IconPack iconPack) {
                    LauncherSettings.Theme.setIconPack(iconPack.packageName);
                    AppsCache.getInstance(settingsActivity).clearCache();
                    // Dismissing triggers the dismiss listener below, which reloads the apps and
                    // notifies the caller.
                    sDialog.dismiss();
                }
            });
            builder.setTitle("Select Icon Pack");
            builder.setView(recyclerView);
            builder.setPositiveButton("Default Icons", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    LauncherSettings.Theme.setIconPack(null);
                    AppsCache.getInstance(settingsActivity).clearCache();
                    // The dialog then dismisses, and the dismiss listener below tells the caller.
                }
            });
            // Cancel does nothing itself, but the dialog still dismisses, so the apps are reloaded
            // even when nothing changed.
            builder.setNeutralButton("Cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            });
            builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(final DialogInterface dialog) {
                    AppsCache.getInstance(settingsActivity).onReloadApps(settingsActivity, new AppsCache.OnAppsLoadedListener() {
                        @Override
                        public void onAppsLoaded() {

                        }
                    });
                    onDismissListener.onDismiss(dialog);
                }
            });

            sDialog = builder.show();
        } catch (IconPacksNotFoundException e) {
            Toast.makeText(settingsActivity, "No Icon Packs Found", Toast.LENGTH_LONG).show();
        }
    }


    private static RecyclerView initRecyclerView(BaseActivity activity, IconPackListener listener) throws IconPacksNotFoundException {
        IconPackManager iconPackManager = new IconPackManager();
        iconPackManager.setContext(activity);
        HashMap<String, IconPackManager.IconPack> iconPacks = iconPackManager.getAvailableIconPacks(true);
        if (iconPacks.size() == 0) {
            throw new IconPacksNotFoundException("No Icon Packs Found");
        }
        RecyclerView recyclerView = new RecyclerView(activity);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(new IconPackAdapter(activity, iconPacks, listener));
        return recyclerView;
    }
}
