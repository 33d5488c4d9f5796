/*
 * Connects an icon pack row's views to its holder. The constructor looks up the title text view
 * and the icon image view inside the row and stores them on the target, and it routes taps on the
 * clickable view to the target's onClick. unbind reverses all of this and may run only once; a
 * second call throws.
 */
package com.quanobex.dailydo.features.iconpack;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quanobex.dailydo.R;

public class IconPackViewHolder_ViewBinding<T extends IconPackViewHolder> implements Unbinder {
  protected T target;

  private View clickableView;

  @UiThread
  public IconPackViewHolder_ViewBinding(final T target, View source) {
    this.target = target;

    target.mTitle = Utils.findRequiredViewAsType(source, R.id.textView, "field 'mTitle'", TextView.class);
    target.mIcon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'mIcon'", ImageView.class);
    clickableView = Utils.findRequiredView(source, R.id.clickable, "method 'onClick'");
    // DebouncingOnClickListener drops taps that arrive while an earlier one is still pending, so a
    // quick double tap calls onClick once.
    clickableView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitle = null;
    target.mIcon = null;

    clickableView.setOnClickListener(null);
    clickableView = null;

    this.target = null;
  }
}
