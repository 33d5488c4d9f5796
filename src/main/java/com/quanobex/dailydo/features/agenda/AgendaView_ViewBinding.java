/*
 * Fills AgendaView's annotated fields by looking up each id under the source view, failing if a
 * view is missing or has the wrong type, and sets the fields back to null on unbind. The
 * one-argument constructor searches the target view itself. unbind may run only once; a second
 * call throws IllegalStateException because the target reference is already gone.
 */
package com.quanobex.dailydo.features.agenda;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rd.PageIndicatorView;
import com.quanobex.dailydo.R;

public class AgendaView_ViewBinding implements Unbinder {
  private AgendaView target;

  @UiThread
  public AgendaView_ViewBinding(AgendaView target) {
    this(target, target);
  }

  @UiThread
  public AgendaView_ViewBinding(AgendaView target, View source) {
    this.target = target;

    // Throws an error naming the quoted field if the id is absent, so a layout that lacks a view
    // fails at bind time.
    target.mBackgroundView = Utils.findRequiredView(source, R.id.agenda_bg, "field 'mBackgroundView'");
    target.mAgendaRecyclerView = Utils.findRequiredViewAsType(source, R.id.agenda_recyclerView, "field 'mAgendaRecyclerView'", AgendaRecyclerView.class);
    target.mAppDockIndicator = Utils.findRequiredViewAsType(source, R.id.circleIndicator, "field 'mAppDockIndicator'", PageIndicatorView.class);
    target.mPeekHeightIcon = Utils.findRequiredViewAsType(source, R.id.icon_peek_height, "field 'mPeekHeightIcon'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AgendaView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, which is how a repeated unbind is
    // detected.
    this.target = null;

    target.mBackgroundView = null;
    target.mAgendaRecyclerView = null;
    target.mAppDockIndicator = null;
    target.mPeekHeightIcon = null;
  }
}
