/*
 * Connects the AgendaViewHolder widget fields to the views of a row layout and releases them
 * again. The constructor looks up each view by id and casts it to the field's type; unbind nulls
 * the same fields and may run only once per binding.
 */
package com.quanobex.dailydo.features.agenda.holders;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quanobex.dailydo.R;
import com.quanobex.dailydo.features.directions.DirectionsTextView;
import com.quanobex.dailydo.features.flairs.FlairIconView;
import com.quanobex.dailydo.features.weather.EventWeatherTextView;

public class AgendaViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being filled; unbind sets it to null, which marks the binding as cleared.
   */
  private AgendaViewHolder target;

  @UiThread
  public AgendaViewHolder_ViewBinding(AgendaViewHolder target, View source) {
    this.target = target;

    // mClickable is declared as a plain View, so it is found without a type cast.
    target.mClickable = Utils.findRequiredView(source, R.id.clickable, "field 'mClickable'");
    target.mTime = Utils.findRequiredViewAsType(source, R.id.textView_time, "field 'mTime'", TextView.class);
    target.mEndtime = Utils.findRequiredViewAsType(source, R.id.textView_endTime, "field 'mEndtime'", TextView.class);
    target.mDirections = Utils.findRequiredViewAsType(source, R.id.textView_directions, "field 'mDirections'", DirectionsTextView.class);
    target.mAlternative = Utils.findRequiredViewAsType(source, R.id.textView_alternative, "field 'mAlternative'", TextView.class);
    target.mCircleView = Utils.findRequiredViewAsType(source, R.id.circle, "field 'mCircleView'", ImageView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.textView_title, "field 'mTitle'", TextView.class);
    target.mLocation = Utils.findRequiredViewAsType(source, R.id.textView_location, "field 'mLocation'", TextView.class);
    target.mWeather = Utils.findRequiredViewAsType(source, R.id.textView_weather, "field 'mWeather'", EventWeatherTextView.class);
    target.mEmoji = Utils.findRequiredViewAsType(source, R.id.textView_emoji, "field 'mEmoji'", FlairIconView.class);
    target.mCheckBox = Utils.findRequiredViewAsType(source, R.id.checkBox, "field 'mCheckBox'", CheckBox.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper public void unbind() {
    AgendaViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mClickable = null;
    target.mTime = null;
    target.mEndtime = null;
    target.mDirections = null;
    target.mAlternative = null;
    target.mCircleView = null;
    target.mTitle = null;
    target.mLocation = null;
    target.mWeather = null;
    target.mEmoji = null;
    target.mCheckBox = null;
    target.mProgressBar = null;
  }
}
