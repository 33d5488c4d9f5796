/*
 * Binds MainActivity's view fields from a source view, wires four click handlers, and undoes both
 * on unbind. The constructor calls the base binding first. It then looks up each required view by
 * id, casts it to the field's type and assigns it to the target. The four views that get a click
 * handler are also kept in fields of this binding so unbind can detach their listeners. Unbind
 * works only once: it nulls the target reference before anything else, so a second call throws,
 * and it ends by handing over to the base binding.
 */
package com.quanobex.dailydo.launcher;

import android.view.View;
import android.view.ViewGroup;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quanobex.dailydo.BaseActivity_ViewBinding;
import com.quanobex.dailydo.R;
import com.quanobex.dailydo.features.agenda.AgendaBottomSheet;
import com.quanobex.dailydo.features.agenda.AgendaContainerView;
import com.quanobex.dailydo.features.app.FloatingShortcutRemoveView;
import com.quanobex.dailydo.features.appdrawer.AppDrawerBottomSheet;
import com.quanobex.dailydo.features.widgets.WidgetViewPager;
import com.quanobex.dailydo.launcher.coordinator.LauncherCoordinatorLayout;
import com.quanobex.dailydo.views.DockArrow;
import com.quanobex.dailydo.views.GoogleSearchView;
import com.quanobex.dailydo.views.cluster.BottomFabClusterView;

public class MainActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Set in the constructor and nulled by unbind; a null value marks the bindings as already
   * cleared.
   */
  private MainActivity target;

  /**
   * This and the next three fields hold the views that received click listeners, so unbind can
   * remove each listener.
   */
  private View viewDockArrow;

  private View viewAddWidget;

  private View viewRemoveWidget;

  private View viewDoneEditPeek;

  public MainActivity_ViewBinding(final MainActivity target, View source) {
    // The base binding binds its own fields before this class touches the target.
    super(target, source);

    this.target = target;

    View view;
    target.mCoordinatorLayout = Utils.findRequiredViewAsType(source, R.id.main_coordinator, "field 'mCoordinatorLayout'", LauncherCoordinatorLayout.class);
    target.mAgendaSheet = Utils.findRequiredViewAsType(source, R.id.agendaSheet, "field 'mAgendaSheet'", AgendaBottomSheet.class);
    target.mAppDrawerSheet = Utils.findRequiredViewAsType(source, R.id.appDrawer, "field 'mAppDrawerSheet'", AppDrawerBottomSheet.class);
    // The dock arrow needs both a field and a click handler, so it is looked up once as a plain
    // View, cast for the field, and that same view gets the listener.
    view = Utils.findRequiredView(source, R.id.main_dock_arrow, "field 'mDockArrow' and method 'onDockArrowClicked'");
    target.mDockArrow = Utils.castView(view, R.id.main_dock_arrow, "field 'mDockArrow'", DockArrow.class);
    viewDockArrow = view;
    // Clicks arrive through doClick, so each handler only forwards to the matching activity
    // method.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDockArrowClicked();
      }
    });
    target.mClusterView = Utils.findRequiredViewAsType(source, R.id.cluster, "field 'mClusterView'", BottomFabClusterView.class);
    target.mWallpaperContainer = Utils.findRequiredViewAsType(source, R.id.main_wallpaper_container, "field 'mWallpaperContainer'", ViewGroup.class);
    target.mWidgetsPager = Utils.findRequiredViewAsType(source, R.id.vp_widgets, "field 'mWidgetsPager'", WidgetViewPager.class);
    target.mGoogleSearchView = Utils.findRequiredViewAsType(source, R.id.google_search, "field 'mGoogleSearchView'", GoogleSearchView.class);
    target.mFloatingShortcutRemoveView = Utils.findRequiredViewAsType(source, R.id.floating_shortcut_remove, "field 'mFloatingShortcutRemoveView'", FloatingShortcutRemoveView.class);
    target.mStatusBarScrimOpaque = Utils.findRequiredView(source, R.id.statusbar_scrim_opaque, "field 'mStatusBarScrimOpaque'");
    target.mStatusBarScrim = Utils.findRequiredView(source, R.id.statusbar_scrim, "field 'mStatusBarScrim'");
    target.mAgendaContainerView = Utils.findRequiredViewAsType(source, R.id.agenda_bottom_sheet, "field 'mAgendaContainerView'", AgendaContainerView.class);
    // The add, remove and done-peek buttons have no field on the activity; only this binding keeps
    // them, for unbind.
    view = Utils.findRequiredView(source, R.id.add_widget, "method 'onAddWidget'");
    viewAddWidget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAddWidget();
      }
    });
    view = Utils.findRequiredView(source, R.id.remove_widget, "method 'onRemoveCurrentWidget'");
    viewRemoveWidget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRemoveCurrentWidget();
      }
    });
    view = Utils.findRequiredView(source, R.id.done_peek, "method 'onDoneEditPeek'");
    viewDoneEditPeek = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDoneEditPeek();
      }
    });
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind fails here because the target is nulled just below on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field lets the activity drop its references to the views.
    target.mCoordinatorLayout = null;
    target.mAgendaSheet = null;
    target.mAppDrawerSheet = null;
    target.mDockArrow = null;
    target.mClusterView = null;
    target.mWallpaperContainer = null;
    target.mWidgetsPager = null;
    target.mGoogleSearchView = null;
    target.mFloatingShortcutRemoveView = null;
    target.mStatusBarScrimOpaque = null;
    target.mStatusBarScrim = null;
    target.mAgendaContainerView = null;

    // The anonymous listeners capture the target, so they are detached before the view references
    // are dropped.
    viewDockArrow.setOnClickListener(null);
    viewDockArrow = null;
    viewAddWidget.setOnClickListener(null);
    viewAddWidget = null;
    viewRemoveWidget.setOnClickListener(null);
    viewRemoveWidget = null;
    viewDoneEditPeek.setOnClickListener(null);
    viewDoneEditPeek = null;

    // Base cleanup runs last, after this class has cleared its own fields.
    super.unbind();
  }
}
