/*
 * Connects DefaultLauncherViewHolder to its layout. The constructor finds the set-home button,
 * stores it in mSetHome and routes its clicks to onSetHome. unbind undoes both, so the holder no
 * longer holds or reacts to the view.
 */
package com.quanobex.dailydo.features.agenda.recycler.holders;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quanobex.dailydo.R;

public class DefaultLauncherViewHolder_ViewBinding implements Unbinder {
  private DefaultLauncherViewHolder target;

  private View setHomeView;

  public DefaultLauncherViewHolder_ViewBinding(final DefaultLauncherViewHolder target,
      View source) {
    this.target = target;

    View view;
    // Throws if the layout has no set_home_button; the description names both the field and the
    // method that depend on it, for the error message.
    view = Utils.findRequiredView(source, R.id.set_home_button, "field 'mSetHome' and method 'onSetHome'");
    target.mSetHome = Utils.castView(view, R.id.set_home_button, "field 'mSetHome'", Button.class);
    setHomeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onSetHome(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    DefaultLauncherViewHolder target = this.target;
    // target is nulled on the first unbind, so a second call throws rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSetHome = null;

    setHomeView.setOnClickListener(null);
    setHomeView = null;
  }
}
