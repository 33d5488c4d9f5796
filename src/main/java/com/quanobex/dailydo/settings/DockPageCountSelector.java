/*
 * Offers dock page counts 1 to 5 in a single-choice dialog. A tap saves the count through
 * DockPref, broadcasts com.quanobex.refresh_dock, closes the dialog, then runs the optional
 * callback.
 */
package com.quanobex.dailydo.settings;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;

import com.quanobex.dailydo.BaseActivity;
import com.quanobex.dailydo.features.app.dock.DockPref;

/**
 * Dialog that picks how many pages the dock has (1 to 5). The choice is stored at once and the
 * dock is told to rebuild its pages.
 */
public class DockPageCountSelector {

    private static final int MAX_PAGES = 5;

    public static void onSelectDockPageCount(final BaseActivity activity, final Callback callback) {
        // Labels are 1-based: index 0 shows "1" and index 4 shows "5".
        final CharSequence[] counts = new CharSequence[MAX_PAGES];
        for (int i = 0; i < MAX_PAGES; i++) {
            counts[i] = String.valueOf(i + 1);
        }

        // The checked entry is the stored count minus one, so a stored 3 checks index 2.
        new AlertDialog.Builder(activity)
                .setTitle("Dock pages")
                .setSingleChoiceItems(counts, DockPref.getPageCount() - 1, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // which is the tapped 0-based index, so tapping index 2 stores 3.
                        DockPref.setPageCount(which + 1);
                        LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("com.quanobex.refresh_dock"));
                        dialog.dismiss();
                        // callback may be null; when present it runs after the dialog is
                        // dismissed.
                        if (callback != null) {
                            callback.onCallback();
                        }
                    }
                })
                .show();
    }

    public interface Callback {
        void onCallback();
    }
}
