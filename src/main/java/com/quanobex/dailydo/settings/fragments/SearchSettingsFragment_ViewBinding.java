/*
 * Wires the three SettingView rows of a SearchSettingsFragment layout into the fragment's fields
 * when it is constructed. On unbind it nulls those fields again, so the fragment no longer holds
 * the views.
 */
package com.quanobex.dailydo.settings.fragments;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quanobex.dailydo.R;
import com.quanobex.dailydo.views.SettingView;

public class SearchSettingsFragment_ViewBinding implements Unbinder {
  private SearchSettingsFragment target;

  public SearchSettingsFragment_ViewBinding(SearchSettingsFragment target, View source) {
    this.target = target;

    // Each lookup throws at once if the id is absent from source or is not a SettingView, so a
    // field is never left null; the quoted text names the field in that error.
    target.mShowSearchBar = Utils.findRequiredViewAsType(source, R.id.ll_search, "field 'mShowSearchBar'", SettingView.class);
    target.mSearchViaBrowser = Utils.findRequiredViewAsType(source, R.id.ll_search_via_browser, "field 'mSearchViaBrowser'", SettingView.class);
    target.mSearchVoice = Utils.findRequiredViewAsType(source, R.id.ll_voice_search, "field 'mSearchVoice'", SettingView.class);
  }

  @Override
  public void unbind() {
    SearchSettingsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mShowSearchBar = null;
    target.mSearchViaBrowser = null;
    target.mSearchVoice = null;
  }
}
