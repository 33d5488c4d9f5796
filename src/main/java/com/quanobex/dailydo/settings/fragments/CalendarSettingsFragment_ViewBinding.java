/*
 * Connects CalendarSettingsFragment to its inflated layout. The constructor looks up each required
 * view by id in source and assigns it to the fragment field. For the location permission, calendar
 * selector and calendar permission views, it also keeps the view and attaches a debouncing click
 * listener that forwards to the fragment's handler. unbind reverses this once, clearing the fields
 * and the listeners; a second call throws IllegalStateException.
 */
package com.quanobex.dailydo.settings.fragments;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quanobex.dailydo.R;
import com.quanobex.dailydo.views.SettingView;

public class CalendarSettingsFragment_ViewBinding implements Unbinder {
  private CalendarSettingsFragment target;

  /**
   * Kept so unbind can detach the click listener from the same view later.
   */
  private View viewPermissionLocation;

  private View viewCalendarSelection;

  private View viewCalendarPermission;

  public CalendarSettingsFragment_ViewBinding(final CalendarSettingsFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or of the wrong type, with the quoted
    // description in the message, so a layout without one of these ids fails at bind time.
    target.mCalendarEvents = Utils.findRequiredViewAsType(source, R.id.calendar_events, "field 'mCalendarEvents'", SettingView.class);
    target.mDeclinedEvents = Utils.findRequiredViewAsType(source, R.id.declined_events, "field 'mDeclinedEvents'", SettingView.class);
    target.mArrivalEstimations = Utils.findRequiredViewAsType(source, R.id.arrival_estimations, "field 'mArrivalEstimations'", SettingView.class);
    // This view is both a field and a click target, so it is looked up once, cast to TextView with
    // castView, and reused for the listener; the calendar selector and calendar permission views
    // follow the same pattern.
    view = Utils.findRequiredView(source, R.id.permission_location, "field 'mPermissionLocation' and method 'onRequestLocationPermission'");
    target.mPermissionLocation = Utils.castView(view, R.id.permission_location, "field 'mPermissionLocation'", TextView.class);
    viewPermissionLocation = view;
    // DebouncingOnClickListener ignores clicks that arrive in quick succession after one has been
    // handled, so a double tap does not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRequestLocationPermission();
      }
    });
    target.mEventWeather = Utils.findRequiredViewAsType(source, R.id.event_weather, "field 'mEventWeather'", SettingView.class);
    target.mTemprature = Utils.findRequiredViewAsType(source, R.id.temperature, "field 'mTemprature'", SettingView.class);
    view = Utils.findRequiredView(source, R.id.calendar_selector, "field 'mCalendarSelection' and method 'onSelectCalendars'");
    target.mCalendarSelection = Utils.castView(view, R.id.calendar_selector, "field 'mCalendarSelection'", TextView.class);
    viewCalendarSelection = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSelectCalendars();
      }
    });
    view = Utils.findRequiredView(source, R.id.permission_calendar, "field 'mCalendarPermission' and method 'onRequestCalendarPermission'");
    target.mCalendarPermission = Utils.castView(view, R.id.permission_calendar, "field 'mCalendarPermission'", TextView.class);
    viewCalendarPermission = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRequestCalendarPermission();
      }
    });
  }

  @Override
  public void unbind() {
    CalendarSettingsFragment target = this.target;
    // target also serves as the bound flag: it is nulled before anything else, so a second unbind
    // throws instead of touching cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCalendarEvents = null;
    target.mDeclinedEvents = null;
    target.mArrivalEstimations = null;
    target.mPermissionLocation = null;
    target.mEventWeather = null;
    target.mTemprature = null;
    target.mCalendarSelection = null;
    target.mCalendarPermission = null;

    // The anonymous listeners capture the fragment, so removing them keeps the views from holding
    // on to it.
    viewPermissionLocation.setOnClickListener(null);
    viewPermissionLocation = null;
    viewCalendarSelection.setOnClickListener(null);
    viewCalendarSelection = null;
    viewCalendarPermission.setOnClickListener(null);
    viewCalendarPermission = null;
  }
}
