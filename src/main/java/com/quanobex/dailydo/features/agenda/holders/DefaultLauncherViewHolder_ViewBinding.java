/*
 * Finds the set-home button in the holder's root view, stores it in the holder's field and
 * attaches a debouncing click listener that calls onSetHome. The button is also kept in a field of
 * its own, so unbind can still detach the listener after the holder's reference is cleared. A
 * second unbind throws.
 */
package com.quanobex.dailydo.features.agenda.holders;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quanobex.dailydo.R;

public class DefaultLauncherViewHolder_ViewBinding implements Unbinder {
  private DefaultLauncherViewHolder target;

  /**
   * Kept apart from the holder's field so unbind can remove the click listener.
   */
  private View mSetHomeView;

  @UiThread
  public DefaultLauncherViewHolder_ViewBinding(final DefaultLauncherViewHolder target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the click method, so the description names both for the
    // error raised when the id is missing.
    view = Utils.findRequiredView(source, R.id.btn_set_home, "field 'mSetHome' and method 'onSetHome'");
    target.mSetHome = Utils.castView(view, R.id.btn_set_home, "field 'mSetHome'", Button.class);
    mSetHomeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSetHome(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DefaultLauncherViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSetHome = null;

    mSetHomeView.setOnClickListener(null);
    mSetHomeView = null;
  }
}
