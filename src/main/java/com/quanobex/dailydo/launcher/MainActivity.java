package com.quanobex.dailydo.launcher;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import butterknife.BindView;
import butterknife.OnClick;

import com.pixplicity.easyprefs.library.Prefs;
import com.quanobex.dailydo.BaseBillingActivity;
import com.quanobex.dailydo.R;
import com.quanobex.dailydo.exceptions.ExceptionHandler;
import com.quanobex.dailydo.features.agenda.AgendaBottomSheet;
import com.quanobex.dailydo.features.agenda.AgendaContainerView;
import com.quanobex.dailydo.features.agenda.AgendaRecyclerView;
import com.quanobex.dailydo.features.agenda.AgendaSheetListener;
import com.quanobex.dailydo.features.agenda.recycler.AgendaAdapter;
import com.quanobex.dailydo.features.app.AppIconView;
import com.quanobex.dailydo.features.app.FloatingShortcutRemoveView;
import com.quanobex.dailydo.features.app.dock.DockView;
import com.quanobex.dailydo.features.appdrawer.AppDrawerBottomSheet;
import com.quanobex.dailydo.features.appdrawer.AppsDrawerLayoutManager;
import com.quanobex.dailydo.features.setup.SetupWizardActivity;
import com.quanobex.dailydo.features.todoist.TodoistSyncer;
import com.quanobex.dailydo.features.tutorial.AgendaFabTutorial;
import com.quanobex.dailydo.features.tutorial.AgendaSwipeTutorial;
import com.quanobex.dailydo.features.tutorial.AppDockSwipeTutorial;
import com.quanobex.dailydo.features.tutorial.AppDrawerSwipeTutorial;
import com.quanobex.dailydo.features.tutorial.Tutorial;
import com.quanobex.dailydo.features.tutorial.TutorialManager;
import com.quanobex.dailydo.features.wallpaper.ScrollingWallpaperHelper;
import com.quanobex.dailydo.features.weather.WeatherHelper;
import com.quanobex.dailydo.features.widgets.WidgetConfig;
import com.quanobex.dailydo.features.widgets.WidgetViewPager;
import com.quanobex.dailydo.launcher.coordinator.LauncherCoordinatorLayout;
import com.quanobex.dailydo.models.Widget;
import com.quanobex.dailydo.receivers.AgendaRefreshReceiver;
import com.quanobex.dailydo.receivers.CloseDrawerReceiver;
import com.quanobex.dailydo.receivers.DockRefreshReceiver;
import com.quanobex.dailydo.receivers.DrawerRefreshReceiver;
import com.quanobex.dailydo.receivers.LauncherReceiver;
import com.quanobex.dailydo.receivers.LocalBroadcastHelper;
import com.quanobex.dailydo.receivers.PeekHeightUpdateReceiver;
import com.quanobex.dailydo.receivers.TodoistRefreshReceiver;
import com.quanobex.dailydo.settings.LauncherSettings;
import com.quanobex.dailydo.utils.UndoSnackbarHelper;
import com.quanobex.dailydo.utils.launcher.LauncherRestarter;
import com.quanobex.dailydo.utils.launcher.OnBackPressedHelper;
import com.quanobex.dailydo.utils.theme.RestartAfterTheme;
import com.quanobex.dailydo.utils.theme.TransparentNavBarHelper;
import com.quanobex.dailydo.views.DockArrow;
import com.quanobex.dailydo.views.GoogleSearchView;
import com.quanobex.dailydo.views.cluster.BottomFabClusterView;
import com.quanobex.iconpack.IconPack;
import com.quanobex.iconpack.IconPackManager;
import com.quanobex.iconpack.exceptions.IconPacksNotFoundException;
import com.quanobex.iconpack.exceptions.IconPacksNotLoadedException;

import icepick.State;

import io.realm.Realm;

import org.syvobex.aftermath.OnActivityResult;

public class MainActivity extends BaseBillingActivity {

