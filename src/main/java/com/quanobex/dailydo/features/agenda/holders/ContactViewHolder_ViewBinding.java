/*
 * Connects ContactViewHolder's clickable area, ring, title and circular contact photo to the views
 * of its layout, and clears them in unbind. Each lookup fails with an error naming the field when
 * its id is missing or has the wrong type.
 */
package com.quanobex.dailydo.features.agenda.holders;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quanobex.dailydo.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class ContactViewHolder_ViewBinding implements Unbinder {
  private ContactViewHolder target;

  @UiThread
  public ContactViewHolder_ViewBinding(ContactViewHolder target, View source) {
    this.target = target;

    target.mClickable = Utils.findRequiredView(source, R.id.clickable, "field 'mClickable'");
    target.mCircleView = Utils.findRequiredViewAsType(source, R.id.circle, "field 'mCircleView'", ImageView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.textView_title, "field 'mTitle'", TextView.class);
    target.mContactPhoto = Utils.findRequiredViewAsType(source, R.id.image_contact, "field 'mContactPhoto'", CircleImageView.class);
  }

  /**
   * Allowed only once: the first call nulls target, so a second call throws IllegalStateException
   * before touching any field.
   */
  @Override
  @CallSuper public void unbind() {
    ContactViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mClickable = null;
    target.mCircleView = null;
    target.mTitle = null;
    target.mContactPhoto = null;
  }
}
