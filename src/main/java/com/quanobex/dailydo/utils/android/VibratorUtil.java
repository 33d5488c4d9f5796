/*
 * Vibrates for the given number of milliseconds, and does nothing when there is no vibrator
 * service or hardware.
 */
package com.quanobex.dailydo.utils.android;

import android.content.Context;
import android.os.Vibrator;

public class VibratorUtil {

    public static void vibrate(Context context, long length){
        Vibrator vib = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (vib == null || !vib.hasVibrator()) return;
        vib.vibrate(length);
    }

}
