package com.quanobex.dailydo;

import android.support.annotation.CallSuper;
import android.view.View;

import butterknife.Unbinder;

/**
 * Binding of BaseActivity, which binds no views itself; the screens' bindings extend it.
 */
public class BaseActivity_ViewBinding implements Unbinder {
    private BaseActivity target;

    public BaseActivity_ViewBinding(BaseActivity target, View source) {
        this.target = target;
    }

    @Override
    @CallSuper
    public void unbind() {
        // A second unbind throws. Subclass bindings clear their own fields and then call this.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;
    }
}
