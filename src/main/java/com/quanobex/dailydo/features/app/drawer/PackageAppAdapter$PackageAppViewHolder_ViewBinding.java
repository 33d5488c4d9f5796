/*
 * Fills an app row holder's label and icon fields from its inflated view and clears them again on
 * unbind. Each lookup throws if the view is missing or has a different type.
 */
package com.quanobex.dailydo.features.app.drawer;

import android.support.design.R;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quanobex.dailydo.features.app.AppIconView;

public class PackageAppAdapter$PackageAppViewHolder_ViewBinding implements Unbinder {
  private PackageAppAdapter.PackageAppViewHolder target;

  public PackageAppAdapter$PackageAppViewHolder_ViewBinding(PackageAppAdapter.PackageAppViewHolder target, View source) {
    this.target = target;

    // The label comes from the app's own resources, and the icon comes from the design support
    // library's ids.
    target.mTextView = Utils.findRequiredViewAsType(source, com.quanobex.dailydo.R.id.app_title, "field 'mTextView'", TextView.class);
    target.mIcon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'mIcon'", AppIconView.class);
  }

  @Override
  public void unbind() {
    PackageAppAdapter.PackageAppViewHolder target = this.target;
    // A second unbind throws, so each binding instance can be cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextView = null;
    target.mIcon = null;
  }
}
