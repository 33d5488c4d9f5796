/*
 * Binds IconShortcutPopup's list from its content view in the constructor and clears it in unbind.
 */
package com.quanobex.dailydo.features.shortcuts;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quanobex.dailydo.R;

/**
 * Binds the shortcut popup's list in its content view.
 */
public class IconShortcutPopup_ViewBinding implements Unbinder {
  private IconShortcutPopup target;

  public IconShortcutPopup_ViewBinding(IconShortcutPopup target, View source) {
    this.target = target;

    // Throws when recyclerView is missing or is not a RecyclerView.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    IconShortcutPopup target = this.target;
    // A second unbind throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so the binding counts as spent even before the field is
    // cleared.
    this.target = null;

    target.mRecyclerView = null;
  }
}
