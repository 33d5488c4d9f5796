/*
 * Looks up the title, subtitle and alarm text views by id in the holder's root view and assigns
 * them to TitleViewHolder's fields; unbind nulls them and throws if called a second time.
 */
package com.quanobex.dailydo.features.agenda.holders;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quanobex.dailydo.R;

public class TitleViewHolder_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and the first unbind.
   */
  private TitleViewHolder target;

  @UiThread
  public TitleViewHolder_ViewBinding(TitleViewHolder target, View source) {
    this.target = target;

    target.mTitle = Utils.findRequiredViewAsType(source, R.id.textView_title, "field 'mTitle'", TextView.class);
    target.mSubtitle = Utils.findRequiredViewAsType(source, R.id.textView_subtitle, "field 'mSubtitle'", TextView.class);
    target.mAlarm = Utils.findRequiredViewAsType(source, R.id.textView_alarm, "field 'mAlarm'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TitleViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mSubtitle = null;
    target.mAlarm = null;
  }
}
