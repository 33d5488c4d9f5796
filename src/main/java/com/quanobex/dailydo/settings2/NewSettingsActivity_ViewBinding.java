/*
 * Finds the settings activity's tab layout and view pager in its layout on construction and stores
 * them in its fields, then clears them on unbind. The base binding is constructed first and is
 * unbound last, after this class has dropped its own references.
 */
package com.quanobex.dailydo.settings2;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.internal.Utils;

import com.quanobex.dailydo.BaseActivity_ViewBinding;
import com.quanobex.dailydo.R;

/**
 * Binds the settings tabs and their pager.
 */
public class NewSettingsActivity_ViewBinding<T extends NewSettingsActivity> extends BaseActivity_ViewBinding {
  protected T target;

  @UiThread
  public NewSettingsActivity_ViewBinding(T target, View source) {
    super(target, source);
    this.target = target;

    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'mTabLayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTabLayout = null;
    target.mViewPager = null;

    this.target = null;
    super.unbind();
  }
}
