/*
 * Finds the launcher activity of the app that handles each of five common tasks: dialing, text
 * messaging, web browsing, email and photo capture. Four methods resolve a matching intent to a
 * package, ask the PackageManager for that package's launch intent and return its component. The
 * SMS method instead starts from the system's default SMS package. No result is null-checked, so
 * when no handler or launch entry is found, the call ends in an exception for the caller to
 * handle.
 */
package com.quanobex.dailydo.features.app.dock;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.Telephony;

public class ComponentProvider {

    static ComponentName getDialerComponent(PackageManager pm) {
        Intent dialIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"));
        ResolveInfo resolveInfo = pm.resolveActivity(dialIntent, 0);
        String packageName = resolveInfo.activityInfo.packageName;
        // The launch intent gives the app's main entry activity rather than the activity that
        // handles the tel: intent, so the dock opens the app itself.
        Intent i = pm.getLaunchIntentForPackage(packageName);
        return i.getComponent();
    }

    static ComponentName getSmsComponent(PackageManager pm, Context context) {
        Intent sendIntent = new Intent(Intent.ACTION_SEND, Uri.parse("sms:"));
        sendIntent.putExtra("sms_body", "");
        pm.resolveActivity(sendIntent, 0);

        // The component comes from the default SMS package reported by Telephony, not from the
        // send intent resolved above.
        String defaultMessagePackage = Telephony.Sms.getDefaultSmsPackage(context);
        Intent smsIntent = pm.getLaunchIntentForPackage(defaultMessagePackage);
        return smsIntent.getComponent();
    }

    static ComponentName getBrowserComponent(PackageManager pm) {
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://"));
        ResolveInfo resolveInfo = pm.resolveActivity(browserIntent, 0);
        String packageName = resolveInfo.activityInfo.packageName;
        Intent i = pm.getLaunchIntentForPackage(packageName);
        return i.getComponent();
    }

    public static ComponentName getEmailComponent(PackageManager pm) {
        Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        ResolveInfo resolveInfo = pm.resolveActivity(emailIntent, 0);
        String packageName = resolveInfo.activityInfo.packageName;
        Intent i = pm.getLaunchIntentForPackage(packageName);
        return i.getComponent();
    }

    public static ComponentName getCameraComponent(PackageManager pm) {
        // Camera apps are found through the image capture action, since it carries no data URI.
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        ResolveInfo resolveInfo = pm.resolveActivity(cameraIntent, 0);
        String packageName = resolveInfo.activityInfo.packageName;
        Intent i = pm.getLaunchIntentForPackage(packageName);
        return i.getComponent();
    }

}
