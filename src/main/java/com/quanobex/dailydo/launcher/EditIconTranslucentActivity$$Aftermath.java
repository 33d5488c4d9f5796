/*
 * Routes activity results for EditIconTranslucentActivity: request code 12 goes to onIconResult
 * with the result code and intent, other codes are dropped, and permission results are ignored.
 */
package com.quanobex.dailydo.launcher;

import android.content.Intent;

import org.syvobex.aftermath.IAftermathDelegate;

public class EditIconTranslucentActivity$$Aftermath<T extends EditIconTranslucentActivity> implements IAftermathDelegate<T> {
    @Override
    public void onActivityResult(T target, int requestCode, int resultCode, Intent data) {
        if (requestCode == 12) {
            target.onIconResult(resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(T target, int requestCode, String[] permissions, int[] grantResults) {
    }
}
