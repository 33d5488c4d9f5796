/*
 * Binds EmptyStateViewHolder's title TextView when constructed and clears it in unbind, which
 * throws if the bindings were already cleared.
 */
package com.quanobex.dailydo.features.agenda.recycler.holders;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quanobex.dailydo.R;

public class EmptyStateViewHolder_ViewBinding implements Unbinder {
  private EmptyStateViewHolder target;

  public EmptyStateViewHolder_ViewBinding(EmptyStateViewHolder target, View source) {
    this.target = target;

    // Throws at construction if the source view has no TextView with id title.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    EmptyStateViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
  }
}
