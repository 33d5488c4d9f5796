package com.quanobex.dailydo.features.agenda.recycler.holders;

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
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private TodoViewHolder target;

  /**
   * Kept so unbind can remove the change listener after the holder's field has been cleared.
   */
  private View checkBoxView;

  public TodoViewHolder_ViewBinding(final TodoViewHolder target, View source) {
    this.target = target;

    target.mClickable = Utils.findRequiredView(source, R.id.clickableLayout, "field 'mClickable'");
    target.mTime = Utils.findRequiredViewAsType(source, R.id.time, "field 'mTime'", TextView.class);
    target.mEndtime = Utils.findRequiredViewAsType(source, R.id.endtime, "field 'mEndtime'", TextView.class);
    target.mCircleView = Utils.findRequiredViewAsType(source, R.id.todoCircle, "field 'mCircleView'", ImageView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mAlternative = Utils.findRequiredViewAsType(source, R.id.alternativeTime, "field 'mAlternative'", TextView.class);
    target.mLocation = Utils.findRequiredViewAsType(source, R.id.location, "field 'mLocation'", TextView.class);
    target.mWeather = Utils.findRequiredViewAsType(source, R.id.weather, "field 'mWeather'", EventWeatherTextView.class);
    target.mEmoji = Utils.findRequiredViewAsType(source, R.id.emoji, "field 'mEmoji'", FlairIconView.class);
    View view;
    // The checkbox is looked up once for both the field and the method binding, so the error
    // message names both.
    view = Utils.findRequiredView(source, R.id.checkBox, "field 'mCheckBox' and method 'onItemCheck'");
    target.mCheckBox = Utils.castView(view, R.id.checkBox, "field 'mCheckBox'", CheckBox.class);
    checkBoxView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onItemCheck(isChecked);
      }
    });
    target.mProgress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'mProgress'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    TodoViewHolder target = this.target;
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
