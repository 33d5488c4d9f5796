/*
 * Binds SetupWizardActivity on top of the base activity binding. The constructor calls super,
 * fills the pager, indicator and next-button fields, and sends clicks on next and skip to onNext
 * and onSkip. unbind undoes this, then hands over to the base binding.
 */
package com.quanobex.dailydo.features.setup;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quanobex.dailydo.BaseActivity_ViewBinding;
import com.quanobex.dailydo.R;
import com.quanobex.dailydo.views.LockableViewPager;
import com.rd.PageIndicatorView;

/**
 * Binds the wizard's pager, indicator and buttons; next and skip are kept so unbind can clear
 * their listeners.
 */
public class SetupWizardActivity_ViewBinding<T extends SetupWizardActivity> extends BaseActivity_ViewBinding {
  /**
   * Separate from the base binding's own target; each binding clears its own.
   */
  protected T target;

  /**
   * Kept only so that unbind can remove the click listener.
   */
  private View mNextView;

  private View mSkipView;

  @UiThread
  public SetupWizardActivity_ViewBinding(final T target, View source) {
    // super stores the target in the base binding, so that super.unbind can later check and clear
    // it.
    super(target, source);
    this.target = target;

    View view;
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.setup_pager, "field 'mViewPager'", LockableViewPager.class);
    target.mIndicator = Utils.findRequiredViewAsType(source, R.id.page_indicator, "field 'mIndicator'", PageIndicatorView.class);
    // Next serves as both a field and a click target. The view is found once, then cast for the
    // field and reused for the listener.
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'mNext' and method 'onNext'");
    // castView throws when btn_next is not a Button.
    target.mNext = Utils.castView(view, R.id.btn_next, "field 'mNext'", Button.class);
    mNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNext();
      }
    });
    // Skip has no field, only a click handler.
    view = Utils.findRequiredView(source, R.id.btn_skip, "method 'onSkip'");
    mSkipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSkip();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mViewPager = null;
    target.mIndicator = null;
    target.mNext = null;

    mNextView.setOnClickListener(null);
    mNextView = null;
    mSkipView.setOnClickListener(null);
    mSkipView = null;

    // This target is cleared before super.unbind. The base binding then checks its own target, so
    // calling unbind twice fails at the first check.
    this.target = null;
    super.unbind();
  }
}
