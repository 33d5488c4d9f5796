package com.quanobex.dailydo.features.todoist;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.quanobex.dailydo.BaseActivity_ViewBinding;
import com.quanobex.dailydo.R;

public class TodoistRedirectActivity_ViewBinding extends BaseActivity_ViewBinding {
  private TodoistRedirectActivity target;

  public TodoistRedirectActivity_ViewBinding(TodoistRedirectActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mPleaseWait = Utils.findRequiredViewAsType(source, R.id.please_wait, "field 'mPleaseWait'", TextView.class);
    target.mLoading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'mLoading'", ProgressBar.class);
    target.mTryAgain = Utils.findRequiredViewAsType(source, R.id.try_again, "field 'mTryAgain'", Button.class);
  }

  @Override
  public void unbind() {
    TodoistRedirectActivity target = this.target;
    // A second unbind throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity's callbacks check mLoading for null to learn whether these fields have been
    // cleared.
    target.mTitle = null;
    target.mPleaseWait = null;
    target.mLoading = null;
    target.mTryAgain = null;

    // The base class releases its own bindings after these fields are cleared.
    super.unbind();
  }
}
