/*
 * Binds PermissionsFragment's views and click handlers with Butter Knife. The constructor looks up
 * six views in source, stores them in the fragment's fields and wires the three allow buttons to
 * their click methods. unbind reverses this. It must run after the layout is inflated, and unbind
 * may run only once.
 */
package com.quanobex.dailydo.features.setup.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quanobex.dailydo.R;

public class PermissionsFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the bindings as cleared.
   */
  private PermissionsFragment target;

  /**
   * The button views are kept so unbind can remove their listeners after the fragment's fields are
   * cleared.
   */
  private View calendarClickListenerView;
  private View locationClickListenerView;
  private View contactsClickListenerView;

  public PermissionsFragment_ViewBinding(final PermissionsFragment target, View source) {
    this.target = target;

    // Throws if the id is missing from the layout. The description string names the field and
    // method in the error.
    View calendarButton = Utils.findRequiredView(source, R.id.btn_allow_calendar, "field 'mCalendar' and method 'onAllowCalendar'");
    // Throws if the view found is not a Button.
    target.mCalendar = Utils.castView(calendarButton, R.id.btn_allow_calendar, "field 'mCalendar'", Button.class);
    calendarClickListenerView = calendarButton;
    // The debouncing listener drops clicks that arrive before the current one is handled, so a
    // double tap sends one permission request.
    calendarButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View view
      ) {
        target.onAllowCalendar();
      }
    });
    View locationButton = Utils.findRequiredView(source, R.id.btn_allow_location, "field 'mLocation' and method 'onAllowLocation'");
    target.mLocation = Utils.castView(locationButton, R.id.btn_allow_location, "field 'mLocation'", Button.class);
    locationClickListenerView = locationButton;
    locationButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View view
      ) {
        target.onAllowLocation();
      }
    });
    View contactsButton = Utils.findRequiredView(source, R.id.btn_allow_contacts, "field 'mContacts' and method 'onAllowContacts'");
    target.mContacts = Utils.castView(contactsButton, R.id.btn_allow_contacts, "field 'mContacts'", Button.class);
    contactsClickListenerView = contactsButton;
    contactsButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View view
      ) {
        target.onAllowContacts();
      }
    });
    // The done icons take no listeners and are only looked up and cast.
    target.mCalendarDone = Utils.findRequiredViewAsType(source, R.id.calendar_done, "field 'mCalendarDone'", ImageView.class);
    target.mLocationDone = Utils.findRequiredViewAsType(source, R.id.location_done, "field 'mLocationDone'", ImageView.class);
    target.mContactsDone = Utils.findRequiredViewAsType(source, R.id.contacts_done, "field 'mContactsDone'", ImageView.class);
  }

  @Override
  public void unbind() {
    PermissionsFragment target = this.target;
    // A second unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the fragment from holding views after its view is gone.
    target.mCalendar = null;
    target.mLocation = null;
    target.mContacts = null;
    target.mCalendarDone = null;
    target.mLocationDone = null;
    target.mContactsDone = null;

    // Removing the listeners drops the buttons' references back to the fragment.
    calendarClickListenerView.setOnClickListener(null);
    calendarClickListenerView = null;
    locationClickListenerView.setOnClickListener(null);
    locationClickListenerView = null;
    contactsClickListenerView.setOnClickListener(null);
    contactsClickListenerView = null;
  }
}
