/*
 * Binds the circle image into NewVersionViewHolder and attaches a debouncing click listener on the
 * clickable view that calls onShowChangelog. The clickable view is not a holder field, so it is
 * kept here for unbind, which removes the listener. unbind clears the holder reference first and
 * throws if called twice.
 */
package com.quanobex.dailydo.features.agenda.holders;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quanobex.dailydo.R;

public class NewVersionViewHolder_ViewBinding implements Unbinder {
  private NewVersionViewHolder target;

  /**
   * Only reference to the clickable view, kept so unbind can remove its listener.
   */
  private View mClickableView;

  @UiThread
  public NewVersionViewHolder_ViewBinding(final NewVersionViewHolder target, View source) {
    this.target = target;

    target.mCircleView = Utils.findRequiredViewAsType(source, R.id.circle, "field 'mCircleView'", ImageView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.clickable, "method 'onShowChangelog'");
    mClickableView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShowChangelog(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NewVersionViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCircleView = null;

    mClickableView.setOnClickListener(null);
    mClickableView = null;
  }
}
