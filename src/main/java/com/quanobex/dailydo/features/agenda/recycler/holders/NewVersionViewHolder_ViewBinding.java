/*
 * Binds NewVersionViewHolder's circle ImageView and attaches a debouncing click listener to the
 * clickable view that calls onShowChangelog. unbind clears the field and removes the listener, and
 * throws if called twice.
 */
package com.quanobex.dailydo.features.agenda.recycler.holders;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quanobex.dailydo.R;

public class NewVersionViewHolder_ViewBinding implements Unbinder {
  private NewVersionViewHolder target;

  /**
   * Kept so unbind can remove the click listener, since the holder has no field for this view.
   */
  private View clickableView;

  public NewVersionViewHolder_ViewBinding(final NewVersionViewHolder target, View source) {
    this.target = target;

    View view;
    target.mCircleView = Utils.findRequiredViewAsType(source, R.id.circle, "field 'mCircleView'", ImageView.class);
    // The description names only the method, because this view serves the click and is not stored
    // in the holder.
    view = Utils.findRequiredView(source, R.id.clickable, "method 'onShowChangelog'");
    clickableView = view;
    // DebouncingOnClickListener suppresses rapid repeated taps, so one quick double tap does not
    // start the changelog twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onShowChangelog(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    NewVersionViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCircleView = null;

    clickableView.setOnClickListener(null);
    clickableView = null;
  }
}
