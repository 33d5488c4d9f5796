// Stand-in for kila's AppRater dialog library (com.kila.apprater_dialog.lars.AppRater), which is
// not served here: StarBuilder counts the calls of appLaunched() in SharedPreferences and, once
// enough calls and days have passed, asks for a star rating; enough stars open the app's Play Store
// page, "Later" starts the count again, "Never" and a rating stop the asking.
package com.kila.apprater_dialog.lars;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.widget.RatingBar;

public class AppRater {

    private static final String PREFS = "apprater";
    private static final String KEY_LAUNCHES = "launch_count";
    private static final String KEY_FIRST_LAUNCH = "first_launch";
    private static final String KEY_DONT_SHOW = "dont_show_again";
    private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;

    public static class StarBuilder {
        private final Context context;
        private final String packageName;
        private int daysToWait;
        private int timesToLaunch;
        private int minimumNumberOfStars = 1;
        private String title;
        private String message;

        public StarBuilder(Context context, String packageName) {
            this.context = context;
            this.packageName = packageName;
        }

        /** Uses the default dialog texts; title() and message() replace them. */
        public StarBuilder showDefault() {
            title = "Rate this app";
            message = "If you enjoy this app, please take a moment to rate it.";
            return this;
        }

        public StarBuilder daysToWait(int days) {
            this.daysToWait = days;
            return this;
        }

        public StarBuilder timesToLaunch(int times) {
            this.timesToLaunch = times;
            return this;
        }

        public StarBuilder title(String title) {
            this.title = title;
            return this;
        }

        public StarBuilder message(String message) {
            this.message = message;
            return this;
        }

        /** Ratings with fewer stars do not lead to the Play Store. */
        public StarBuilder minimumNumberOfStars(int stars) {
            this.minimumNumberOfStars = stars;
            return this;
        }

        /**
         * Counts one launch and shows the rating dialog when the launch count and the days since
         * the first counted launch have both been reached.
         */
        public void appLaunched() {
            final SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
            if (prefs.getBoolean(KEY_DONT_SHOW, false)) {
                return;
            }
            long now = System.currentTimeMillis();
            int launches = prefs.getInt(KEY_LAUNCHES, 0) + 1;
            long firstLaunch = prefs.getLong(KEY_FIRST_LAUNCH, 0);
            if (firstLaunch == 0) {
                firstLaunch = now;
            }
            prefs.edit().putInt(KEY_LAUNCHES, launches).putLong(KEY_FIRST_LAUNCH, firstLaunch).apply();

            if (launches >= timesToLaunch && now >= firstLaunch + daysToWait * DAY_MILLIS) {
                showDialog(prefs);
            }
        }

        private void showDialog(final SharedPreferences prefs) {
            final RatingBar ratingBar = new RatingBar(context);
            ratingBar.setNumStars(5);
            ratingBar.setStepSize(1f);

            new AlertDialog.Builder(context)
                    .setTitle(title)
                    .setMessage(message)
                    .setView(ratingBar)
                    .setPositiveButton("Rate", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            prefs.edit().putBoolean(KEY_DONT_SHOW, true).apply();
                            if (ratingBar.getRating() >= minimumNumberOfStars) {
                                openStorePage();
                            }
                        }
                    })
                    .setNeutralButton("Later", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            prefs.edit().remove(KEY_LAUNCHES).remove(KEY_FIRST_LAUNCH).apply();
                        }
                    })
                    .setNegativeButton("Never", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            prefs.edit().putBoolean(KEY_DONT_SHOW, true).apply();
                        }
                    })
                    .show();
        }

        private void openStorePage() {
            try {
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
            } catch (ActivityNotFoundException e) {
                context.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
            }
        }
    }
}
