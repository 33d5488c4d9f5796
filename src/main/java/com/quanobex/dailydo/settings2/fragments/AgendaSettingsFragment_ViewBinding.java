/*
 * Connects AgendaSettingsFragment to its layout. The constructor assigns each required view to the
 * matching fragment field and sends clicks on the permission prompt and the peek-height button to
 * the fragment's handlers. unbind clears those fields, detaches the two listeners and then drops
 * the target, so it works once and throws on a second call.
 */
package com.quanobex.dailydo.settings2.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quanobex.dailydo.R;
import com.quanobex.dailydo.views.SettingView;

public class AgendaSettingsFragment_ViewBinding<T extends AgendaSettingsFragment> implements Unbinder {
  protected T target;

  private View mContactsPermissionView;

  private View mPeekHeightView;

  @UiThread
  public AgendaSettingsFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Only the raw SettingView type is checked when binding; the generic argument declared on each
    // fragment field is not checked here.
    target.mSeperateOngoing = Utils.findRequiredViewAsType(source, R.id.setting_seperate_ongoing, "field 'mSeperateOngoing'", SettingView.class);
    target.mShowContacts = Utils.findRequiredViewAsType(source, R.id.setting_contacts, "field 'mShowContacts'", SettingView.class);
    // The permission prompt is both a field and a click target, so it is looked up once and that
    // view is used for both.
    view = Utils.findRequiredView(source, R.id.permission_contacts, "field 'mContactsPermission' and method 'onRequestContactsPermission'");
    target.mContactsPermission = Utils.castView(view, R.id.permission_contacts, "field 'mContactsPermission'", TextView.class);
    mContactsPermissionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRequestContactsPermission();
      }
    });
    target.mUnsetAlarm = Utils.findRequiredViewAsType(source, R.id.setting_unset_alarm, "field 'mUnsetAlarm'", SettingView.class);
    target.mAgendaOpacity = Utils.findRequiredViewAsType(source, R.id.setting_agenda_opacity, "field 'mAgendaOpacity'", SettingView.class);
    target.mUndatedTodos = Utils.findRequiredViewAsType(source, R.id.setting_undated_todos, "field 'mUndatedTodos'", SettingView.class);
    target.mFlairs = Utils.findRequiredViewAsType(source, R.id.setting_flairs, "field 'mFlairs'", SettingView.class);
    // The peek-height button has no fragment field; the binder keeps it only so unbind can remove
    // its listener.
    view = Utils.findRequiredView(source, R.id.button_peek_height, "method 'onChangePeekHeight'");
    mPeekHeightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChangePeekHeight();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mSeperateOngoing = null;
    target.mShowContacts = null;
    target.mContactsPermission = null;
    target.mUnsetAlarm = null;
    target.mAgendaOpacity = null;
    target.mUndatedTodos = null;
    target.mFlairs = null;

    // Only the two views with listeners need detaching; the other views only had fields assigned,
    // and those were cleared above.
    mContactsPermissionView.setOnClickListener(null);
    mContactsPermissionView = null;
    mPeekHeightView.setOnClickListener(null);
    mPeekHeightView = null;

    this.target = null;
  }
}
