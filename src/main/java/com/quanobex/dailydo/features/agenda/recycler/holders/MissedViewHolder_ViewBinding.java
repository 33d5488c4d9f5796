/*
 * Fills MissedViewHolder's four view fields from the row layout and sets them back to null in
 * unbind. It registers no click listener, because the holder sets its own on mClickable in bind.
 */
package com.quanobex.dailydo.features.agenda.recycler.holders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quanobex.dailydo.R;

public class MissedViewHolder_ViewBinding implements Unbinder {
  private MissedViewHolder target;

  public MissedViewHolder_ViewBinding(MissedViewHolder target, View source) {
    this.target = target;

    // mClickable is a plain View, so only its presence is checked. The other three lookups also
    // cast, to TextView or ImageView, and fail on a type mismatch.
    target.mClickable = Utils.findRequiredView(source, R.id.clickable, "field 'mClickable'");
    target.mTime = Utils.findRequiredViewAsType(source, R.id.time, "field 'mTime'", TextView.class);
    target.mCircleView = Utils.findRequiredViewAsType(source, R.id.circle, "field 'mCircleView'", ImageView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    MissedViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mClickable = null;
    target.mTime = null;
    target.mCircleView = null;
    target.mTitle = null;
  }
}
