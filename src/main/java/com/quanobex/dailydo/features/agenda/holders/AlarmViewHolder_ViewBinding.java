/*
 * Butter Knife binding for AlarmViewHolder. The constructor finds four views under source by id
 * and stores them in the holder's fields, and unbind sets them back to null and drops the holder.
 * The constructor must run before unbind, and unbind may run only once.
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

public class AlarmViewHolder_ViewBinding<T extends AlarmViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public AlarmViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing under source or, for
    // the typed lookups, if the view has another class.
    target.mClickable = Utils.findRequiredView(source, R.id.clickable, "field 'mClickable'");
    target.mTime = Utils.findRequiredViewAsType(source, R.id.textView_time, "field 'mTime'", TextView.class);
    target.mCircleView = Utils.findRequiredViewAsType(source, R.id.circle, "field 'mCircleView'", ImageView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.textView_title, "field 'mTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mClickable = null;
    target.mTime = null;
    target.mCircleView = null;
    target.mTitle = null;

    this.target = null;
  }
}
