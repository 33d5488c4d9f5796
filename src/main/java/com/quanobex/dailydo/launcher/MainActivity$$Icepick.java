/*
 * Saves and restores MainActivity's pause timestamp in a Bundle, under a key prefixed with this
 * class name, and chains to the superclass injector for any other state.
 */
package com.quanobex.dailydo.launcher;

import android.os.Bundle;

import icepick.Bundler;
import icepick.Injector;

import java.util.HashMap;
import java.util.Map;

public class MainActivity$$Icepick<T extends MainActivity> extends Injector.Object<T> {
  private static final Map<String, Bundler<?>> BUNDLERS = new HashMap<>();

  private static final Injector.Helper HELPER = new Injector.Helper("com.quanobex.dailydo.launcher.MainActivity$$Icepick.", BUNDLERS);

  public void restore(T target, Bundle state) {
    // With no saved bundle, the field keeps its current value and the parent restore is skipped.
    if (state == null) return;
    target.mPauseTimestamp = HELPER.getLong(state, "mPauseTimestamp");
    super.restore(target, state);
  }

  public void save(T target, Bundle state) {
    // The parent writes its state first, then the timestamp is added.
    super.save(target, state);
    HELPER.putLong(state, "mPauseTimestamp", target.mPauseTimestamp);
  }
}
