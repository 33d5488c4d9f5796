/*
 * Finds the hidden-apps screen's required RecyclerView in source at construction and clears it on
 * unbind.
 */
package com.quanobex.dailydo.settings;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.quanobex.dailydo.BaseActivity_ViewBinding;
import com.quanobex.dailydo.R;

/**
 * Binds the hidden-apps screen's list.
 */
public class HiddenAppsActivity_ViewBinding extends BaseActivity_ViewBinding {
  private HiddenAppsActivity target;

  public HiddenAppsActivity_ViewBinding(HiddenAppsActivity target, View source) {
    super(target, source);

    this.target = target;

    // Throws when R.id.recyclerView is missing or of another type, naming mRecyclerView in the
    // message.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    HiddenAppsActivity target = this.target;
    // target is cleared on the first unbind, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;

    // This class's field is cleared before the superclass unbinds its own.
    super.unbind();
  }
}