    /**
     * Views bound from the layout returned by getLayoutResId; onCreate uses them only after
     * calling super.onCreate.
     */
    @BindView(R.id.main_coordinator)
    LauncherCoordinatorLayout mCoordinatorLayout;
    @BindView(R.id.cluster)
    BottomFabClusterView mClusterView;
    @BindView(R.id.agenda_bottom_sheet)
    AgendaContainerView mAgendaContainerView;
    @BindView(R.id.appDrawer)
    AppDrawerBottomSheet mAppDrawerSheet;
    @BindView(R.id.agendaSheet)
    AgendaBottomSheet mAgendaSheet;
    @BindView(R.id.google_search)
    GoogleSearchView mGoogleSearchView;
    @BindView(R.id.main_dock_arrow)
    DockArrow mDockArrow;
    @BindView(R.id.vp_widgets)
    WidgetViewPager mWidgetsPager;
    @BindView(R.id.main_wallpaper_container)
    ViewGroup mWallpaperContainer;

    @BindView(R.id.statusbar_scrim)
    View mStatusBarScrim;
    @BindView(R.id.statusbar_scrim_opaque)
    View mStatusBarScrimOpaque;

    @BindView(R.id.floating_shortcut_remove)
    FloatingShortcutRemoveView mFloatingShortcutRemoveView;

    /**
     * The six receivers are created in onCreate and always handled as a group through
     * getReceivers: registered in onResume and unregistered in onPause.
     */
    private TodoistRefreshReceiver todoistRefreshReceiver;
    private DrawerRefreshReceiver drawerRefreshReceiver;
    private DockRefreshReceiver dockRefreshReceiver;
    private AgendaRefreshReceiver agendaRefreshReceiver;
    private PeekHeightUpdateReceiver peekHeightUpdateReceiver;
    private CloseDrawerReceiver closeDrawerReceiver;

    /**
     * Collects tutorials added on each resume; it is disabled after a tutorial is seen until
     * setTutorialsEnabled turns it back on.
     */
    private TutorialManager tutorialManager;

    private Runnable syncRunnable = new Runnable() {
        @Override
        public void run() {
            syncTodoist();
        }
    };

    /**
     * Created in onCreate, attached to the wallpaper container in onResume and paused in onPause,
     * where it is null-checked.
     */
    ScrollingWallpaperHelper wallpaperHelper;

    /**
     * Wall-clock milliseconds of the last pause; it is non-private so the Icepick helper can save
     * and restore it.
     */
    @State
    protected long mPauseTimestamp;

    /**
     * Mirrors onWindowFocusChanged; onNewIntent reads it to decide whether a new home intent acts
     * like a back press.
     */
    private boolean windowFocused;

    /**
     * Starts as Hide and changes only through setUserRequestState, which pushes the new value to
     * the search view.
     */
    private GoogleSearchView.UserStateRequest userStateRequest = GoogleSearchView.UserStateRequest.Hide;

    /**
     * Both are created in onCreate; the pager listener is attached to the pager in onResume and
     * removed in onPause.
     */
    private PopupHolder popupHolder;
    private WidgetPagerListener widgetPagerListener;

    /**
     * Builds a new array from the current fields on every call, so it holds nulls before onCreate,
     * and registration and unregistration see the same order.
     */
    private LauncherReceiver[] getReceivers() {
        return new LauncherReceiver[]{
                agendaRefreshReceiver,
                todoistRefreshReceiver,
                dockRefreshReceiver,
                drawerRefreshReceiver,
                peekHeightUpdateReceiver,
                closeDrawerReceiver
        };
    }

    /**
     * Walks from the container to its recycler view to its adapter, stopping at any null, and
     * clears checked items only when at least one is checked.
     */
    private void clearAgendaSelection() {
        if (mAgendaContainerView != null) {
            AgendaRecyclerView rv = mAgendaContainerView.getRecyclerView();
            if (rv != null) {
                AgendaAdapter adapter = rv.getAdapter();
                if (adapter != null && adapter.getCheckedIds().length > 0) {
                    adapter.clearChecked();
                }
            }
        }
    }

