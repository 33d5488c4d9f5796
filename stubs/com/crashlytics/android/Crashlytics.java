/*
 * Stand-in for the Crashlytics crash-reporting kit, which no registry here serves: a caught
 * exception is written to the log instead of being sent.
 */
package com.crashlytics.android;

import android.util.Log;

import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit {

    public static void logException(Throwable throwable) {
        Log.w("Crashlytics", "caught exception", throwable);
    }
}
