/*
 * Reports a caught throwable by printing its stack trace and logging it to Crashlytics, without
 * rethrowing it.
 */
package com.quanobex.dailydo.exception;

import com.crashlytics.android.Crashlytics;

public class ExceptionHandler {

    public static void onCatch(Throwable exception) {
        exception.printStackTrace();
        Crashlytics.logException(exception);
    }
}
