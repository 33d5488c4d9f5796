/*
 * Shows a dialog for choosing projects, built around the projects list layout, and calls the
 * callback once the dialog closes. Completion is tied to dismissal, not to the Done button, so
 * closing the dialog any other way also calls onComplete.
 */
package com.quanobex.dailydo.features.todoist;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import com.quanobex.dailydo.BaseActivity;
import com.quanobex.dailydo.R;

public class ProjectSelectionDialogBuilder {
    public interface Callback {
        void onComplete();
    }

    public static void show(BaseActivity activity, final Callback callback) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);

        builder.setTitle(R.string.choose_project);
        builder.setView(R.layout.layout_projects_recyclerview);

        builder.setPositiveButton(R.string.button_done, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The dialog then dismisses, and the dismiss listener completes.
            }
        });
        builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                callback.onComplete();
            }
        });

        builder.show();
    }
}
