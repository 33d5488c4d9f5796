/*
 * ButterKnife binding for AllDoneFragment. The constructor finds the instructions text view and
 * the get-started button in the inflated view and routes button clicks to onStartLauncher; unbind
 * undoes both.
 */
package com.quanobex.dailydo.features.setup.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quanobex.dailydo.R;

public class AllDoneFragment_ViewBinding<T extends AllDoneFragment> implements Unbinder {
  protected T target;

  private View getStartedClickListenerView;

  @UiThread
  public AllDoneFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mInstructions = Utils.findRequiredViewAsType(source, R.id.textView_instructions, "field 'mInstructions'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_get_started, "method 'onStartLauncher'");
    getStartedClickListenerView = view;
    // DebouncingOnClickListener drops clicks that arrive right after one it has already handled,
    // so a double tap calls onStartLauncher once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onStartLauncher();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws, so the bindings are released exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mInstructions = null;

    getStartedClickListenerView.setOnClickListener(null);
    getStartedClickListenerView = null;

    this.target = null;
  }
}
