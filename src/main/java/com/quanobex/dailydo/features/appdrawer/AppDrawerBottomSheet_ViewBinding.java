/*
 * Fills the drawer sheet's list, dock and search fields from its layout and nulls them on unbind.
 * Each lookup throws if its view is absent.
 */
package com.quanobex.dailydo.features.appdrawer;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quanobex.dailydo.R;
import com.quanobex.dailydo.features.app.dock.DockView;

public class AppDrawerBottomSheet_ViewBinding implements Unbinder {
  private AppDrawerBottomSheet target;

  public AppDrawerBottomSheet_ViewBinding(AppDrawerBottomSheet target, View source) {
    this.target = target;

    target.mAppDrawerRecyclerView = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'mAppDrawerRecyclerView'", AppDrawerRecyclerView.class);
    target.mAppDock = Utils.findRequiredViewAsType(source, R.id.app_dock, "field 'mAppDock'", DockView.class);
    target.mSearchLayout = Utils.findRequiredViewAsType(source, R.id.search_layout, "field 'mSearchLayout'", LinearLayout.class);
    // The clear button is looked up as a plain View, so its type is not checked.
    target.mClearSearch = Utils.findRequiredView(source, R.id.clear_text_button, "field 'mClearSearch'");
    target.mSearch = Utils.findRequiredViewAsType(source, R.id.search_text, "field 'mSearch'", EditText.class);
  }

  @Override
  public void unbind() {
    AppDrawerBottomSheet target = this.target;
    // Unbinding twice throws, because the target reference is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAppDrawerRecyclerView = null;
    target.mAppDock = null;
    target.mSearchLayout = null;
    target.mClearSearch = null;
    target.mSearch = null;
  }
}
