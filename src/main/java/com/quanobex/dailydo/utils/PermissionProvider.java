package com.quanobex.dailydo.utils;

import android.Manifest;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

import com.quanobex.dailydo.App;
import com.quanobex.dailydo.features.todoist.TodoistPref;

public class PermissionProvider {

  //region PRIVATE

  private boolean calendarGranted;
  private boolean contactsGranted;
  private boolean callLogGranted;
  private boolean accountsGranted;
  private boolean fineLocationGranted;
  private boolean coarseLocationGranted;
  private boolean todoistLinked;

  //endregion

  //region LIFECYCLE

  public PermissionProvider(App app) {
    refresh(app);
  }

  //endregion

  //region SETUP

  public void refresh(App app) {
    // Each flag is true only when the check returns PERMISSION_GRANTED; any other result reads as
    // false.
    calendarGranted = ContextCompat.checkSelfPermission(app, Manifest.permission.READ_CALENDAR) == PackageManager.PERMISSION_GRANTED;
    contactsGranted = ContextCompat.checkSelfPermission(app, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED;
    callLogGranted = ContextCompat.checkSelfPermission(app, Manifest.permission.READ_CALL_LOG) == PackageManager.PERMISSION_GRANTED;
    accountsGranted = ContextCompat.checkSelfPermission(app, Manifest.permission.GET_ACCOUNTS) == PackageManager.PERMISSION_GRANTED;
    fineLocationGranted = ContextCompat.checkSelfPermission(app, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    coarseLocationGranted = ContextCompat.checkSelfPermission(app, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;

    todoistLinked = TodoistPref.getToken() != null;
  }

  //endregion

  //region GETTERS

  public boolean isContactsGranted() {
    return contactsGranted;
  }

  public boolean isCalendarGranted() {
    return calendarGranted;
  }

  public boolean isTodoistLinked() {
    return todoistLinked;
  }

  public boolean isFineLocationGranted() {
    return fineLocationGranted;
  }

  //endregion
}
