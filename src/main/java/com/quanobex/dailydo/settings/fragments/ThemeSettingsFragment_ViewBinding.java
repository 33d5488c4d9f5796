/*
 * Fills the four SettingView fields of a ThemeSettingsFragment from an inflated view when it is
 * constructed, and nulls them on unbind. Unbind works only once, because target is cleared first
 * and a second call finds it null and throws.
 */
package com.quanobex.dailydo.settings.fragments;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quanobex.dailydo.R;
import com.quanobex.dailydo.views.SettingView;

public class ThemeSettingsFragment_ViewBinding implements Unbinder {
  private ThemeSettingsFragment target;

  public ThemeSettingsFragment_ViewBinding(ThemeSettingsFragment target, View source) {
    this.target = target;

    // If the id is missing or the view is not a SettingView, the lookup throws, and the quoted
    // text names the field in that error instead of leaving a null field.
    target.mThemeSetting = Utils.findRequiredViewAsType(source, R.id.ll_theme, "field 'mThemeSetting'", SettingView.class);
    target.mNavbar = Utils.findRequiredViewAsType(source, R.id.ll_nav_bar, "field 'mNavbar'", SettingView.class);
    target.mIconPackSetting = Utils.findRequiredViewAsType(source, R.id.ll_icon_pack_picker, "field 'mIconPackSetting'", SettingView.class);
    target.mIconPackMasking = Utils.findRequiredViewAsType(source, R.id.ll_icon_pack_mask, "field 'mIconPackMasking'", SettingView.class);
  }

  @Override
  public void unbind() {
    ThemeSettingsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mThemeSetting = null;
    target.mNavbar = null;
    target.mIconPackSetting = null;
    target.mIconPackMasking = null;
  }
}
