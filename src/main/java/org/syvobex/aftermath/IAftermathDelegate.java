package org.syvobex.aftermath;

import android.content.Intent;

/**
 * Delegate that dispatches activity results and permission results to an instance.
 *
 * @param <T> Type of class
 */
public interface IAftermathDelegate<T> {
    void onActivityResult(T instance, int requestCode, int resultCode, Intent intent);
    /**
     * grantResults[i] holds the outcome for permissions[i]; both arrays share one index.
     */
    void onRequestPermissionsResult(T instance, int requestCode, String[] permissions, int[] grantResults);
}
