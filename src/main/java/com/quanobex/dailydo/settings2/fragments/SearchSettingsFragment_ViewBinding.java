/*
 * Assigns the search fragment's two switch rows from the inflated layout and clears them on
 * unbind; no click listeners are set, so no views are kept here.
 */
package com.quanobex.dailydo.settings2.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quanobex.dailydo.R;
import com.quanobex.dailydo.views.SettingView;

public class SearchSettingsFragment_ViewBinding<T extends SearchSettingsFragment> implements Unbinder {
  protected T target;

  @UiThread
  public SearchSettingsFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mShowSearchBar = Utils.findRequiredViewAsType(source, R.id.setting_search_show, "field 'mShowSearchBar'", SettingView.class);
    target.mSearchViaBrowser = Utils.findRequiredViewAsType(source, R.id.setting_search_browser, "field 'mSearchViaBrowser'", SettingView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // unbind may run once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mShowSearchBar = null;
    target.mSearchViaBrowser = null;

    this.target = null;
  }
}
