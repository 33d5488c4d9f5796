/*
 * Routes each activity result to the MainActivity handler for its request code: 2 settings, 6
 * uninstall, 7 widget pick, 8 widget creation and 12 icon change. Any other request code is
 * ignored.
 */
package com.quanobex.dailydo.launcher;

import android.content.Intent;

import org.syvobex.aftermath.IAftermathDelegate;

public class MainActivity$$Aftermath<T extends MainActivity> implements IAftermathDelegate<T> {


  public void onActivityResult(final T t, final int requestCode, final int resultCode, final Intent data){
    if(requestCode==2){
      t.onSettingsResult(resultCode,data);
    } else if(requestCode==6){
      t.onUninstalled(resultCode,data);
    } else if(requestCode==7){
      t.onWidgetPicked(resultCode,data);
    } else if(requestCode==8){
      t.onWidgetCreated(resultCode,data);
    } else if(requestCode==12){
      t.onIconChanged(resultCode,data);
    }
  }

  /**
   * Permission results are accepted and dropped, and no handler is called.
   */
  public void onRequestPermissionsResult(final T t, final int requestCode, final String[] permissions,
      final int[] grantResults){
  }
}
