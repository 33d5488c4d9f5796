/*
 * Saves and restores ChangeIconActivity's mIconPackage in a Bundle, under a key built from the
 * class-name prefix held by HELPER. Both directions chain to the superclass injector.
 */
package com.quanobex.dailydo.settings2;

import android.os.Bundle;

import icepick.Bundler;
import icepick.Injector;

import java.util.HashMap;
import java.util.Map;

public class ChangeIconActivity$$Icepick<T extends ChangeIconActivity> extends Injector.Object<T> {
  private static final Map<String, Bundler<?>> BUNDLERS = new HashMap<>();
  private static final Injector.Helper HELPER = new Injector.Helper("com.quanobex.dailydo.settings2.ChangeIconActivity$$Icepick.", BUNDLERS);
  @Override public void restore(T target, Bundle state) {
    // A null bundle means nothing was saved, so the field keeps its current value.
    if (state == null) {
      return;
    }
    target.mIconPackage = HELPER.getString(state, "mIconPackage");
    super.restore(target, state);
  }

  @Override public void save(T target, Bundle state) {
    super.save(target, state);
    HELPER.putString(state, "mIconPackage", target.mIconPackage);
  }
}
