/*
 * Fills DockRowLayout.mIcons with the seven DockIconView children in id order icon1 to icon7,
 * failing if any is absent or of another type, and clears the field on unbind.
 */
package com.quanobex.dailydo.features.app.dock;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quanobex.dailydo.R;
import com.quanobex.dailydo.features.app.DockIconView;

public class DockRowLayout_ViewBinding implements Unbinder {
  private DockRowLayout target;

  public DockRowLayout_ViewBinding(DockRowLayout target, View source) {
    this.target = target;

    // Array order sets each icon's index, which DockRowLayout uses as that icon's dock position.
    target.mIcons = Utils.arrayOf(
        Utils.findRequiredViewAsType(source, R.id.icon1, "field 'mIcons'", DockIconView.class),
        Utils.findRequiredViewAsType(source, R.id.icon2, "field 'mIcons'", DockIconView.class),
        Utils.findRequiredViewAsType(source, R.id.icon3, "field 'mIcons'", DockIconView.class),
        Utils.findRequiredViewAsType(source, R.id.icon4, "field 'mIcons'", DockIconView.class),
        Utils.findRequiredViewAsType(source, R.id.icon5, "field 'mIcons'", DockIconView.class),
        Utils.findRequiredViewAsType(source, R.id.icon6, "field 'mIcons'", DockIconView.class),
        Utils.findRequiredViewAsType(source, R.id.icon7, "field 'mIcons'", DockIconView.class));
  }

  @Override
  public void unbind() {
    DockRowLayout target = this.target;
    // A second unbind throws, because target is set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIcons = null;
  }
}
