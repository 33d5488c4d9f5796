/*
 * Connects a ContactViewHolder to its four row views by id, checking each view's type, and clears
 * them again on unbind. A missing or mistyped view throws with the field name in the message.
 * unbind throws when called a second time, because the target is already cleared.
 */
package com.quanobex.dailydo.features.agenda.recycler.holders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quanobex.dailydo.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class ContactViewHolder_ViewBinding implements Unbinder {
  private ContactViewHolder target;

  /**
   * Assigns straight to the holder's fields from this package, so those fields cannot be made
   * private.
   */
  public ContactViewHolder_ViewBinding(ContactViewHolder target, View source) {
    this.target = target;

    target.mClickable = Utils.findRequiredView(source, R.id.clickable, "field 'mClickable'");
    target.mCircleView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'mCircleView'", ImageView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mContactPhoto = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'mContactPhoto'", CircleImageView.class);
  }

  @Override
  public void unbind() {
    ContactViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mClickable = null;
    target.mCircleView = null;
    target.mTitle = null;
    target.mContactPhoto = null;
  }
}
