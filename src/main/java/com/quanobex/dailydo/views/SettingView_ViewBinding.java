/*
 * Finds the five required views of one setting row in source and stores them in the row's fields;
 * unbind clears them again. The class implements Unbinder directly, so unbind has no parent
 * binding to call.
 */
package com.quanobex.dailydo.views;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quanobex.dailydo.R;

/**
 * Binds the parts of one setting row; the row has no click handlers here, SettingView sets them
 * itself.
 */
public class SettingView_ViewBinding<T extends SettingView> implements Unbinder {
  protected T target;

  @UiThread
  public SettingView_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws when its id is missing from source or names a view of another type, so
    // the row layout must contain all five views with these types.
    target.mContainer = Utils.findRequiredViewAsType(source, R.id.setting_container, "field 'mContainer'", LinearLayout.class);
    target.mIcon = Utils.findRequiredViewAsType(source, R.id.setting_icon, "field 'mIcon'", AppCompatImageView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.setting_title, "field 'mTitle'", TextView.class);
    target.mSubtitle = Utils.findRequiredViewAsType(source, R.id.setting_subtitle, "field 'mSubtitle'", TextView.class);
    target.mProFeature = Utils.findRequiredViewAsType(source, R.id.setting_pro, "field 'mProFeature'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws, because the first call nulls target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mContainer = null;
    target.mIcon = null;
    target.mTitle = null;
    target.mSubtitle = null;
    target.mProFeature = null;

    this.target = null;
  }
}
