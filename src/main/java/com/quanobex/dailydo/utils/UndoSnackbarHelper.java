/*
 * Builds and shows the launcher's snackbars for an icon pack prompt, for completed tasks and for a
 * hidden shortcut. Each one is made on the activity's coordinator layout and passed through
 * addNavBarMargin just before show. The undo actions feed back into app state. Task undo runs
 * through TaskChecker and then broadcasts a refresh. Shortcut undo deletes the matching Realm
 * record and broadcasts a drawer refresh once the delete succeeds.
 */
package com.quanobex.dailydo.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.kila.apprater_dialog.lars.AppRater;
import com.quanobex.dailydo.R;
import com.quanobex.dailydo.features.app.AppsCache;
import com.quanobex.dailydo.features.app.IconCache;
import com.quanobex.dailydo.features.iconpack.IconPackListener;
import com.quanobex.dailydo.features.iconpack.IconPackSelector;
import com.quanobex.dailydo.features.shortcuts.HideIconShortcut;
import com.quanobex.dailydo.features.todoist.TaskChecker;
import com.quanobex.dailydo.launcher.MainActivity;
import com.quanobex.dailydo.models.HiddenShortcut;
import com.quanobex.dailydo.settings.LauncherSettings;
import com.quanobex.dailydo.utils.android.NavBarUtil;
import com.quanobex.dailydo.utils.android.PixelCalc;
import com.quanobex.iconpack.IconPack;

import io.realm.Realm;

public class UndoSnackbarHelper {


    /**
     * Casts the snackbar view's layout params to CoordinatorLayout params, so the snackbar must be
     * made on a CoordinatorLayout parent or the cast throws. The bottom margin becomes 48 dp
     * converted to pixels when NavBarUtil reports a navigation bar, and 0 otherwise. The same
     * snackbar is returned so callers can chain show().
     */
    public static Snackbar addNavBarMargin(MainActivity activity, Snackbar snackbar){
        View v = snackbar.getView();
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) v.getLayoutParams();
        WindowManager windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        params.bottomMargin = PixelCalc.dpToPx(NavBarUtil.hasNavigationBar(activity, windowManager)?48:0, activity);

