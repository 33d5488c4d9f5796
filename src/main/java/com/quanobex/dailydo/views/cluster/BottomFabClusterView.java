package com.quanobex.dailydo.views.cluster;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPropertyAnimatorListener;
import android.util.AttributeSet;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnticipateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.getbase.floatingactionbutton.FloatingActionsMenu;
import com.rd.PageIndicatorView;
import com.quanobex.dailydo.R;
import com.quanobex.dailydo.animations.AlphaReveal;
import com.quanobex.dailydo.exceptions.ExceptionHandler;
import com.quanobex.dailydo.exceptions.NullIntentException;
import com.quanobex.dailydo.features.agenda.AgendaBottomSheet;
import com.quanobex.dailydo.features.agenda.AgendaRecyclerView;
import com.quanobex.dailydo.features.appdrawer.AppDrawerBottomSheet;
import com.quanobex.dailydo.features.sheets.DynamicBottomSheetBehavior;
import com.quanobex.dailydo.features.todoist.TaskChecker;
import com.quanobex.dailydo.features.todoist.TodoistHelper;
import com.quanobex.dailydo.features.todoist.TodoistSyncer;
import com.quanobex.dailydo.features.todoist.models.TodoistItem;
import com.quanobex.dailydo.features.widgets.WidgetViewPager;
import com.quanobex.dailydo.launcher.MainActivity;
import com.quanobex.dailydo.settings.LauncherSettings;
import com.quanobex.dailydo.utils.IntentHelper;
import com.quanobex.dailydo.utils.UndoSnackbarHelper;
import com.quanobex.dailydo.utils.android.NavBarUtil;
import com.quanobex.dailydo.utils.android.PixelCalc;
import com.quanobex.dailydo.views.PeekHeightView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * CoordinatorLayout gives this view a ClusterBehavior when the layout names none.
 */
@CoordinatorLayout.DefaultBehavior(ClusterBehavior.class)
public class BottomFabClusterView extends RelativeLayout {

  @BindView(R.id.add_fab)
  public FloatingActionsMenu mAddFab;

  @BindView(R.id.add_widget)
  FloatingActionButton mAddWidget;

  @BindView(R.id.remove_widget)
  FloatingActionButton mRemoveWidget;

  @BindView(R.id.default_peek)
  PeekHeightView mPeekHeightView;

  @BindView(R.id.indicator)
  PageIndicatorView mIndicatorView;

  @BindView(R.id.done)
  FloatingActionButton mDone;

  @BindView(R.id.done_peek)
  PeekDoneFloatingActionButton mDonePeek;

  @BindView(R.id.play_store)
  FloatingActionButton mPlayStoreButton;

  @BindView(R.id.fab_scrim)
  View mFabScrim;

  private AlphaReveal reveal;
  /**
   * Carries only the delayed add menu shows; the delayed done show is posted on the view itself,
   * so clearing this handler leaves that one pending, and removeCallbacks on the view leaves these
   * alone.
   */
  private Handler handler;
  /**
   * True while the add menu rises, so showAddFab does not start the same animation twice.
   */
  private boolean animating;
  /**
   * Set to 128dp by attachSheets and zero before it.
   */
  private float hiddenWidgetTranslation;
  /**
   * Held weakly so this view does not keep the activity alive.
   */
  private WeakReference<MainActivity> activityRef;

  private AgendaBottomSheet agendaSheet;
  private AppDrawerBottomSheet appDrawerSheet;

  /**
   * Runs 300ms after tasks are checked and shows done only if the agenda still has checked ids
   * then. If reading them throws, the error is reported and hasTasks stays true, so done is shown
   * anyway.
   */
  private Runnable doneVisibilityChecker = new Runnable() {
    @Override
    public void run() {
      boolean hasTasks = true;
      try {
        hasTasks = agendaSheet.getRecyclerView().getAdapter().getCheckedIds().length > 0;
      } catch (Exception e) {
        ExceptionHandler.report(e);
      }

      if(hasTasks) {
        mDone.show();
      }
    }
  };

  public BottomFabClusterView(Context context) {
    super(context);
    setupViews();
  }

  public BottomFabClusterView(Context context, AttributeSet attrs) {
    super(context, attrs);
    setupViews();
  }

