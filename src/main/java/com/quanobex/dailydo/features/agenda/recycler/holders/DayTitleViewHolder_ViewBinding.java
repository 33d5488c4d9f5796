/*
 * Connects a DayTitleViewHolder to its five row views by id, checking each view's type, and
 * releases them again on unbind.
 */
package com.quanobex.dailydo.features.agenda.recycler.holders;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quanobex.dailydo.R;
import com.quanobex.dailydo.features.weather.DayWeatherTextView;

public class DayTitleViewHolder_ViewBinding implements Unbinder {
  private DayTitleViewHolder target;

  /**
   * Each lookup throws with the field name when the id is missing under source or the view has
   * another type, so a layout change shows up when the holder is first bound.
   */
  public DayTitleViewHolder_ViewBinding(DayTitleViewHolder target, View source) {
    this.target = target;

    target.mDay = Utils.findRequiredViewAsType(source, R.id.day, "field 'mDay'", TextView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mSubtitle = Utils.findRequiredViewAsType(source, R.id.subtitle, "field 'mSubtitle'", TextView.class);
    target.mAlarm = Utils.findRequiredViewAsType(source, R.id.alarm, "field 'mAlarm'", TextView.class);
    target.mWeather = Utils.findRequiredViewAsType(source, R.id.weather, "field 'mWeather'", DayWeatherTextView.class);
  }

  @Override
  public void unbind() {
    DayTitleViewHolder target = this.target;
    // Clearing target first makes a repeated unbind throw instead of nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDay = null;
    target.mTitle = null;
    target.mSubtitle = null;
    target.mAlarm = null;
    target.mWeather = null;
  }
}