    /**
     * Both the failure and the success callback reload the agenda with false, so the list is
     * redrawn whatever the outcome; each first checks that the sheet and container are not null.
     */
    private void syncTodoist() {
        TodoistSyncer.onSync(new TodoistSyncer.OnSyncDoneListener() {
            @Override
            public void onFailure(Throwable failure) {
                if (mAgendaSheet != null && mAgendaContainerView != null) {
                    mAgendaContainerView.getRecyclerView().loadAgenda(MainActivity.this, false);
                }
            }

            @Override
            public void onSyncDone() {
                if (mAgendaSheet != null && mAgendaContainerView != null) {
                    mAgendaContainerView.getRecyclerView().loadAgenda(MainActivity.this, false);
                }
            }
        });
    }

    /**
     * Whether the done button shows depends on both the number of checked agenda items and whether
     * the app drawer is expanded.
     */
    public void updateCluster(int checkedCount) {
        mClusterView.updateDoneVisibility(checkedCount, mAppDrawerSheet.isExpanded());
    }

    public void updateClusterOffset(int scrollY, int previousScrollY) {
        mClusterView.collapseOnScroll(scrollY, previousScrollY);
    }

    /**
     * Dismissing the popup re-enables drawer dragging and the two static touch flags, which are
     * shared by every dock and drawer layout manager.
     */
    public void showAppIconPopup(AppIconView appiconView) {
        popupHolder.showPopup(this, appiconView, new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mAppDrawerSheet.setAllowUserDragging(true);
                DockView.touchEnabled = true;
                AppsDrawerLayoutManager.dragEnabled = true;
            }
        });
    }

    /**
     * A no-op unless both the agenda sheet and the cluster exist; true enters peek-height editing
     * and the done_peek button passes false to leave it.
     */
    public void setEditingPeek(boolean edit) {
        if (mAgendaSheet != null && mClusterView != null) {
            mAgendaSheet.setPeekHeightEdit(edit);
            mClusterView.setSheetsDragEnabled(edit);
        }
    }

    public boolean isPagerSettled(float positionOffset) {
        return widgetPagerListener.hasPositionOffset(positionOffset);
    }

    /**
     * Returns true and redraws the search view only when the request differs; for example, Hide
     * followed by Hide returns false and changes nothing.
     */
    public boolean setUserRequestState(GoogleSearchView.UserStateRequest stateRequest) {
        boolean changed = false;
        if (stateRequest != userStateRequest) {
            changed = true;
            userStateRequest = stateRequest;
            updateSearchView();
        }
        return changed;
    }

    public AppWidgetProviderInfo getWidgetProviderInfo(int appWidgetId) {
        return mWidgetsPager.getWidgetInfo(appWidgetId);
    }

    /**
     * Loads all icon packs, then loads the app filter of the chosen pack if one is set; the filter
     * callbacks do nothing.
     */
    public void reloadIconPacks() {
        mApp.getIconPackManager().loadIconPacks(mApp, new IconPackManager.Listener() {
            @Override
            public void onIconPacksLoaded() {
                String defaultIconPackPackage = LauncherSettings.Theme.getIconPack();
                if (defaultIconPackPackage != null) {
                    try {
                        mApp.getIconPackManager().getIconPack(defaultIconPackPackage).loadAppFilter(LauncherSettings.Theme.getAppFilterName(), new IconPack.AppFilterListener() {
                            @Override
                            public void onAppFilterLoaded() {
                            }

                            @Override
                            public void onAppFilterFailed(Exception e) {
                            }
                        });
                    } catch (IconPacksNotFoundException e) {
                        LauncherSettings.Theme.setIconPack(null);
                        UndoSnackbarHelper.showIconPackSnackbar(MainActivity.this);
                        reloadIconPacks();
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mAppDrawerSheet.refreshDock();
                            }
                        }, 500);
                    } catch (IconPacksNotLoadedException e) {
                        // Packs not yet loaded are only reported, and the setting is kept.
                        ExceptionHandler.report(e);
                    }
                }
            }
        });
    }

    public FloatingShortcutRemoveView getFloatingShortcutRemoveView() {
        return mFloatingShortcutRemoveView;
    }

    /**
     * The id comes from the pager's allocator; onAddWidget reserves it before the picker starts.
     */
    public int getNewWidgetId() {
        return mWidgetsPager.allocateWidgetId();
    }

    /**
     * Rebuilds the adapter, replays a page selection for the current item to the listener, then
     * sets the same item again on the new adapter.
     */
    public void refreshWidgets() {
        mWidgetsPager.setUpAdapter(this);
        widgetPagerListener.onPageSelected(mWidgetsPager.getCurrentItem());
        mWidgetsPager.setCurrentItem(mWidgetsPager.getCurrentItem());
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_main;
    }

    public View getCoordinatorLayout() {
        return mCoordinatorLayout;
    }

    /**
     * The fourth flag is true only when the home page is selected and the pager listener reports
     * offset 0, meaning the pager is not between pages.
     */
    public void updateSearchView() {
        mGoogleSearchView.setUserRequestState(userStateRequest);
        mGoogleSearchView.updateState(
                mAppDrawerSheet.isCollapsed(),
                mAgendaSheet.isCollapsed(),
                mCoordinatorLayout.isAppDragging(),
                mWidgetsPager.isHomePageSelected() && widgetPagerListener.hasPositionOffset(0)
        );
    }

    @Override
    protected boolean isFullscreen() {
        return true;
    }

    public void dismissPopup() {
        popupHolder.dismissPopup();
    }

    public AppDrawerBottomSheet getAppDrawerSheet() {
        return mAppDrawerSheet;
    }

    public DockArrow getDockArrow() {
        return mDockArrow;
    }

    public AgendaBottomSheet getAgendaSheet() {
        return mAgendaSheet;
    }

    public GoogleSearchView getGoogleSearchView() {
        return mGoogleSearchView;
    }

    public WidgetViewPager getWidgetsPager() {
        return mWidgetsPager;
    }

    /**
     * The reserved id travels in the pick intent. The result returns with request code 7 to
     * onWidgetPicked, which deletes the id if the user cancels.
     */
    @OnClick(R.id.add_widget)
    public void onAddWidget() {
        int appWidgetId = getNewWidgetId();
        Intent pickIntent = new Intent(AppWidgetManager.ACTION_APPWIDGET_PICK);
        pickIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        startActivityForResult(WidgetConfig.createConfigIntent(pickIntent), 7);
    }

    /**
     * The helper gets the first chance to handle back; only an unhandled press clears agenda
     * checks. super is never called, so back does not finish this activity.
     */
    @Override
    public void onBackPressed() {
        if (!OnBackPressedHelper.handleBackPressed(this)) {
            clearAgendaSelection();
        }
    }

    /**
     * Every configuration change handled in place ends by expanding the drawer.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mAppDrawerSheet.expandDrawer();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Nav bar styling is applied before super.onCreate; the bound views are touched only after
        // it.
        TransparentNavBarHelper.applyTransparentNavBar(this);
        super.onCreate(savedInstanceState);
        // The refresh posts syncRunnable to the handler instead of syncing inside the receiver
        // callback.
        todoistRefreshReceiver = new TodoistRefreshReceiver(this) {
            @Override
            protected void refresh() {
                mHandler.post(syncRunnable);
            }
        };
        drawerRefreshReceiver = new DrawerRefreshReceiver(this);
        dockRefreshReceiver = new DockRefreshReceiver(this);
        agendaRefreshReceiver = new AgendaRefreshReceiver(this);
        peekHeightUpdateReceiver = new PeekHeightUpdateReceiver(this);
        closeDrawerReceiver = new CloseDrawerReceiver(this);
        widgetPagerListener = new WidgetPagerListener(this);

        // The pager and both sheets are set up here once, and the sheets receive the saved state.
        mFloatingShortcutRemoveView.listenForLayout();
        mWidgetsPager.initialize(this);
        mAgendaSheet.setUp(savedInstanceState);
        mAppDrawerSheet.setUp(savedInstanceState);

        wallpaperHelper = ScrollingWallpaperHelper.create();
        popupHolder = new PopupHolder();
        // A seen tutorial is stored under "tutorial_<key>_seen"; for example, key dock becomes
        // tutorial_dock_seen. Tutorials are then disabled until setTutorialsEnabled runs.
        tutorialManager = new TutorialManager(this, new TutorialManager.Listener() {
            @Override
            public void onTutorialSeen(String key) {
                Prefs.putBoolean("tutorial_" + key + "_seen", true);
                tutorialManager.refresh();
                tutorialManager.setEnabled(false);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // The pager is hidden and the theme restart state is reset before the base teardown.
        mWidgetsPager.onHide();
        RestartAfterTheme.getInstance().reset(this);
        super.onDestroy();
    }

    @OnClick(R.id.main_dock_arrow)
    public void onDockArrowClicked() {
        mAppDrawerSheet.expand();
    }

    @OnClick(R.id.done_peek)
    public void onDoneEditPeek() {
        setEditingPeek(false);
    }

    @OnActivityResult(12)
    public void onIconChanged(int resultCode, Intent data) {
        mAppDrawerSheet.refreshDock();
        mAppDrawerSheet.expandDrawer();
    }

    @Override
    protected void onLocationRefreshed() {
        // Weather is refreshed after the base class handles the new location.
        super.onLocationRefreshed();
        WeatherHelper.onRefreshWeather(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The masked compare holds when FLAG_ACTIVITY_BROUGHT_TO_FRONT is absent, so a home intent
        // received while focused acts like a back press, and one that only brought the task
        // forward is ignored.
        if (windowFocused && (intent.getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) {
            if (OnBackPressedHelper.handleBackPressed(this)) {
                return;
            }
        }
    }

    @Override
    protected void onPause() {
        // The timestamp is taken first. The remaining steps undo onResume: receivers unregistered,
        // sheets detached with their callbacks nulled, pager listener removed and any popup
        // closed, all before super.onPause.
        mPauseTimestamp = System.currentTimeMillis();
        if (wallpaperHelper != null) {
            wallpaperHelper.pause();
        }
        LocalBroadcastHelper.unregisterAll(this, getReceivers());
        mAgendaSheet.detachActivity(this);
        mAppDrawerSheet.releaseListeners();
        mAgendaSheet.setBottomSheetCallback(null);
        mAppDrawerSheet.setBottomSheetCallback(null);
        mWidgetsPager.removePageListener(this, widgetPagerListener);
        dismissPopup();
        super.onPause();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // The sheets are shown from saved state only after creation finishes, drawer before
        // agenda.
        mAppDrawerSheet.show(savedInstanceState);
        mAgendaSheet.show(savedInstanceState);
    }

    @OnClick(R.id.remove_widget)
    public void onRemoveCurrentWidget() {
        try {
            // The id is read on the UI thread before the async transaction; if the pager has no
            // current widget, the index exception is reported and nothing is deleted.
            int widgetId = mWidgetsPager.getCurrentWidget().getWidgetId();
            Realm realm = Realm.getDefaultInstance();
            realm.executeTransactionAsync(
                    new Realm.Transaction() {
                        @Override
                        public void execute(Realm realm) {
                            // Runs on Realm's background thread and matches the stored row by its
                            // appWidgetId field.
                            Widget widget = realm.where(Widget.class).equalTo("appWidgetId", widgetId).findFirst();
                            if (widget != null) {
                                widget.deleteFromRealm();
                            } else {
                                // Runs on the background thread; a missing row is reported and the
                                // user is offered a launcher restart on the UI thread.
                                ExceptionHandler.report(new NullPointerException("widget is null when trying to delete it"));
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Snackbar.make(mCoordinatorLayout, R.string.toast_error, Snackbar.LENGTH_LONG)
                                                .setAction(R.string.give_feedback, new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        LauncherRestarter.restart(MainActivity.this);
                                                    }
                                                })
                                                .show();
                                    }
                                });
                            }
                        }
                    },
                    new Realm.Transaction.OnSuccess() {
                        @Override
                        public void onSuccess() {
                            mWidgetsPager.setUpAdapter(MainActivity.this);
                            mClusterView.updateWidgetButtons(mWidgetsPager);
                            mWidgetsPager.deleteWidget(widgetId);
                            mWidgetsPager.setCurrentItem(mWidgetsPager.getCurrentItem() - 1, true);
                            widgetPagerListener.onPageScrolled(mWidgetsPager.getCurrentItem(), 0, 0);
                        }
                    }
            );
            realm.close();
        } catch (ArrayIndexOutOfBoundsException e) {
            ExceptionHandler.report(e);
        }
    }

    @Override
    protected void onResume() {
        // Icon packs reload on every resume, and the setup wizard is launched when setup is still
        // needed; the rest of the wiring runs either way.
        super.onResume();
        reloadIconPacks();
        if (LauncherSettings.Setup.isSetupNeeded()) {
            SetupWizardActivity.start(this);
        }
        // The receivers registered here are the same set onPause unregisters.
        LocalBroadcastHelper.registerAll(this, getReceivers());
        mGoogleSearchView.setup(this);
        mDockArrow.hideIfDisabled(this);
        // The drawer, agenda, pager and cluster are wired in this order; the cluster gets both
        // sheets and the pager, and the agenda gets the drawer's dock as its indicator.
        mAppDrawerSheet.setup(this, new DockIconCallback(this, mAppDrawerSheet));
        mAgendaSheet.init(this, new AgendaSheetListener(this));
        wallpaperHelper.attachTo(mWallpaperContainer);
        updateSearchView();
        mWidgetsPager.initializeWithListener(this, widgetPagerListener);
        mClusterView.attachSheets(this, mAgendaSheet, mAppDrawerSheet, mWidgetsPager);
        mAgendaSheet.setAppDrawerIndicator(mAppDrawerSheet.getAppDock());
        syncTodoist();
        RestartAfterTheme.getInstance().recreateIfThemeChanged(this);
        mCoordinatorLayout.attachActivity(this);
        // Tutorials are added on every resume. Each canShow requires that no app is being dragged
        // and that the pager sits at offset 0, plus sheet states specific to that tutorial.
        tutorialManager.addTutorials(new AppDockSwipeTutorial(new Tutorial.Listener() {
            @Override
            public View getView() {
                return mAppDrawerSheet.getAppDock();
            }

            @Override
            public boolean canShow() {
                return !mCoordinatorLayout.isAppDragging()
                        && mAppDrawerSheet.isCollapsed()
                        && mAgendaSheet.isCollapsed()
                        && !mAppDrawerSheet.getAppDock().isScrolling()
                        && widgetPagerListener.hasPositionOffset(0);
            }
        }), new AppDrawerSwipeTutorial(new Tutorial.Listener() {
            @Override
            public View getView() {
                // Targets the dock row for the dock's current page.
                return mAppDrawerSheet.getAppDock().getRow(mAppDrawerSheet.getAppDock().getCurrentItem());
            }

            @Override
            public boolean canShow() {
                return !mCoordinatorLayout.isAppDragging()
                        && mAppDrawerSheet.isCollapsed()
                        && !mAppDrawerSheet.getAppDock().isScrolling()
                        && widgetPagerListener.hasPositionOffset(0);
            }
        }), new AgendaSwipeTutorial(new Tutorial.Listener() {
            @Override
            public View getView() {
                // Safe only after canShow, which checks that the adapter is set and the first
                // agenda row is laid out.
                return mAgendaSheet.getRecyclerView().getLayoutManager().findViewByPosition(0).findViewById(R.id.agenda_item_content);
            }

            @Override
            public boolean canShow() {
                return !mCoordinatorLayout.isAppDragging()
                        && mAgendaSheet.isCollapsed()
                        && mAppDrawerSheet.isCollapsed()
                        && mAgendaSheet.getRecyclerView().getAdapter() != null
                        && mAgendaSheet.getRecyclerView().getLayoutManager().findViewByPosition(0) != null
                        && widgetPagerListener.hasPositionOffset(0);
            }
        }), new AgendaFabTutorial(new Tutorial.Listener() {
            @Override
            public View getView() {
                return mClusterView.findViewById(R.id.add_todo_fab);
            }

            @Override
            public boolean canShow() {
                // Shown only with the agenda expanded and the add button fully in place, at
                // translation 0.
                return !mCoordinatorLayout.isAppDragging()
                        && mAgendaSheet.isExpanded()
                        && mClusterView.mAddFab.getTranslationY() == 0
                        && widgetPagerListener.hasPositionOffset(0);
            }
        }));
    }

    @SuppressWarnings("unused")
    @OnActivityResult(2)
    public void onSettingsResult(int resultCode, Intent data) {
        // Result code 4 from settings collapses the agenda and starts peek editing; any other code
        // is ignored.
        if (resultCode == 4) {
            mAgendaSheet.collapse();
            setEditingPeek(true);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The pager is shown and the weather refreshed each time the activity becomes visible.
        mWidgetsPager.onShow();
        WeatherHelper.onRefreshWeather(this);
    }

    @SuppressWarnings("unused")
    @OnActivityResult(6)
    public void onUninstalled(int resultCode, Intent data) {
        // The dock is refreshed after any uninstall attempt, whatever the result.
        mAppDrawerSheet.refreshDock();
    }

    @SuppressWarnings("unused")
    @OnActivityResult(8)
    public void onWidgetCreated(int resultCode, Intent data) {
        // OK passes the data to WidgetConfig. On cancel, an id extra other than the -1 default is
        // released from the pager; other result codes do nothing.
        switch (resultCode) {
            case Activity.RESULT_OK:
                WidgetConfig.handleWidgetCreated(this, data);
                break;
            case Activity.RESULT_CANCELED:
                if (data != null) {
                    int appWidgetId = data.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1);
                    if (appWidgetId != -1) {
                        mWidgetsPager.deleteWidget(appWidgetId);
                    }
                }
                break;
        }
    }

    @SuppressWarnings("unused")
    @OnActivityResult(7)
    public void onWidgetPicked(int resultCode, Intent data) {
        // OK hands the pick to WidgetConfig. On cancel, the id reserved by onAddWidget is released
        // when the result carries it.
        switch (resultCode) {
            case Activity.RESULT_OK:
                WidgetConfig.handleWidgetPicked(this, data);
                break;
            case Activity.RESULT_CANCELED:
                if (data != null) {
                    int appWidgetId = data.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1);
                    if (appWidgetId != -1) {
                        mWidgetsPager.deleteWidget(appWidgetId);
                    }
                }
                // After 200 ms, a pager left on its last page steps back one; for example, with 4
                // pages it moves from item 3 to item 2.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mWidgetsPager != null && mWidgetsPager.getCurrentItem() == mWidgetsPager.getAdapter().getCount() - 1) {
                            mWidgetsPager.setCurrentItem(mWidgetsPager.getCurrentItem() - 1);
                        }
                    }
                }, 200);
                break;
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Read by onNewIntent.
        windowFocused = hasFocus;
    }

    public BottomFabClusterView getClusterView() {
        return mClusterView;
    }

    public View getWallpaperContainer() {
        return mWallpaperContainer;
    }

    public View getStatusBarScrim() {
        return mStatusBarScrim;
    }

    public void setTutorialsEnabled() {
        // Turns tutorials back on after onTutorialSeen disabled them.
        tutorialManager.setEnabled(true);
    }

    public View getStatusBarScrimOpaque() {
        return mStatusBarScrimOpaque;
    }

    public WidgetPagerListener getWidgetPagerListener() {
        return widgetPagerListener;
    }
}
