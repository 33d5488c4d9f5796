/*
 * Wires the project row's view fields to views by id and clears them again. The constructor looks
 * up each id in the source view and stores the result in the matching holder field, checking the
 * view's class where a specific type is needed. unbind nulls every field and the stored target, so
 * a second call throws IllegalStateException.
 */
package com.quanobex.dailydo.features.todoist;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.devspark.robototextview.widget.RobotoCheckBox;
import com.quanobex.dailydo.R;

public class ProjectChoiceAdapter$CalendarChoiceViewHolder_ViewBinding implements Unbinder {
  private ProjectChoiceAdapter.CalendarChoiceViewHolder target;

  public ProjectChoiceAdapter$CalendarChoiceViewHolder_ViewBinding(ProjectChoiceAdapter.CalendarChoiceViewHolder target,
      View source) {
    this.target = target;

    // findRequiredView fails if the id is missing from the row layout, and its message names the
    // quoted field.
    target.mAccount = Utils.findRequiredView(source, R.id.item_account, "field 'mAccount'");
    target.mAccountTitle = Utils.findRequiredViewAsType(source, R.id.account_title, "field 'mAccountTitle'", TextView.class);
    target.mAccountImage = Utils.findRequiredViewAsType(source, R.id.account_icon, "field 'mAccountImage'", ImageView.class);
    target.mCalendar = Utils.findRequiredView(source, R.id.item_calendar, "field 'mCalendar'");
    target.mCalendarTitle = Utils.findRequiredViewAsType(source, R.id.calendar_title, "field 'mCalendarTitle'", TextView.class);
    target.mCheckBox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'mCheckBox'", RobotoCheckBox.class);
    target.mDivider = Utils.findRequiredView(source, R.id.item_divider, "field 'mDivider'");
  }

  @Override
  public void unbind() {
    ProjectChoiceAdapter.CalendarChoiceViewHolder target = this.target;
    // target is null only after an earlier unbind, so this check makes unbind usable once per
    // binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAccount = null;
    target.mAccountTitle = null;
    target.mAccountImage = null;
    target.mCalendar = null;
    target.mCalendarTitle = null;
    target.mCheckBox = null;
    target.mDivider = null;
  }
}
