/*
 * Saves UninstallActivity's page and position ints into an instance-state bundle and restores
 * them, so a recreated activity still knows which dock slot to clear. Keys go through the helper
 * with this class's name as prefix. restore does nothing on a null bundle and reads its two ints
 * before the superclass's fields. save writes the superclass's fields first.
 */
package com.quanobex.dailydo.launcher;

import android.os.Bundle;

import icepick.Bundler;
import icepick.Injector;

import java.util.HashMap;
import java.util.Map;

public class UninstallActivity$$Icepick<T extends UninstallActivity> extends Injector.Object<T> {
  private static final Map<String, Bundler<?>> BUNDLERS = new HashMap<>();
  private static final Injector.Helper H = new Injector.Helper("com.quanobex.dailydo.launcher.UninstallActivity$$Icepick.", BUNDLERS);

  @Override public void restore(T target, Bundle state) {
    if (state == null) {
      return;
    }
    target.mUninstalledPage = H.getInt(state, "mUninstalledPage");
    target.mUninstalledPosition = H.getInt(state, "mUninstalledPosition");
    super.restore(target, state);
  }

  @Override public void save(T target, Bundle state) {
    super.save(target, state);
    H.putInt(state, "mUninstalledPage", target.mUninstalledPage);
    H.putInt(state, "mUninstalledPosition", target.mUninstalledPosition);
  }
}
