/*
 * Runs an uninstall for a calling activity and reports whether the removed app's dock slot was
 * cleared. start passes the package, page and position as extras with request code 6. onCreate
 * starts the uninstall only on a fresh launch; page and position survive recreation through saved
 * state. onUninstalled clears the slot and returns RESULT_OK on success, or leaves
 * RESULT_CANCELED, and then finishes.
 */
package com.quanobex.dailydo.launcher;

import android.content.Intent;
import android.os.Bundle;

import com.quanobex.dailydo.BaseActivity;
import com.quanobex.dailydo.R;
import com.quanobex.dailydo.features.app.dock.DockPref;
import com.quanobex.dailydo.utils.IntentHelper;

import icepick.State;

import org.syvobex.aftermath.OnActivityResult;

public class UninstallActivity extends BaseActivity {

  @State protected int mUninstalledPage;

  @State protected int mUninstalledPosition;

  public static void start(BaseActivity activity, String pkgName, int page, int position){
    Intent i = new Intent(activity, UninstallActivity.class);
    i.putExtra("package", pkgName);
    i.putExtra("page", page);
    i.putExtra("position", position);
    activity.startActivityForResult(i, 6);
  }

  @Override public int getLayoutResId() {
    return R.layout.activity_main;
  }

  @Override protected boolean isFullscreen() {
    return true;
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // A non-null bundle means the activity was recreated, so page and position come from saved
    // state and the uninstall is not started again.
    if(savedInstanceState == null){
      Bundle args = getIntent().getExtras();
      String uninstallPackage = args.getString("package");
      mUninstalledPage = args.getInt("page");
      mUninstalledPosition = args.getInt("position");
      IntentHelper.uninstallPackage(this, uninstallPackage);
    }
  }

  @OnActivityResult(6)
  public void onUninstalled(int resultCode, Intent data){
    setResult(RESULT_CANCELED); //should alter result if uninstall not cancelled
    if(resultCode == RESULT_OK){
      // A negative page or position skips the dock update and keeps RESULT_CANCELED; for example,
      // page -1 after a successful uninstall still reports cancelled.
      if(mUninstalledPage >= 0 && mUninstalledPosition >= 0){
        //clear the dock slot of the uninstalled app
        DockPref.saveShortcut(mUninstalledPage, mUninstalledPosition, null, null);
        setResult(RESULT_OK);
      }
    }
    // A true EXTRA_RETURN_RESULT is also treated as success, so the slot is cleared even when
    // resultCode was not RESULT_OK.
    if(data != null && data.hasExtra(Intent.EXTRA_RETURN_RESULT) && data.getBooleanExtra(Intent.EXTRA_RETURN_RESULT, false)){
      if(mUninstalledPage >= 0 && mUninstalledPosition >= 0){
        DockPref.saveShortcut(mUninstalledPage, mUninstalledPosition, null, null);
        setResult(RESULT_OK);
      }
    }
    finish();
  }

}
