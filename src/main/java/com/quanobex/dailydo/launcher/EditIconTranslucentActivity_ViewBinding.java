/*
 * Connects EditIconTranslucentActivity's layout to its fields and click handlers. The icon view
 * fills mIcon and calls onIconClick, the title field fills mTitle, and the reset, done and cancel
 * buttons call onReset, onDone and onCancel. Each lookup is required, so a layout lacking one of
 * these ids fails at bind time. unbind reverses all of this, clearing the fields and listeners,
 * and refuses a second call.
 */
package com.quanobex.dailydo.launcher;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quanobex.dailydo.BaseActivity_ViewBinding;
import com.quanobex.dailydo.R;

public class EditIconTranslucentActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Set to null by unbind, which is how a repeated call is detected.
   */
  private EditIconTranslucentActivity target;

  private View viewIcon;

  private View viewReset;

  private View viewDone;

  private View viewCancel;

  public EditIconTranslucentActivity_ViewBinding(final EditIconTranslucentActivity target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.icon_view, "field 'mIcon' and method 'onIconClick'");
    target.mIcon = Utils.castView(view, R.id.icon_view, "field 'mIcon'", ImageView.class);
    viewIcon = view;
    // DebouncingOnClickListener drops a click that arrives right after another, so a quick double
    // tap does not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onIconClick();
      }
    });
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.edit_title, "field 'mTitle'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_reset, "method 'onReset'");
    viewReset = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onReset();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_done, "method 'onDone'");
    viewDone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDone();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onCancel'");
    viewCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCancel();
      }
    });
  }

  @Override
  public void unbind() {
    EditIconTranslucentActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIcon = null;
    target.mTitle = null;

    viewIcon.setOnClickListener(null);
    viewIcon = null;
    viewReset.setOnClickListener(null);
    viewReset = null;
    viewDone.setOnClickListener(null);
    viewDone = null;
    viewCancel.setOnClickListener(null);
    viewCancel = null;

    // The base bindings are released last, after this class's own.
    super.unbind();
  }
}
