package com.quanobex.dailydo.features.setup.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quanobex.dailydo.R;

/**
 * Binds the page's list; unbind() can run only once per binding.
 */
public class TodoistSetupFragment_ViewBinding<T extends TodoistSetupFragment> implements Unbinder {
  protected T target;

  @UiThread
  public TodoistSetupFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Throws when recycler_projects is missing or is not a RecyclerView.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_projects, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;

    // Clearing the target marks this binding as spent.
    this.target = null;
  }
}
