/*
 * Connects an AgendaViewHolder to the views in its row layout and disconnects it again. The
 * constructor looks up each view by id under source, checks its type and assigns it to the
 * matching holder field. unbind nulls the same fields and drops the target.
 */
package com.quanobex.dailydo.features.agenda.recycler.holders;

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
  private AgendaViewHolder target;

  /**
   * Each lookup throws when the id is missing under source or the view has another type, naming
   * the field in the message. So a layout that lacks one of these twelve ids fails during binding
   * instead of leaving a null field.
   */
  public AgendaViewHolder_ViewBinding(AgendaViewHolder target, View source) {
    this.target = target;

    target.mClickable = Utils.findRequiredView(source, R.id.clickable, "field 'mClickable'");
    target.mTime = Utils.findRequiredViewAsType(source, R.id.time, "field 'mTime'", TextView.class);
    target.mEndtime = Utils.findRequiredViewAsType(source, R.id.endtime, "field 'mEndtime'", TextView.class);
    target.mDirections = Utils.findRequiredViewAsType(source, R.id.directions, "field 'mDirections'", DirectionsTextView.class);
    target.mAlternative = Utils.findRequiredViewAsType(source, R.id.alternative, "field 'mAlternative'", TextView.class);
    target.mCircleView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'mCircleView'", ImageView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mLocation = Utils.findRequiredViewAsType(source, R.id.location, "field 'mLocation'", TextView.class);
    target.mWeather = Utils.findRequiredViewAsType(source, R.id.weather, "field 'mWeather'", EventWeatherTextView.class);
    target.mEmoji = Utils.findRequiredViewAsType(source, R.id.emoji, "field 'mEmoji'", FlairIconView.class);
    target.mCheckBox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'mCheckBox'", CheckBox.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress, "field 'mProgressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    AgendaViewHolder target = this.target;
    // A second unbind on the same binding throws, because the first call cleared target.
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
