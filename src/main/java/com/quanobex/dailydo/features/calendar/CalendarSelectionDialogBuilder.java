/*
 * Shows a titled dialog holding the calendar selection layout and a Done button. Pressing Done and
 * any dismissal of the dialog both report to the caller through Callback.onResult.
 */
package com.quanobex.dailydo.features.calendar;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import com.quanobex.dailydo.BaseActivity;
import com.quanobex.dailydo.R;

public class CalendarSelectionDialogBuilder {

    public static void show(BaseActivity activity, final Callback callback) {

        final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(R.string.calendar_selection_title);
        builder.setView(R.layout.dialog_calendar_selection);
        builder.setPositiveButton(R.string.button_done, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                callback.onResult();
            }
        });
        builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                callback.onResult();
            }
        });
        // The builder creates the dialog and shows it.
        builder.show();
    }

    public interface Callback {
        void onResult();
    }
}
