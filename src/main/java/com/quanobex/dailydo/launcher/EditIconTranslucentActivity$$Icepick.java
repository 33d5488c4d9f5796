/*
 * Saves and restores the four @State fields of EditIconTranslucentActivity in a Bundle, under keys
 * prefixed with this class's qualified name to keep them apart from other saved entries. restore
 * does nothing for a null bundle, which is what a first creation passes. It reads its own keys
 * before delegating to the superclass, while save delegates first and then writes.
 */
package com.quanobex.dailydo.launcher;

import android.content.pm.ResolveInfo;
import android.os.Bundle;

import icepick.Bundler;
import icepick.Injector;

import java.util.HashMap;
import java.util.Map;

public class EditIconTranslucentActivity$$Icepick<T extends EditIconTranslucentActivity> extends Injector.Object<T> {
    private static final Map<String, Bundler<?>> BUNDLERS = new HashMap<>();
    private static final Injector.Helper helper = new Injector.Helper("com.quanobex.dailydo.launcher.EditIconTranslucentActivity$$Icepick.", BUNDLERS);

    @Override public void restore(T target, Bundle state) {
        if (state == null) {
          return;
        }
        target.mResolveInfo = (ResolveInfo) helper.getParcelable(state, "mResolveInfo");
        target.mSelectedDrawable = helper.getString(state, "mSelectedDrawable");
        target.mSelectedIconPack = helper.getString(state, "mSelectedIconPack");
        target.mTitleChanged = helper.getBoolean(state, "mTitleChanged");
        super.restore(target, state);
    }

    @Override public void save(T target, Bundle state) {
        super.save(target, state);
        helper.putParcelable(state, "mResolveInfo", target.mResolveInfo);
        helper.putString(state, "mSelectedDrawable", target.mSelectedDrawable);
        helper.putString(state, "mSelectedIconPack", target.mSelectedIconPack);
        helper.putBoolean(state, "mTitleChanged", target.mTitleChanged);
    }
}
