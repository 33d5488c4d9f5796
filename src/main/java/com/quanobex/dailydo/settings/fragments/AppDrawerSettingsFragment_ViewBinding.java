/*
 * Connects AppDrawerSettingsFragment to its inflated layout. The constructor assigns the five
 * SettingView fields from source and attaches a debouncing click listener to the hidden_apps view
 * that calls onHiddenApps. unbind clears the fields and that listener, and a second call throws
 * IllegalStateException.
 */
package com.quanobex.dailydo.settings.fragments;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quanobex.dailydo.R;
import com.quanobex.dailydo.views.SettingView;

public class AppDrawerSettingsFragment_ViewBinding implements Unbinder {
  private AppDrawerSettingsFragment target;

  /**
   * Kept only so unbind can detach the click listener from the same view.
   */
  private View viewHiddenApps;

  public AppDrawerSettingsFragment_ViewBinding(final AppDrawerSettingsFragment target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws at bind time if its id is missing or the view is not a SettingView; the
    // quoted description appears in the message.
    target.mHideDock = Utils.findRequiredViewAsType(source, R.id.hide_dock, "field 'mHideDock'", SettingView.class);
    target.mDockPages = Utils.findRequiredViewAsType(source, R.id.dock_pages, "field 'mDockPages'", SettingView.class);
    target.mDrawerSpan = Utils.findRequiredViewAsType(source, R.id.drawer_span, "field 'mDrawerSpan'", SettingView.class);
    target.mHideLabels = Utils.findRequiredViewAsType(source, R.id.hide_labels, "field 'mHideLabels'", SettingView.class);
    target.mPlayStoreButton = Utils.findRequiredViewAsType(source, R.id.play_store_button, "field 'mPlayStoreButton'", SettingView.class);
    view = Utils.findRequiredView(source, R.id.hidden_apps, "method 'onHiddenApps'");
    viewHiddenApps = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onHiddenApps();
      }
    });
  }

  @Override
  public void unbind() {
    AppDrawerSettingsFragment target = this.target;
    // Nulling target first marks the binding as released, so a second unbind fails here instead of
    // touching cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHideDock = null;
    target.mDockPages = null;
    target.mDrawerSpan = null;
    target.mHideLabels = null;
    target.mPlayStoreButton = null;

    // Removing the listener drops the reference it holds to the fragment.
    viewHiddenApps.setOnClickListener(null);
    viewHiddenApps = null;
  }
}
