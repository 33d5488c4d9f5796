/*
 * Keeps one shortcut popup for an app icon and shows it above or below the icon, depending on the
 * room there. showPopup builds a new popup on each call and shows it only when the app has
 * shortcuts. dismissPopup closes the held popup and forgets it.
 */
package com.quanobex.dailydo.launcher;

import android.view.View;
import android.widget.PopupWindow;

import com.labo.kaji.relativepopupwindow.RelativePopupWindow;
import com.quanobex.dailydo.R;
import com.quanobex.dailydo.features.app.AppIconView;
import com.quanobex.dailydo.features.app.DockIconView;
import com.quanobex.dailydo.features.shortcuts.IconShortcutPopup;
import com.quanobex.dailydo.utils.android.PixelCalc;

public class PopupHolder {

  private IconShortcutPopup popup;

  /**
   * Does nothing when no popup is held; because popup is nulled after dismissing, a repeated call
   * is a no-op.
   */
  public void dismissPopup(){
    if(popup != null){
      popup.dismiss();
      popup = null;
    }
  }

  public void showPopup(final MainActivity activity, AppIconView iconView, PopupWindow.OnDismissListener dl){
    popup = new IconShortcutPopup(activity, iconView);
    if(popup.hasShortcuts()){
      // Each shortcut row counts as 48dp, so three shortcuts need 144dp, converted to pixels.
      int popupHeight = (int) PixelCalc.dpToPx(popup.getShortcutCount() * 48, activity);
      popup.setOnDismissListener(dl);
      int gravity;
      // Dock icons are measured against the app drawer's top and other icons against their
      // parent's top; that value is the space the popup must fit above.
      int constraint = (iconView instanceof DockIconView) ? activity.getAppDrawerSheet().getTop() : ((View) iconView.getParent()).getTop();
      // The popup goes above when it fits there with its minimum top margin; otherwise below with
      // non-reversed order, reloaded so the new order takes effect.
      if(constraint > popupHeight + activity.getResources().getDimensionPixelSize(R.dimen.popup_min_marginTop)){
        gravity = RelativePopupWindow.VerticalPosition.ABOVE;
      } else {
        gravity = RelativePopupWindow.VerticalPosition.BELOW;
        popup.setReverseLayout(false);
        popup.refreshShortcuts();
      }
      popup.showOnAnchor(iconView, gravity, RelativePopupWindow.HorizontalPosition.CENTER);
    }
  }

}
