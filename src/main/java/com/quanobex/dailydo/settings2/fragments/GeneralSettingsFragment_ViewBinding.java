/*
 * Attaches a GeneralSettingsFragment to its layout. The constructor assigns the four setting rows
 * to the fragment and gives the setup wizard, restart and about buttons debouncing click listeners
 * that call the matching methods. The buttons have no fields on the fragment, so they are kept
 * here only for unbind. unbind clears the row fields and the listeners and may be called just
 * once.
 */
package com.quanobex.dailydo.settings2.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quanobex.dailydo.R;
import com.quanobex.dailydo.views.SettingView;

public class GeneralSettingsFragment_ViewBinding<T extends GeneralSettingsFragment> implements Unbinder {
  /**
   * Cleared by unbind; a null target marks the binding as already released.
   */
  protected T target;

  private View mSetupWizardView;

  private View mRestartView;

  private View mAboutView;

  @UiThread
  public GeneralSettingsFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mScrollingWallpaper = Utils.findRequiredViewAsType(source, R.id.setting_wallpaper_scroll, "field 'mScrollingWallpaper'", SettingView.class);
    target.mDockPages = Utils.findRequiredViewAsType(source, R.id.setting_dock_pages, "field 'mDockPages'", SettingView.class);
    target.mThemeSetting = Utils.findRequiredViewAsType(source, R.id.setting_theme, "field 'mThemeSetting'", SettingView.class);
    target.mIconPackSetting = Utils.findRequiredViewAsType(source, R.id.setting_iconpack, "field 'mIconPackSetting'", SettingView.class);
    // Buttons without a field are only looked up, never cast, since nothing but the click listener
    // needs them.
    view = Utils.findRequiredView(source, R.id.button_setup_wizard, "method 'onSetupWizard'");
    mSetupWizardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSetupWizard();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_restart, "method 'onRestartLauncher'");
    mRestartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRestartLauncher();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_about, "method 'onAbout'");
    mAboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAbout();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Throws on a second unbind instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mScrollingWallpaper = null;
    target.mDockPages = null;
    target.mThemeSetting = null;
    target.mIconPackSetting = null;

    mSetupWizardView.setOnClickListener(null);
    mSetupWizardView = null;
    mRestartView.setOnClickListener(null);
    mRestartView = null;
    mAboutView.setOnClickListener(null);
    mAboutView = null;

    this.target = null;
  }
}
