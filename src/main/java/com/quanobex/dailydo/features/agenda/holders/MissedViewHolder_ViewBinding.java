/*
 * Fills MissedViewHolder's four view fields from the holder's root view by id and nulls them on
 * unbind. The clickable area is looked up as a plain View with no type check. The other three are
 * cast to TextView or ImageView and fail on a missing id or a wrong type. No listeners are
 * attached here, because the holder sets its own click handler in onBind.
 */
package com.quanobex.dailydo.features.agenda.holders;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quanobex.dailydo.R;

public class MissedViewHolder_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, so a later unbind finds null and throws.
   */
  private MissedViewHolder target;

  @UiThread
  public MissedViewHolder_ViewBinding(MissedViewHolder target, View source) {
    this.target = target;

    target.mClickable = Utils.findRequiredView(source, R.id.clickable, "field 'mClickable'");
    target.mTime = Utils.findRequiredViewAsType(source, R.id.textView_time, "field 'mTime'", TextView.class);
    target.mCircleView = Utils.findRequiredViewAsType(source, R.id.circle, "field 'mCircleView'", ImageView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.textView_title, "field 'mTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MissedViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mClickable = null;
    target.mTime = null;
    target.mCircleView = null;
    target.mTitle = null;
  }
}
