/*
 * Binds FloatingShortcutRemoveView's four view fields to children of its inflated layout and
 * clears them again on unbind.
 */
package com.quanobex.dailydo.features.app;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quanobex.dailydo.R;

public class FloatingShortcutRemoveView_ViewBinding implements Unbinder {
  private FloatingShortcutRemoveView target;

  public FloatingShortcutRemoveView_ViewBinding(FloatingShortcutRemoveView target, View source) {
    this.target = target;

    // The required lookups throw when an id is absent, naming the field in the message.
    target.mColoredBackground = Utils.findRequiredView(source, R.id.background, "field 'mColoredBackground'");
    target.mIcon = Utils.findRequiredViewAsType(source, R.id.bubble_drag_shortcut_target_icon, "field 'mIcon'", ImageView.class);
    target.mPrimaryTextView = Utils.findRequiredViewAsType(source, R.id.textview_shortcut_delete_primary, "field 'mPrimaryTextView'", TextView.class);
    target.mSecondaryTextView = Utils.findRequiredViewAsType(source, R.id.textview_shortcut_delete_secondary, "field 'mSecondaryTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    FloatingShortcutRemoveView target = this.target;
    // target is nulled on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mColoredBackground = null;
    target.mIcon = null;
    target.mPrimaryTextView = null;
    target.mSecondaryTextView = null;
  }
}
