/*
 * Stand-in for Fabric, which no registry here serves: Fabric.with records that the app started its
 * kits and logs their names; nothing leaves the device.
 */
package io.fabric.sdk.android;

import android.content.Context;
import android.util.Log;

public final class Fabric {

    private Fabric() {
    }

    /**
     * This only logs; the real Fabric.with initializes each kit.
     */
    public static void with(Context context, Kit... kits) {
        for (Kit kit : kits) {
            Log.i("Fabric", "started " + kit.getClass().getSimpleName() + " for " + context.getPackageName());
        }
    }
}
