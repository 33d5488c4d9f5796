/*
 * Connects BottomFabClusterView to the views of its layout. The constructor finds each required
 * view by id, casts it to its field's type and stores it. It also gives the done view, the Play
 * Store view and the four add menu entries click listeners that call the matching handlers. unbind
 * undoes all of this and may run only once. ButterKnife.bind in the cluster's setupViews is what
 * creates this object.
 */
package com.quanobex.dailydo.views.cluster;

import android.support.design.widget.FloatingActionButton;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.getbase.floatingactionbutton.FloatingActionsMenu;
import com.rd.PageIndicatorView;
import com.quanobex.dailydo.R;
import com.quanobex.dailydo.views.PeekHeightView;

public class BottomFabClusterView_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, which uses null here to detect a second call.
   */
  private BottomFabClusterView target;

  /**
   * Kept only so unbind can remove the click listeners.
   */
  private View doneClickView;
  private View playStoreClickView;
  private View newEventClickView;
  private View newTodoClickView;
  private View newAlarmClickView;
  private View newContactClickView;

  public BottomFabClusterView_ViewBinding(final BottomFabClusterView target, View source) {
    this.target = target;

    View view;
    // Each findRequired call throws if the id is missing, naming the field or method in its
    // message.
    target.mAddFab = Utils.findRequiredViewAsType(source, R.id.add_fab, "field 'mAddFab'", FloatingActionsMenu.class);
    target.mRemoveWidget = Utils.findRequiredViewAsType(source, R.id.remove_widget, "field 'mRemoveWidget'", FloatingActionButton.class);
    target.mAddWidget = Utils.findRequiredViewAsType(source, R.id.add_widget, "field 'mAddWidget'", FloatingActionButton.class);
    target.mFabScrim = Utils.findRequiredView(source, R.id.fab_scrim, "field 'mFabScrim'");
    // One lookup serves both the mDone field and the onDoneTasks click, so the message names both.
    view = Utils.findRequiredView(source, R.id.done, "field 'mDone' and method 'onDoneTasks'");
    target.mDone = Utils.castView(view, R.id.done, "field 'mDone'", FloatingActionButton.class);
    doneClickView = view;
    // The debouncing listener drops clicks that arrive too close to the previous one, so a quick
    // double tap runs onDoneTasks once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDoneTasks();
      }
    });
    target.mDonePeek = Utils.findRequiredViewAsType(source, R.id.done_peek, "field 'mDonePeek'", PeekDoneFloatingActionButton.class);
    target.mPeekHeightView = Utils.findRequiredViewAsType(source, R.id.default_peek, "field 'mPeekHeightView'", PeekHeightView.class);
    view = Utils.findRequiredView(source, R.id.play_store, "field 'mPlayStoreButton' and method 'onStartPlayStore'");
    target.mPlayStoreButton = Utils.castView(view, R.id.play_store, "field 'mPlayStoreButton'", FloatingActionButton.class);
    playStoreClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onStartPlayStore(v);
      }
    });
    target.mIndicatorView = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'mIndicatorView'", PageIndicatorView.class);
    // The add menu entries bind only a click method, no field.
    view = Utils.findRequiredView(source, R.id.new_event, "method 'onNewEventClicked'");
    newEventClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNewEventClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.new_todo, "method 'onNewTodoClicked'");
    newTodoClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNewTodoClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.new_alarm, "method 'onNewAlarmClicked'");
    newAlarmClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNewAlarmClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.new_contact, "method 'onNewContactClicked'");
    newContactClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNewContactClicked();
      }
    });
  }

  @Override
  public void unbind() {
    BottomFabClusterView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAddFab = null;
    target.mRemoveWidget = null;
    target.mAddWidget = null;
    target.mFabScrim = null;
    target.mDone = null;
    target.mDonePeek = null;
    target.mPeekHeightView = null;
    target.mPlayStoreButton = null;
    target.mIndicatorView = null;

    // Listeners are removed so the views stop calling into the cluster.
    doneClickView.setOnClickListener(null);
    doneClickView = null;
    playStoreClickView.setOnClickListener(null);
    playStoreClickView = null;
    newEventClickView.setOnClickListener(null);
    newEventClickView = null;
    newTodoClickView.setOnClickListener(null);
    newTodoClickView = null;
    newAlarmClickView.setOnClickListener(null);
    newAlarmClickView = null;
    newContactClickView.setOnClickListener(null);
    newContactClickView = null;
  }
}
