/*
 * Wires DayTitleViewHolder's five view fields to views found by id in the given root view, and
 * clears them again on unbind. The constructor fails in findRequiredViewAsType if an id is missing
 * or the found view has the wrong type. Only one unbind is allowed, because a second call finds
 * the stored target already null and throws.
 */
package com.quanobex.dailydo.features.agenda.holders;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quanobex.dailydo.R;
import com.quanobex.dailydo.features.weather.DayWeatherTextView;

public class DayTitleViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being bound; unbind sets it to null, which is how a repeated unbind is detected.
   */
  private DayTitleViewHolder target;

  @UiThread
  public DayTitleViewHolder_ViewBinding(DayTitleViewHolder target, View source) {
    this.target = target;

    target.mDay = Utils.findRequiredViewAsType(source, R.id.textView_day, "field 'mDay'", TextView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.textView_title, "field 'mTitle'", TextView.class);
    target.mSubtitle = Utils.findRequiredViewAsType(source, R.id.textView_subtitle, "field 'mSubtitle'", TextView.class);
    target.mAlarm = Utils.findRequiredViewAsType(source, R.id.textView_alarm, "field 'mAlarm'", TextView.class);
    target.mWeather = Utils.findRequiredViewAsType(source, R.id.textView_weather, "field 'mWeather'", DayWeatherTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DayTitleViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDay = null;
    target.mTitle = null;
    target.mSubtitle = null;
    target.mAlarm = null;
    target.mWeather = null;
  }
}
