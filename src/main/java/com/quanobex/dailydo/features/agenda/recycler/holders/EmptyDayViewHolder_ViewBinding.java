/*
 * Binds EmptyDayViewHolder's title TextView from the row layout on construction and clears it in
 * unbind, which may run only once.
 */
package com.quanobex.dailydo.features.agenda.recycler.holders;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quanobex.dailydo.R;

public class EmptyDayViewHolder_ViewBinding implements Unbinder {
  private EmptyDayViewHolder target;

  public EmptyDayViewHolder_ViewBinding(EmptyDayViewHolder target, View source) {
    this.target = target;

    // Fails as soon as the binding is built if the layout lacks a TextView with id title, rather
    // than later on bind.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    EmptyDayViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
  }
}