  public BottomFabClusterView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    setupViews();
  }

  /**
   * Moves the add menu and Play Store button down by 144dp, the offset used for their hidden
   * state; it is converted with the current density on each call.
   */
  private float getHiddenFabTranslationY() {
    return PixelCalc.dpToPx(144, getContext());
  }

  /**
   * Called by every constructor; the indicator starts fully transparent.
   */
  public void setupViews() {
    inflate(getContext(), R.layout.view_bottom_fab_cluster, this);
    ButterKnife.bind(this);
    reveal = new AlphaReveal();
    handler = new Handler();

    mIndicatorView.setAlpha(0f);
  }

  /**
   * Closes an open menu when the scroll goes back up or reaches the top: 200 to 150 collapses it,
   * 200 to 250 does not.
   */
  public void collapseOnScroll(int scrollY, int previousScrollY) {
    if(mAddFab.isExpanded() && (scrollY < previousScrollY || scrollY == 0)) {
      collapseMenu();
    }
  }

  /**
   * Swaps the add menu for the done button. With 2 checked tasks and the drawer closed, the menu
   * sinks and done appears 300ms later. With 0 checked, or the drawer open, done hides at once and
   * the menu rises 300ms later, but only when the agenda is expanded and its adapter reports no
   * checked ids.
   */
  public void updateDoneVisibility(int checkedCount, boolean drawerExpanded) {
    if(checkedCount > 0 && !drawerExpanded) {
      hideFabMenu();
      // A pending add fab show is dropped. The 300ms delay lets the add menu finish hiding before
      // done appears. The same runnable is removed in the else branch, so a pending show is
      // cancelled.
      handler.removeCallbacksAndMessages(null);
      postDelayed(doneVisibilityChecker, 300);
    } else {
      // Cancels a done show still pending from an earlier call.
      removeCallbacks(doneVisibilityChecker);
      mDone.hide();
      if(agendaSheet.isExpanded() && agendaSheet.getRecyclerView().getAdapter().getCheckedIds().length == 0) {
        handler.postDelayed(new Runnable() {
          @Override
          public void run() {
            showAddFab();
          }
        }, 300);
      }
    }
  }

  /**
   * Over 200ms, moves each widget button to 0 to show it or down by hiddenWidgetTranslation to
   * hide it. The home and contacts pages hide both, the last page offers add, and other pages
   * offer remove.
   */
  public void updateWidgetButtons(WidgetViewPager viewPager) {
    if(viewPager.isHomePageSelected() || viewPager.isContactsPageSelected()) {
      // Hide both
      mAddWidget.animate().translationY(hiddenWidgetTranslation).setDuration(200).start();
      mRemoveWidget.animate().translationY(hiddenWidgetTranslation).setDuration(200).start();
    } else if(viewPager.isLastPageSelected()) {
      // Show add, hide remove
      mAddWidget.setVisibility(VISIBLE);
      mAddWidget.animate().translationY(0).setDuration(200).start();
      mRemoveWidget.animate().translationY(hiddenWidgetTranslation).setDuration(200).start();
    } else {
      // Show remove
      mAddWidget.animate().translationY(hiddenWidgetTranslation).setDuration(200).start();
      mRemoveWidget.animate().translationY(0).setDuration(200).start();
      mRemoveWidget.setVisibility(VISIBLE);
    }

    // Set again on every call, replacing the previous listener; the scrim fades in while the menu
    // is open and out when it closes.
    mAddFab.setOnFloatingActionsMenuUpdateListener(new FloatingActionsMenu.OnFloatingActionsMenuUpdateListener() {
      @Override
      public void onMenuExpanded() {
        reveal.reveal(mFabScrim);
      }

      @Override
      public void onMenuCollapsed() {
        reveal.unreveal(mFabScrim);
      }
    });
  }


  /**
   * Wires the cluster to the screen's sheets and widget pager and lays out its buttons; it must
   * come before refresh, the done handler and the event and task entries, which read the fields
   * set here.
   */
  public void attachSheets(MainActivity act, AgendaBottomSheet agenda, AppDrawerBottomSheet appDrawerSheet, WidgetViewPager viewPager) {
    hiddenWidgetTranslation = PixelCalc.dpToPx(128, act);
    activityRef = new WeakReference<>(act);

    agendaSheet = agenda;
    this.appDrawerSheet = appDrawerSheet;

    if(viewPager.getCurrentItem() == WidgetViewPager.HOME_PAGE) {
      mIndicatorView.setAlpha(0f);
    }

    // The add menu starts sunk unless the agenda is already open, matching what onAgendaExpanded
    // and onAgendaCollapsed do later.
    if(!agenda.isExpanded()) {
      mAddFab.setTranslationY(getHiddenFabTranslationY());
    }
    // The Play Store button starts sunk and GONE; showPlayStoreButton makes it visible as its rise
    // begins.
    mPlayStoreButton.setTranslationY(getHiddenFabTranslationY());
    mPlayStoreButton.setVisibility(GONE);
    collapseMenu();

    Context context = getContext();
    LayoutParams addFabLayoutParams = (LayoutParams) mAddFab.getLayoutParams();
    LayoutParams doneLayoutParams = (LayoutParams) mDone.getLayoutParams();
    LayoutParams playStoreLayoutParams = (LayoutParams) mPlayStoreButton.getLayoutParams();
    LayoutParams donePeekLayoutParams = (LayoutParams) mDonePeek.getLayoutParams();
    LayoutParams addWidgetLayoutParams = (LayoutParams) mAddWidget.getLayoutParams();
    LayoutParams removeWidgetLayoutParams = (LayoutParams) mRemoveWidget.getLayoutParams();

    // Every bottom button gets a 64dp bottom margin when a navigation bar is present and 16dp
    // otherwise; the params are set back so the new margins take effect.
    int marginY = NavBarUtil.hasNavigationBar(context, (WindowManager) context.getSystemService(Context.WINDOW_SERVICE))
        ? (int) PixelCalc.dpToPx(64, context) : (int) PixelCalc.dpToPx(16, context);
    addFabLayoutParams.bottomMargin = marginY;
    doneLayoutParams.bottomMargin = marginY;
    playStoreLayoutParams.bottomMargin = marginY;
    addWidgetLayoutParams.bottomMargin = marginY;
    removeWidgetLayoutParams.bottomMargin = marginY;
    donePeekLayoutParams.bottomMargin = marginY;
    mAddFab.setLayoutParams(addFabLayoutParams);
    mDone.setLayoutParams(doneLayoutParams);
    mPlayStoreButton.setLayoutParams(playStoreLayoutParams);
    mDonePeek.setLayoutParams(donePeekLayoutParams);
    mAddWidget.setLayoutParams(addWidgetLayoutParams);
    mRemoveWidget.setLayoutParams(removeWidgetLayoutParams);

    // A dynamic count lets the indicator follow pages added or removed later; the count and
    // selection are seeded from the pager now.
    mIndicatorView.setViewPager(viewPager);
    mIndicatorView.setDynamicCount(true);
    mIndicatorView.setCount(viewPager.getWidgetAdapter().getCount());
    mIndicatorView.setSelection(viewPager.getCurrentItem());
    updateWidgetButtons(viewPager);
  }

  /**
   * Drag on the peek view and user drag of both sheets are kept opposite. The null check lets this
   * run before attachSheets. The peek button is enabled in either case, expanded when drag is on
   * and hidden otherwise.
   */
  public void setSheetsDragEnabled(boolean dragEnabled) {
    mDonePeek.setEnabled(true);
    mPeekHeightView.setDragEnabled(dragEnabled);
    if(agendaSheet != null && appDrawerSheet != null) {
      ((DynamicBottomSheetBehavior)agendaSheet.getBehaviour()).setAllowUserDragging(!dragEnabled);
      ((DynamicBottomSheetBehavior)appDrawerSheet.getBehaviour()).setAllowUserDragging(!dragEnabled);
    }
    if(dragEnabled) {
      mDonePeek.expandPeek();
    } else {
      mDonePeek.hide();
    }
  }

  /**
   * Closes the menu first so its entries do not ride down open. It then sinks the menu 144dp over
   * 300ms with a short upward anticipation and disables it so it takes no taps while hidden.
   */
  public void hideFabMenu() {
    collapseMenu();
    AnticipateInterpolator anticipateInterpolator = new AnticipateInterpolator();
    ViewCompat.animate(mAddFab).translationY(getHiddenFabTranslationY()).withLayer().setDuration(300)
            .setInterpolator(anticipateInterpolator).start();
    mAddFab.setEnabled(false);
  }

  /**
   * Skipped while a rise is running or while done is showing, so the add menu and done never stand
   * together. The overshoot carries it slightly past its place before it settles, and it is
   * enabled as the rise starts.
   */
  public void showAddFab() {
    if(!animating && mAddFab != null && !mDone.isShown()) {
      animating = true;
      OvershootInterpolator overshootInterpolator = new OvershootInterpolator();
      ViewCompat.animate(mAddFab).translationY(0).withLayer().setDuration(300).setInterpolator(overshootInterpolator).setListener(new ViewPropertyAnimatorListener() {
        @Override
        public void onAnimationStart(View view) {
          mAddFab.setEnabled(true);
        }

        @Override
        public void onAnimationEnd(View view) {
          animating = false;
        }

        @Override
        public void onAnimationCancel(View view) {

        }
      }).start();

    }
  }

  public void collapseMenu() {
    collapseMenuIfOpen();
  }

  /**
   * The agenda sheet's states: the add menu rises with the opened agenda and sinks with the
   * collapsed one, and an open menu closes while the sheet moves.
   */
  public void onAgendaExpanded() {
    showAddFab();
  }

  public void onAgendaCollapsed() {
    hideFabMenu();
  }

  public void onAgendaMoving() {
    collapseMenuIfOpen();
  }

  /**
   * Re-checks the done button against the tasks checked in the agenda.
   */
  public void refresh() {
    // Needs attachSheets; an open app drawer counts as drawerExpanded, which keeps done hidden.
    updateDoneVisibility(agendaSheet.getRecyclerView().getAdapter().getCheckedCount(), appDrawerSheet.isExpanded());
  }

  public void collapseMenuIfOpen() {
    if(mAddFab.isExpanded()) {
      mAddFab.collapse();
    }
  }

  /**
   * Reports the drag flag that setSheetsDragEnabled last set on the peek view.
   */
  public boolean isPeekOpen() {
    return mPeekHeightView.isDragEnabled();
  }

  /**
   * Does nothing when the shortcut setting is off. If the drawer has closed by the end of the
   * 300ms rise, the button sinks again right away.
   */
  public void showPlayStoreButton() {
    if(LauncherSettings.AppDrawer.isPlayStoreShortcutEnabled()) {
      OvershootInterpolator overlapInterpolator = new OvershootInterpolator();
      ViewCompat.animate(mPlayStoreButton).translationY(0).withLayer().setDuration(300).setInterpolator(overlapInterpolator)
              .setListener(new ViewPropertyAnimatorListener() {
                @Override
                public void onAnimationStart(View view) {
                  mPlayStoreButton.setVisibility(VISIBLE);
                }

                @Override
                public void onAnimationEnd(View view) {
                  if(!appDrawerSheet.isExpanded()) {
                    hidePlayStoreButton();
                  }
                }

                @Override
                public void onAnimationCancel(View view) {

                }
              }).start();
    }
  }

  public PageIndicatorView getIndicator() {
    return mIndicatorView;
  }

  public void hidePlayStoreButton() {
    // Only a fully raised button is sunk; a call during the rise does nothing, which is why
    // showPlayStoreButton checks the drawer again when the rise ends.
    if(mPlayStoreButton.getTranslationY() == 0) {
      AnticipateInterpolator anticipateInterpolator = new AnticipateInterpolator();
      ViewCompat.animate(mPlayStoreButton).translationY(getHiddenFabTranslationY()).withLayer().setDuration(300)
              .setInterpolator(anticipateInterpolator).start();
    }
  }

  /**
   * With the agenda collapsed, a tap only opens it; otherwise done hides and every checked task is
   * sent to TaskChecker.
   */
  @OnClick(R.id.done)
  public void onDoneTasks() {
    if(agendaSheet.isExpanded()) {
      boolean anyNonRepeating = false;
      mDone.hide();
      final AgendaRecyclerView recyclerView = agendaSheet.getRecyclerView();
      final String[] todoistTaskIds = recyclerView.getAdapter().getCheckedIds();
      ArrayList<TodoistItem> items = TodoistSyncer.getItems(todoistTaskIds);

      // Check whether any of the selected tasks is non-repeating
      for(int i = 0; i < items.size(); i++) {
        if(!items.get(i).isRepeating()) {
          anyNonRepeating = true;
          break;
        }
      }

      // Final copy so the listener below can capture the flag, which goes to the undo snackbar.
      final boolean finalAnyNonRepeating = anyNonRepeating;
      final TaskChecker taskChecker = TaskChecker.newInstance(todoistTaskIds);
      taskChecker.onCheckTasks(getContext(), new TaskChecker.Listener() {
        @Override
        public void onTaskCompleted(long todoistTaskId) {
          recyclerView.getAdapter().notifyTaskCompleted(todoistTaskId);
        }

        @Override
        public void onTaskStarted(Long todoistTaskId) {
          recyclerView.getAdapter().notifyTaskStarted(todoistTaskId);
        }

        @Override
        public void onAllTasksDone(String[] completedTaskIds) {
          // The event counts the ids submitted; a failed count is added only when some tasks fail.
          final CustomEvent event = new CustomEvent("Completed Tasks").putCustomAttribute("Tasks",
                  todoistTaskIds.length);

          if(taskChecker.isAnyTaskFailed()) {
            String string = getContext().getString(R.string.tasks_complete_failed);
            Toast.makeText(getContext().getApplicationContext(),
                    String.format(string, taskChecker.getFailedTasksCount()), Toast.LENGTH_LONG).show();
            event.putCustomAttribute("Failed Tasks", taskChecker.getFailedTasksCount());
          }
          // Send a broadcast to refresh Todoist data
          LocalBroadcastManager.getInstance(getContext()).sendBroadcast(new Intent("com.quanobex.refresh_todoist"));
          recyclerView.getAdapter().notifyTasksDone(completedTaskIds);


          Answers.getInstance().logCustom(event);
          // The count shown is completed ids minus failures, so 5 ids with 1 failure reports 4. No
          // snackbar is shown if the activity is gone.
          MainActivity act = activityRef.get();
          if(act != null) {
            UndoSnackbarHelper.showTasksCompletedSnackbar(act, completedTaskIds.length - taskChecker.getFailedTasksCount(), completedTaskIds,
                    finalAnyNonRepeating);
          }
        }

      });
    } else {
      agendaSheet.expand();
    }
  }

  @OnClick(R.id.new_alarm)
  public void onNewAlarmClicked() {
    // Each add menu entry logs its event, starts its intent and closes the menu.
    Answers.getInstance().logCustom(new CustomEvent("New Alarm"));
    IntentHelper.showAlarms(getContext());
    collapseMenu();
  }

  @OnClick(R.id.new_contact)
  public void onNewContactClicked() {
    Answers.getInstance().logCustom(new CustomEvent("New Contact"));
    IntentHelper.addContact(getContext());
    collapseMenu();
  }

  @OnClick(R.id.new_event)
  public void onNewEventClicked() {
    Answers.getInstance().logCustom(new CustomEvent("New Event"));
    IntentHelper.Calendar.addCalendarEvent(activityRef.get());
    collapseMenu();
  }

  @OnClick(R.id.new_todo)
  public void onNewTodoClicked() {
    Answers.getInstance().logCustom(new CustomEvent("New Task").putCustomAttribute("Todoist Installed",
            String.valueOf(TodoistHelper.isTodoistInstalled(getContext()))));
    IntentHelper.Todoist.addTodoistTask(activityRef.get());
    collapseMenu();
  }

  @OnClick(R.id.play_store)
  public void onStartPlayStore(View view) {
    // Opens the Play Store package; a NullIntentException is reported and answered with a toast.
    try {
      IntentHelper.launchPackage(
              getContext(), view, "com.android.vending");
    } catch (NullIntentException e) {
      ExceptionHandler.report(e);
      Toast.makeText(getContext(), R.string.toast_play_store_missing,
              Toast.LENGTH_LONG).show();
    }
  }
}
