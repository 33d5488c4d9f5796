/*
 * Shows a dialog listing installed icon packs once IconPackManager has loaded them. Picking a row
 * passes the pack to the caller's listener and dismisses the dialog. Unless isStarting is set, a
 * default button clears the pack setting, and every dismissal clears the icon cache and reloads
 * the apps. The caller's dismiss listener runs on every dismissal. If the pack lookup throws
 * IconPacksNotFoundException, the error is reported and a toast is shown instead of the dialog.
 */
package com.quanobex.dailydo.features.iconpack;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.Toast;

import com.quanobex.dailydo.App;
import com.quanobex.dailydo.BaseActivity;
import com.quanobex.dailydo.R;
import com.quanobex.dailydo.exceptions.ExceptionHandler;
import com.quanobex.dailydo.features.app.AppsCache;
import com.quanobex.dailydo.features.app.IconCache;
import com.quanobex.dailydo.settings.LauncherSettings;
import com.quanobex.iconpack.IconPack;
import com.quanobex.iconpack.IconPackManager;
import com.quanobex.iconpack.exceptions.IconPacksNotFoundException;

import java.util.HashMap;

public class IconPackSelector {

    /**
     * Static so the row callback can reach it; it holds whichever dialog show opened last, and
     * that is the one a pick dismisses.
     */
    private static AlertDialog dialog;

    public static void show(final BaseActivity activity, final boolean isStarting, final DialogInterface.OnDismissListener dismissListener, final IconPackListener packListener) {
        App app = App.get(activity);
        final IconPackManager manager = app.getIconPackManager();
        // The dialog is built inside the load callback, so nothing appears until loading reports
        // back.
        manager.loadIconPacks(app, new IconPackManager.Listener() {
            @Override
            public void onIconPacksLoaded() {
                try {
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);

                    RecyclerView packList = buildPackList(activity, new IconPackListener() {
                        @Override
                        public void onPackPicked(IconPack iconPack) {
                            if (packListener != null) {
                                packListener.onPackPicked(iconPack);
                            }
                            // Dismissing fires the OnDismissListener below, so a pick made outside
                            // the starting flow also resets the icon cache and reloads apps.
                            dialog.dismiss();
                        }
                    }, manager.getInstalledPacks());
                    builder.setTitle(R.string.icon_pack_choose_title);

                    builder.setView(packList);
                    // In the starting flow there is no default button, and the dismiss listener
                    // skips the cache reset.
                    if (!isStarting) {
                        builder.setPositiveButton(R.string.icon_pack_default, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Clearing the pack refreshes the app labels; the dialog then
                                // dismisses, and the dismiss listener empties the icon cache, reloads
                                // the apps so the default icons come back and tells the caller.
                                LauncherSettings.Theme.setIconPack(null);
                                AppsCache.getInstance(activity).refresh();
                            }
                        });
                    }
                    // The empty handler means the button only closes the dialog, which still runs
                    // the dismiss listener.
                    builder.setNeutralButton(R.string.icon_pack_cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
                    builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            // Clearing the cache before reloading makes the reload fetch icons
                            // again under the current pack setting.
                            if (!isStarting) {
                                IconCache.getInstance(activity).clear();
                                AppsCache.getInstance(activity).load(activity, new AppsCache.OnAppsLoadedListener() {
                                    @Override
                                    public void onAppsLoaded() {

                                    }
                                });
                            }
                            // Unlike packListener, dismissListener has no null check, so callers
                            // must always pass one.
                            dismissListener.onDismiss(dialog);
                        }
                    });
                    dialog = builder.show();
                } catch (IconPacksNotFoundException e) {
                    ExceptionHandler.report(e);
                    Toast.makeText(activity, R.string.toast_no_icon_packs, Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Builds a vertical list whose rows send picks to packListener.
     */
    private static RecyclerView buildPackList(BaseActivity activity, final IconPackListener packListener, HashMap<String, IconPack> recognizedPacks) throws IconPacksNotFoundException {
        RecyclerView view = new RecyclerView(activity);
        view.setLayoutManager(new LinearLayoutManager(activity));
        view.setAdapter(new IconPackAdapter(activity, recognizedPacks, packListener));
        return view;
    }
}
