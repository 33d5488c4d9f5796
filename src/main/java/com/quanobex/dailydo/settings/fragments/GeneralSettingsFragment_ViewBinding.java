/*
 * Connects GeneralSettingsFragment to its inflated layout. The constructor assigns the three bound
 * fields and attaches a debouncing click listener to each of five views, forwarding to
 * onRequestContactsPermission, onResetTutorial, onSetupWizard, onRestartLauncher and onAbout. Each
 * clickable view is kept in a field so unbind can detach its listener. unbind clears fields and
 * listeners once and throws IllegalStateException on a second call.
 */
package com.quanobex.dailydo.settings.fragments;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quanobex.dailydo.R;
import com.quanobex.dailydo.views.SettingView;

public class GeneralSettingsFragment_ViewBinding implements Unbinder {
  private GeneralSettingsFragment target;

  private View viewContactsPermission;

  private View viewResetTutorial;

  private View viewSetupWizard;

  private View viewRestartLauncher;

  private View viewAbout;

  public GeneralSettingsFragment_ViewBinding(final GeneralSettingsFragment target, View source) {
    this.target = target;

    View view;
    // mContacts is bound as a plain View with findRequiredView, so no type check is made; the
    // other two fields are checked against TextView and SettingView.
    target.mContacts = Utils.findRequiredView(source, R.id.contacts, "field 'mContacts'");
    // This view is both the mContactsPermission field and the contacts request click target, so it
    // is looked up once and then cast with castView.
    view = Utils.findRequiredView(source, R.id.permission_contacts, "field 'mContactsPermission' and method 'onRequestContactsPermission'");
    target.mContactsPermission = Utils.castView(view, R.id.permission_contacts, "field 'mContactsPermission'", TextView.class);
    viewContactsPermission = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRequestContactsPermission();
      }
    });
    target.mScrollingWallpaper = Utils.findRequiredViewAsType(source, R.id.scrolling_wallpaper, "field 'mScrollingWallpaper'", SettingView.class);
    // Views bound only for clicks are not assigned to fragment fields; the description names just
    // the method, and it appears in the exception if the id is missing.
    view = Utils.findRequiredView(source, R.id.reset_tutorial, "method 'onResetTutorial'");
    viewResetTutorial = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onResetTutorial();
      }
    });
    view = Utils.findRequiredView(source, R.id.long_swipe, "method 'onSetupWizard'");
    viewSetupWizard = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSetupWizard();
      }
    });
    view = Utils.findRequiredView(source, R.id.restart_launcher, "method 'onRestartLauncher'");
    viewRestartLauncher = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRestartLauncher();
      }
    });
    view = Utils.findRequiredView(source, R.id.about, "method 'onAbout'");
    viewAbout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAbout();
      }
    });
  }

  @Override
  public void unbind() {
    GeneralSettingsFragment target = this.target;
    // Clearing target first marks the binding as released before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContacts = null;
    target.mContactsPermission = null;
    target.mScrollingWallpaper = null;

    // The listeners capture the fragment, so removing them keeps the views from holding on to it.
    viewContactsPermission.setOnClickListener(null);
    viewContactsPermission = null;
    viewResetTutorial.setOnClickListener(null);
    viewResetTutorial = null;
    viewSetupWizard.setOnClickListener(null);
    viewSetupWizard = null;
    viewRestartLauncher.setOnClickListener(null);
    viewRestartLauncher = null;
    viewAbout.setOnClickListener(null);
    viewAbout = null;
  }
}
