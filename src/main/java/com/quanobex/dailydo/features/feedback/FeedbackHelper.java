/*
 * Keeps an ongoing, minimum-priority feedback notification in step with the feedback setting, and
 * opens the feedback form. onResume posts or cancels the notification each time it runs, so a
 * changed setting takes effect on the next resume. Tapping the notification or its Report action
 * sends a broadcast with the report action, and its other action sends the hide action.
 * onStartFeedbackActivity builds a Maoni form whose listener composes an email from what the user
 * enters.
 */
package com.quanobex.dailydo.features.feedback;

import android.app.Activity;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;

import com.quanobex.dailydo.BaseActivity;
import com.quanobex.dailydo.R;
import com.quanobex.dailydo.settings.LauncherSettings;

import org.rm3l.maoni.Maoni;
import org.rm3l.maoni.email.MaoniEmailListener;

public class FeedbackHelper {
    /**
     * Authority passed to Maoni.Builder in onStartFeedbackActivity.
     */
    private static final String MY_FILE_PROVIDER_AUTHORITY = "org.rm3l.maoni.sample.fileprovider";

    public static void onResume(BaseActivity activity) {
        Context c = activity.getApplicationContext();
        NotificationManagerCompat manager = NotificationManagerCompat.from(c);

        if (LauncherSettings.Feedback.isEnabled()) {
            // The tap target and the Report button wrap identical report intents, but they use
            // request codes 0 and 1 and the hide intent uses 2, so each one is its own
            // PendingIntent; FLAG_UPDATE_CURRENT refreshes an existing one rather than making a
            // duplicate.
            Notification notification = new NotificationCompat.Builder(c)
                    .setContentIntent(PendingIntent.getBroadcast(c, 0, getReportIntent(), PendingIntent.FLAG_UPDATE_CURRENT))
                    .setPriority(Notification.PRIORITY_MIN)
                    .setCategory(Notification.CATEGORY_SYSTEM)
                    .setSmallIcon(R.drawable.icon_bug_primary_dark)
                    .setColor(c.getResources().getColor(R.color.colorPrimaryDark))
                    .setContentTitle("Dailydo Feedback")
                    .setContentText("Running into issues?")
                    .setOngoing(true)
                    .setShowWhen(false)
                    .addAction(R.drawable.ic_email, "Report", PendingIntent.getBroadcast(c, 1, getReportIntent(), PendingIntent.FLAG_UPDATE_CURRENT))
                    .addAction(R.drawable.ic_clear_grey_24dp, "Don't Show", PendingIntent.getBroadcast(c, 2, getDontShowIntent(), PendingIntent.FLAG_UPDATE_CURRENT))
                    .build();
            // Posting and cancelling share id 1024, so a repeat resume replaces the same
            // notification instead of stacking another, and a disabled setting removes it.
            manager.notify(1024, notification);
        }
        else {
            manager.cancel(1024);
        }
    }

    private static Intent getDontShowIntent() {
        return new Intent("com.quanobex.report_hide");
    }

    private static Intent getReportIntent() {
        return new Intent("com.quanobex.report");
    }

    public static void onStartFeedbackActivity(Activity activity) {
        // MIME type message/rfc822 narrows the send chooser to email apps; the subject is set here
        // and there is a single recipient.
        final MaoniEmailListener emailListener = new MaoniEmailListener(
                activity,
                "message/rfc822",
                "Dailydo Feedback Email",
                "",
                "",
                new String [] { "support@mail.example" },
                null,
                null
        );
        final Maoni maoni = new Maoni.Builder(MY_FILE_PROVIDER_AUTHORITY)
                .withListener(emailListener)
                .withWindowTitle("Send Feedback")
                .withMessage("Please take a moment to tell us what you think...")
                .withFeedbackContentHint("Write your feedback here")
                .withIncludeScreenshotText("Include Screenshot")
                .withTouchToPreviewScreenshotText("Touch To Preview")
                .withContentErrorMessage("Can't send empty feedback")
                .withScreenshotHint("Screenshot taken the second you clicked \"report\"")
                .build();
        maoni.start(activity);
    }
}
