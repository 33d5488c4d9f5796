/*
 * Reports a throwable to Crashlytics, and also prints its stack trace when
 * FlavorHelper.isDevFlavor is true.
 */
package com.quanobex.dailydo.exceptions;

import com.crashlytics.android.Crashlytics;
import com.quanobex.dailydo.utils.FlavorHelper;

public class ExceptionHandler {
    public static void report(Throwable e) {
        if (FlavorHelper.isDevFlavor()) {
            e.printStackTrace();
        }
        Crashlytics.logException(e);
    }
}
