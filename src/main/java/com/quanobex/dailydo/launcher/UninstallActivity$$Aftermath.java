/*
 * Routes activity results to UninstallActivity. Only request code 6, the code on onUninstalled's
 * @OnActivityResult, reaches onUninstalled; permission results are ignored.
 */
package com.quanobex.dailydo.launcher;

import android.content.Intent;

import org.syvobex.aftermath.IAftermathDelegate;

public class UninstallActivity$$Aftermath<T extends UninstallActivity> implements IAftermathDelegate<T> {
  @Override
  public void onActivityResult(T target, int requestCode, int resultCode, Intent data) {
    if (requestCode == 6)
      target.onUninstalled(resultCode, data);
  }

  @Override
  public void onRequestPermissionsResult(T target, int requestCode, String[] permissions, int[] grantResults) {

  }
}
