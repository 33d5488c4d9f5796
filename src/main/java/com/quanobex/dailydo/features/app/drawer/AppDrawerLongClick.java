/*
 * Shows the long-press dialog for a drawer app, using the app's icon and label as its title. The
 * neutral button starts uninstalling the package. The positive button sends a local broadcast with
 * the label and package name, so a receiver can pin the app to the dock.
 */
package com.quanobex.dailydo.features.app.drawer;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;

import com.quanobex.dailydo.BaseActivity;
import com.quanobex.dailydo.features.app.IconLoader;
import com.quanobex.dailydo.utils.IntentHelper;

public class AppDrawerLongClick {

    /**
     * The activity hosts the dialog and supplies the package manager for the icon. The name fills
     * the title, the message and the uninstall label.
     */
    public static void onAppLongClick(final BaseActivity context, final ApplicationInfo item, final String name) {
        AlertDialog.Builder appDialogBuilder = new AlertDialog.Builder(context);
        appDialogBuilder.setIcon(IconLoader.loadIcon(context, item, context.getPackageManager()));
        appDialogBuilder.setTitle(name);
        appDialogBuilder.setMessage(String.format("What would you like to do with %s?", name));

        appDialogBuilder.setNeutralButton(String.format("Uninstall %s", name), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                IntentHelper.uninstallPackage(context, item.packageName);
            }
        });

        appDialogBuilder.setPositiveButton("Pin to Dock", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // The "name" and "package" extra keys must match what the receiver of this action
                // reads.
                Intent intent = new Intent("com.quanobex.replace_from_drawer");
                intent.putExtra("name", name);
                intent.putExtra("package", item.packageName);
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
            }
        });
        // Builds and shows the dialog. Pressing either button also dismisses it, which is
        // AlertDialog's standard behaviour.
        appDialogBuilder.show();
    }

}
