package com.quanobex.dailydo.features.agenda.holders;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quanobex.dailydo.R;
import com.quanobex.dailydo.features.flairs.FlairIconView;
import com.quanobex.dailydo.features.weather.EventWeatherTextView;

public class TodoViewHolder_ViewBinding implements Unbinder {
  private TodoViewHolder target;

  private View checkBoxView;

  /**
   * Must run on the UI thread; the checkbox field and its listener come from one lookup, so both
   * refer to the same view.
   */
  @UiThread
  public TodoViewHolder_ViewBinding(final TodoViewHolder target, View source) {
    this.target = target;

    View view;
    target.mClickable = Utils.findRequiredView(source, R.id.clickable, "field 'mClickable'");
    target.mTime = Utils.findRequiredViewAsType(source, R.id.textView_time, "field 'mTime'", TextView.class);
    target.mEndtime = Utils.findRequiredViewAsType(source, R.id.textView_endTime, "field 'mEndtime'", TextView.class);
    target.mCircleView = Utils.findRequiredViewAsType(source, R.id.circle, "field 'mCircleView'", ImageView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.textView_title, "field 'mTitle'", TextView.class);
    target.mAlternative = Utils.findRequiredViewAsType(source, R.id.textView_alternative, "field 'mAlternative'", TextView.class);
    target.mLocation = Utils.findRequiredViewAsType(source, R.id.textView_location, "field 'mLocation'", TextView.class);
    target.mWeather = Utils.findRequiredViewAsType(source, R.id.textView_weather, "field 'mWeather'", EventWeatherTextView.class);
    target.mEmoji = Utils.findRequiredViewAsType(source, R.id.textView_emoji, "field 'mEmoji'", FlairIconView.class);
    // The failure message names both the field and the method, since a missing checkbox breaks
    // both.
    view = Utils.findRequiredView(source, R.id.checkBox, "field 'mCheckBox' and method 'onItemCheck'");
    target.mCheckBox = Utils.castView(view, R.id.checkBox, "field 'mCheckBox'", CheckBox.class);
    // Kept so unbind can detach the listener after the target's field is nulled.
    checkBoxView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        // Forwards every change, including those set in code, to onItemCheck, which decides
        // whether to report it.
        target.onItemCheck(p1);
      }
    });
    target.mProgress = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgress'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TodoViewHolder target = this.target;
    // A second call throws, since the first clears the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mClickable = null;
    target.mTime = null;
    target.mEndtime = null;
    target.mCircleView = null;
    target.mTitle = null;
    target.mAlternative = null;
    target.mLocation = null;
    target.mWeather = null;
    target.mEmoji = null;
    target.mCheckBox = null;
    target.mProgress = null;

    ((CompoundButton) checkBoxView).setOnCheckedChangeListener(null);
    checkBoxView = null;
  }
}
