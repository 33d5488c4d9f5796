/*
 * Connects a CalendarSettingsFragment to its inflated layout. The constructor looks up each
 * required view by id, casts it to the field's type and stores it on the target. For the three
 * tappable views it also installs a debouncing click listener that calls the matching fragment
 * method. Those three views are kept here so unbind can detach their listeners. unbind may run
 * only once, and afterwards the fragment's view fields are null.
 */
package com.quanobex.dailydo.settings2.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quanobex.dailydo.R;
import com.quanobex.dailydo.views.SettingView;

public class CalendarSettingsFragment_ViewBinding<T extends CalendarSettingsFragment> implements Unbinder {
  /**
   * Fragment being bound; unbind sets it to null, which is how a second unbind call is detected.
   */
  protected T target;

  /**
   * This and the next two views are held only so unbind can remove the click listeners installed
   * on them.
   */
  private View mPermissionLocationView;

  private View mCalendarSelectionView;

  private View mCalendarPermissionView;

  @UiThread
  public CalendarSettingsFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has a different type; the
    // quoted string names the field in that error.
    target.mCalendarEvents = Utils.findRequiredViewAsType(source, R.id.setting_calendar_events, "field 'mCalendarEvents'", SettingView.class);
    target.mDeclinedEvents = Utils.findRequiredViewAsType(source, R.id.setting_declined_events, "field 'mDeclinedEvents'", SettingView.class);
    target.mArrivalEstimations = Utils.findRequiredViewAsType(source, R.id.setting_arrival_est, "field 'mArrivalEstimations'", SettingView.class);
    // Views that carry both a field and a click method are looked up once, then cast for the field
    // and given a listener.
    view = Utils.findRequiredView(source, R.id.permission_location, "field 'mPermissionLocation' and method 'onRequestLocationPermission'");
    target.mPermissionLocation = Utils.castView(view, R.id.permission_location, "field 'mPermissionLocation'", TextView.class);
    mPermissionLocationView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap reaches
    // onRequestLocationPermission only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRequestLocationPermission();
      }
    });
    target.mEventWeather = Utils.findRequiredViewAsType(source, R.id.setting_weather, "field 'mEventWeather'", SettingView.class);
    target.mTemprature = Utils.findRequiredViewAsType(source, R.id.setting_temprature, "field 'mTemprature'", SettingView.class);
    view = Utils.findRequiredView(source, R.id.btn_select_calendars, "field 'mCalendarSelection' and method 'onSelectCalendars'");
    target.mCalendarSelection = Utils.castView(view, R.id.btn_select_calendars, "field 'mCalendarSelection'", TextView.class);
    mCalendarSelectionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelectCalendars();
      }
    });
    view = Utils.findRequiredView(source, R.id.permission_calendar, "field 'mCalendarPermission' and method 'onRequestCalendarPermission'");
    target.mCalendarPermission = Utils.castView(view, R.id.permission_calendar, "field 'mCalendarPermission'", TextView.class);
    mCalendarPermissionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRequestCalendarPermission();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target null and throws IllegalStateException instead of touching views
    // that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mCalendarEvents = null;
    target.mDeclinedEvents = null;
    target.mArrivalEstimations = null;
    target.mPermissionLocation = null;
    target.mEventWeather = null;
    target.mTemprature = null;
    target.mCalendarSelection = null;
    target.mCalendarPermission = null;

    // Listeners are removed so these views no longer reach the fragment through the anonymous
    // listener objects.
    mPermissionLocationView.setOnClickListener(null);
    mPermissionLocationView = null;
    mCalendarSelectionView.setOnClickListener(null);
    mCalendarSelectionView = null;
    mCalendarPermissionView.setOnClickListener(null);
    mCalendarPermissionView = null;

    this.target = null;
  }
}
