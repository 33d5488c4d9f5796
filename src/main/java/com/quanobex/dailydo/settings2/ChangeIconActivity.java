/*
 * Activity started for a result with a package name, which it keeps in mIconPackage for callers of
 * getIconPackage.
 */
package com.quanobex.dailydo.settings2;

import android.content.Intent;
import android.os.Bundle;

import com.quanobex.dailydo.BaseActivity;
import com.quanobex.dailydo.R;

import icepick.State;

public class ChangeIconActivity extends BaseActivity {

  //region STATIC

  public static void start(BaseActivity baseActivity, String packageName) {
    Intent intent = new Intent(baseActivity, ChangeIconActivity.class);
    intent.putExtra("package", packageName);
    // The caller receives this activity's result with request code 12 in its onActivityResult.
    baseActivity.startActivityForResult(intent, 12);
  }

  //endregion

  //region STATE

  @State
  protected String mIconPackage;

  //endregion

  //region OVERRIDES

  @Override
  public int getLayoutResId() {
    return R.layout.activity_change_icon;
  }

  @Override
  protected boolean isFullscreen() {
    return false;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The intent extra is read only on first creation; after re-creation the value comes from
    // saved state through the @State field.
    if (savedInstanceState == null) {
      mIconPackage = getIntent().getExtras().getString("package");
    }
  }

  //endregion

  //region GETTERS

  public String getIconPackage() {
    return mIconPackage;
  }

  //endregion
}
