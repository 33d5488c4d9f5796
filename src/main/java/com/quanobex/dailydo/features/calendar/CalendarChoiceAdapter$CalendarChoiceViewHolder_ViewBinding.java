/*
 * Binds the seven view fields of a calendar choice row holder to views found by id in the row
 * layout, and sets them all back to null on unbind.
 */
package com.quanobex.dailydo.features.calendar;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.devspark.robototextview.widget.RobotoCheckBox;
import com.quanobex.dailydo.R;

public class CalendarChoiceAdapter$CalendarChoiceViewHolder_ViewBinding implements Unbinder {
    private CalendarChoiceAdapter.CalendarChoiceViewHolder target;

    /**
     * Each lookup passes the field's name as its description, so a layout that lacks one of these
     * ids fails here with that name in the error.
     */
    public CalendarChoiceAdapter$CalendarChoiceViewHolder_ViewBinding(CalendarChoiceAdapter.CalendarChoiceViewHolder target, View source) {
        this.target = target;

        target.mAccount = Utils.findRequiredView(source, R.id.two_lines_account_view, "field 'mAccount'");
        target.mAccountTitle = Utils.findRequiredViewAsType(source, R.id.two_lines_text1, "field 'mAccountTitle'", TextView.class);
        target.mAccountImage = Utils.findRequiredViewAsType(source, R.id.two_lines_image, "field 'mAccountImage'", ImageView.class);
        target.mCalendar = Utils.findRequiredView(source, R.id.two_lines_calendar_view, "field 'mCalendar'");
        target.mCalendarTitle = Utils.findRequiredViewAsType(source, R.id.two_lines_text2, "field 'mCalendarTitle'", TextView.class);
        target.mCheckBox = Utils.findRequiredViewAsType(source, R.id.two_lines_checkbox, "field 'mCheckBox'", RobotoCheckBox.class);
        target.mDivider = Utils.findRequiredView(source, R.id.two_lines_divider, "field 'mDivider'");
    }

    @Override
    public void unbind() {
        CalendarChoiceAdapter.CalendarChoiceViewHolder target = this.target;
        // target is cleared at the first unbind, so a second call throws instead of nulling the
        // fields again.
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