        v.setLayoutParams(params);
        return snackbar;
    }


    /**
     * Does nothing unless pro is enabled. Dismissing the picker calls reloadIconPacks, so closing
     * the dialog without choosing a pack loads the packs again.
     */
    public static void showIconPackSnackbar(final MainActivity activity) {
        if (!LauncherSettings.Pro.isProEnabled()) return;

        final Snackbar snackbar = Snackbar.make(activity.getCoordinatorLayout(), R.string.icon_pack_snackbar, Snackbar.LENGTH_LONG);
        // This explicit 5000 ms duration replaces the LENGTH_LONG passed to make.
        snackbar.setDuration(5000);
        snackbar.setAction(R.string.icon_pack_snackbar_action, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                IconPackSelector.show(activity, false, new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        activity.reloadIconPacks();
                    }
                }, new IconPackListener() {
                    @Override
                    public void onPackPicked(IconPack iconPack) {
                        // Clears the cached icons, stores the picked pack's package name as the
                        // theme pack, and only then reloads the app list, so the reload runs after
                        // both the cache and the setting are updated.
                        IconCache.getInstance(activity).clear();
                        LauncherSettings.Theme.setThemePack(iconPack.getPackageName());
                        AppsCache.getInstance(activity).reload();
                    }
                });

            }
        });
        addNavBarMargin(activity, snackbar).show();
    }

    /**
     * The message shows size exactly as given: size 3 gives "3 tasks completed", whatever the
     * length of tasks. The undo action is attached only when showUndoAction is true, and it hands
     * the same tasks array to undoCompletedTasks.
     */
    public static void showTasksCompletedSnackbar(final MainActivity activity, final int size, final String[] tasks, boolean showUndoAction) {
        Snackbar snackbar = Snackbar.make(activity.getCoordinatorLayout(), size + " tasks completed", Snackbar.LENGTH_LONG);
        snackbar.setCallback(new Snackbar.Callback() {
            @Override
            public void onDismissed(Snackbar snackbar, int event) {
                super.onDismissed(snackbar, event);
                // Runs on every dismissal, whether by timeout, swipe or the undo action. Each time
                // it calls appLaunched on an AppRater builder set to a 5 day wait, 7 launches and
                // a 3 star minimum.
                new AppRater.StarBuilder(activity, activity.getPackageName())
                        .showDefault()
                        .daysToWait(5)
                        .timesToLaunch(7)
                        .title(activity.getString(R.string.rate_title))
                        .message(activity.getString(R.string.rate_message))
                        .minimumNumberOfStars(3)
                        .appLaunched();
            }
        });

        if (showUndoAction) {
            snackbar.setAction(R.string.undo, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    UndoSnackbarHelper.undoCompletedTasks(activity, tasks);
                }
            });
        }

        addNavBarMargin(activity, snackbar).show();
    }

    public static void showHiddenShortcutSnackbar(final MainActivity activity, final HideIconShortcut shortcut) {
        Snackbar snackbar = Snackbar.make(activity.getCoordinatorLayout(), shortcut.getLabel() + " was hidden from Dailydo", Snackbar.LENGTH_LONG);
        // The undo deletes the hidden-shortcut row in an asynchronous Realm transaction. The
        // drawer refresh broadcast is sent only from the success callback.
        snackbar.setAction(R.string.undo, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Realm r = Realm.getDefaultInstance();
                r.executeTransactionAsync(new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        // Matches on both the package name and the class name, with the class name
                        // stored in the activityName field.
                        HiddenShortcut appHide = realm.where(HiddenShortcut.class)
                                .equalTo("packageName", shortcut.getPackageName())
                                .equalTo("activityName", shortcut.getClassName())
                                .findFirst();
                        appHide.deleteFromRealm();
                    }
                }, new Realm.Transaction.OnSuccess() {
                    @Override
                    public void onSuccess() {
                        LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("com.quanobex.refresh_drawer"));
                    }
                });
                r.close();
            }
        });

        addNavBarMargin(activity, snackbar).show();

    }


    /**
     * Builds a TaskChecker over the same task ids and lets onUndoCheckTasks do the work. Only
     * onAllTasksDone acts; the per-task callbacks are left empty. The application context is
     * captured for the toast and broadcast in that final callback.
     */
    private static void undoCompletedTasks(final MainActivity activity, final String[] tasks) {
        final Context context = activity.getApplicationContext();

        final TaskChecker checker = new TaskChecker(tasks);
        checker.onUndoCheckTasks(activity, new TaskChecker.Listener() {
            @Override
            public void onTaskStarted(Long localId) {

            }

            @Override
            public void onTaskCompleted(long id) {

            }

            @Override
            public void onAllTasksDone(String[] id) {
                // The analytics event records how many ids were requested. It gains a failed-task
                // count only when at least one undo failed, and it is logged after the refresh
                // broadcast in both cases.
                CustomEvent e = new CustomEvent("Undo completed tasks")
                        .putCustomAttribute("Tasks", tasks.length);

                if (checker.isAnyTaskFailed()) {
                    // The tasks_undo_failed string is used as a format, with the failed count as
                    // its single argument.
                    Toast.makeText(context, String.format(context.getString(R.string.tasks_undo_failed), checker.getFailedTasksCount()), Toast.LENGTH_LONG).show();
                    e.putCustomAttribute("Failed Tasks", checker.getFailedTasksCount());
                }

                // Sent even when some undos failed, so the refresh follows every undo attempt.
                LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("com.quanobex.refresh_todoist"));
                Answers.getInstance().logCustom(e);
            }
        });
    }


}
