/*
 * Drives the launcher's home activity under Robolectric and checks what the user sees after each
 * action. setUp marks setup as completed, confirms that the HOME intent resolves to MainActivity,
 * and brings the activity up to a visible, focused window. Each test therefore starts on the idle
 * home screen. Most tests act, drain the main looper so posted work runs, and then read state
 * through the activity's getters or Robolectric shadows. Helpers build drag events at the left
 * edge, find an icon popup row by its label, and poll the drawer adapter until an app appears or
 * disappears.
 */
package com.quanobex.dailydo.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.SearchManager;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.DragEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pixplicity.easyprefs.library.Prefs;
import com.quanobex.dailydo.R;
import com.quanobex.dailydo.features.app.AppIconView;
import com.quanobex.dailydo.features.app.FloatingShortcutRemoveView;
import com.quanobex.dailydo.features.app.TestApps;
import com.quanobex.dailydo.features.app.drawer.PackageAppAdapter;
import com.quanobex.dailydo.features.tutorial.TutorialKeys;
import com.quanobex.dailydo.launcher.coordinator.DockSwipeDirection;
import com.quanobex.dailydo.launcher.coordinator.LauncherCoordinatorLayout;
import com.quanobex.dailydo.launcher.coordinator.LauncherViewOnDragListener;
import com.quanobex.dailydo.models.HiddenShortcut;
import com.quanobex.dailydo.receivers.DockRefreshReceiver;
import com.quanobex.dailydo.receivers.DrawerRefreshReceiver;
import com.quanobex.dailydo.settings.LauncherSettings;

import io.realm.Realm;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.DragEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The home screen: started by the HOME intent, Back/Home close an open sheet, the search bar
 * sends a search intent, tutorials come one at a time, and Pro features stay locked while unpaid.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Rebuilt by setUp before each test, so no test sees another's activity.
     */
    private MainActivity activity;

    @Before
    public void setUp() {
        // Set before the activity is built, so the launch under test is one with setup already
        // completed.
        LauncherSettings.Setup.setCompleted(true);
        // Restricting the HOME intent to this app's package makes resolveActivity consider only
        // this app's manifest. The assertion below therefore checks that MainActivity itself
        // declares the home filter.
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(home, 0);
        assertEquals(MainActivity.class.getName(), info.activityInfo.name);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, home);
        activity = controller.setup().get();
        // windowFocusChanged(true) reports the window as focused, as it would be for a foreground
        // home screen.
        controller.visible().windowFocusChanged(true);
        // Drains tasks posted during startup, so assertions see the settled state rather than a
        // half-built one.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void homeIntentShowsHomeScreen() {
        // Expected resting state: the widget pager on its home page, both sheets collapsed, the
        // dock adapter attached and the search bar visible.
        assertTrue(activity.getCoordinatorLayout().isShown());
        assertTrue(activity.getWidgetsPager().isHomePageSelected());
        assertTrue(activity.getAgendaSheet().isCollapsed());
        assertTrue(activity.getAppDrawerSheet().isCollapsed());
        assertNotNull(activity.getAppDrawerSheet().getAppDock().getAdapter());
        assertEquals(View.VISIBLE, activity.getGoogleSearchView().getVisibility());
        assertTrue(activity.getClusterView().isShown());
        assertNotNull(activity.getDockArrow());
    }

    @Test
    public void backAndHomeCloseTheOpenSheet() {
        // The test idles after expanding so the sheet has settled open. Back is then expected to
        // collapse it while the activity keeps running.
        activity.getAgendaSheet().expand();
        shadowOf(Looper.getMainLooper()).idle();
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getAgendaSheet().isCollapsed());
        assertFalse(activity.isFinishing());

        activity.getAppDrawerSheet().expand();
        shadowOf(Looper.getMainLooper()).idle();
        // Pressing Home while already home delivers the HOME intent through onNewIntent. It is
        // called directly here and must collapse the expanded drawer.
        activity.onNewIntent(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getAppDrawerSheet().isCollapsed());
    }

    @Test
    public void typedSearchGoesOutAsSearchIntent() {
        TextView field = (TextView) activity.getGoogleSearchView().getEditText();
        // The spaces around the text check trimming: "  weather tomorrow " must go out as "weather
        // tomorrow", and the field must be empty afterwards.
        field.setText("  weather tomorrow ");
        field.performClick();

        // getNextStartedActivity hands back the intent the activity tried to start, without
        // running it.
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals(SearchManager.INTENT_ACTION_GLOBAL_SEARCH, sent.getAction());
        assertEquals("weather tomorrow", sent.getStringExtra(SearchManager.QUERY));
        assertEquals("", field.getText().toString());
    }

    @Test
    public void typedSearchWithoutASearchAppGoesToTheWeb() {
        // Installs a test package and gives it the only https VIEW filter, so it is the one web
        // handler the fallback can reach.
        ComponentName browser = TestApps.install(activity, "com.example.browser", "Browser");
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addDataScheme("https");
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(browser, web);
        // With checkActivities(true), startActivity throws for an intent no installed activity
        // handles. The global search intent then fails, and the test expects a VIEW intent
        // instead.
        shadowOf(activity.getApplication()).checkActivities(true);
        TextView field = (TextView) activity.getGoogleSearchView().getEditText();
        field.setText("weather tomorrow");
        activity.getGoogleSearchView().onSearchClicked();

        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, sent.getAction());
        // Spaces become plus signs in the query parameter: "weather tomorrow" goes out as
        // q=weather+tomorrow.
        assertEquals("https://www.google.com/search?q=weather+tomorrow", sent.getDataString());
    }

    @Test
    public void refreshBroadcastsBeforeTheDrawerSheetExistsAreIgnored() {
        // Without setup(), onCreate never runs and the drawer sheet is still null. This is the
        // state a refresh broadcast meets if it arrives before creation.
        MainActivity unbound = Robolectric.buildActivity(MainActivity.class).get();
        assertNull(unbound.getAppDrawerSheet());
        // Neither receiver throws
        new DockRefreshReceiver(unbound).onReceive(unbound, new Intent("com.quanobex.refresh_dock"));
        new DrawerRefreshReceiver(unbound).onReceive(unbound, new Intent("com.quanobex.refresh_drawer"));
    }

    @Test
    public void draggingBackToTheDockEdgeFlipsOnePageAtATime() {
        final List<DockSwipeDirection> swipes = new ArrayList<>();
        // The anonymous subclass records each dock swipe instead of acting on it, so the test can
        // count the page flips the drag caused.
        LauncherCoordinatorLayout layout = new LauncherCoordinatorLayout(activity) {
            @Override
            public void onDockSwiped(DockSwipeDirection direction) {
                swipes.add(direction);
            }
        };
        layout.attachActivity(activity);
        LauncherViewOnDragListener listener = new LauncherViewOnDragListener(activity, layout);
        AppIconView icon = new AppIconView(activity);
        // Screen height minus the peek height minus one. For example, a 1920 px screen with a 300
        // px peek gives y 1619.
        int inDock = Resources.getSystem().getDisplayMetrics().heightPixels - LauncherSettings.PeekHeight.getValue() - 1;

        // Sequence: drag start, hover at the edge for 100 ms, exit, then hover again for 500 ms.
        // Across both hovers exactly one flip, to the left, is expected.
        listener.onDrag(layout, drag(DragEvent.ACTION_DRAG_STARTED, icon, 0));
        listener.onDrag(layout, drag(DragEvent.ACTION_DRAG_LOCATION, icon, inDock));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        listener.onDrag(layout, drag(DragEvent.ACTION_DRAG_EXITED, icon, 0));
        listener.onDrag(layout, drag(DragEvent.ACTION_DRAG_LOCATION, icon, inDock));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

        assertEquals(1, swipes.size());
        assertEquals(DockSwipeDirection.Left, swipes.get(0));
    }

    /** A drag event at the dock's left edge (x 1) and the given y, carrying icon. */
    private static DragEvent drag(int action, AppIconView icon, float y) {
        // The icon rides along as the event's local state, which is how a drag listener can read
        // what is being dragged.
        return DragEventBuilder.newBuilder().setAction(action).setX(1).setY(y).setLocalState(icon).build();
    }

    @Test
    public void hoveringADrawerIconOverTheBarMeansUninstall() {
        FloatingShortcutRemoveView bar = activity.getFloatingShortcutRemoveView();
        // With Hover and the flag false, the bar is expected to resolve to Uninstall.
        bar.setInputDragState(FloatingShortcutRemoveView.InputDragState.Hover, false);
        assertEquals(FloatingShortcutRemoveView.ResolvedShortcutState.Uninstall, bar.getState());
    }

    @Test
    public void tutorialsShowOnePromptAtATimeAndRememberTheSeenOne() {
        // After startup the decor view holds the window content plus one tutorial prompt at index
        // 1, hence two children.
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        assertEquals(2, decor.getChildCount());
        View prompt = decor.getChildAt(1);
        // Enabling tutorials while a prompt is already up must not add a second one, so the count
        // stays at 2.
        activity.setTutorialsEnabled();
        assertEquals(2, decor.getChildCount());

        // A touch down on the prompt must store the seen flag under "tutorial_" + key + "_seen"
        // and remove the prompt from the decor view.
        prompt.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertTrue(Prefs.getBoolean("tutorial_" + TutorialKeys.APP_DOCK_SWIPE + "_seen", false));
        assertEquals(1, decor.getChildCount());

        // The next tutorial waits until the launcher enables tutorials again.
        activity.setTutorialsEnabled();
        assertEquals(2, decor.getChildCount());
        // The new child must be a fresh prompt, not the dismissed view added back.
        assertNotSame(prompt, decor.getChildAt(1));
    }

    @Test
    public void proFeatureWhileUnpaidShowsPurchaseDialogAndStaysOff() {
        // A hand-built ResolveInfo with package and activity names is enough for the icon to open
        // its popup; the app is never installed.
        ResolveInfo app = new ResolveInfo();
        app.activityInfo = new ActivityInfo();
        app.activityInfo.packageName = "com.example.notes";
        app.activityInfo.name = "com.example.notes.Main";
        app.activityInfo.applicationInfo = new ApplicationInfo();
        app.activityInfo.applicationInfo.packageName = "com.example.notes";
        AppIconView icon = new AppIconView(activity);
        icon.setResolveInfo(app);
        ((ViewGroup) activity.getWallpaperContainer()).addView(icon);

        // Long-press popup of a drawer icon, then its "hide" item, which is a Pro feature.
        activity.showAppIconPopup(icon);
        shadowOf(Looper.getMainLooper()).idle();
        // getLatestPopupWindow returns the most recently shown popup, here the icon menu opened
        // just above.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // popupItem finds the row by its visible label, so the test does not depend on the item's
        // position in the menu.
        popupItem(popup, R.string.hide_item).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The popup must already be dismissed once the purchase dialog shows.
        assertFalse(popup.isShowing());
        // No store on this machine: buying answers "unavailable" and Pro stays off.
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The toast is compared with the resource string itself, so a change of wording keeps the
        // test valid.
        assertEquals(activity.getString(R.string.purchase_service_unavailable), ShadowToast.getTextOfLatestToast());
        assertFalse(LauncherSettings.Pro.isEnabled());
    }

    @Test
    public void hidingAnAppStoresItWithUndoAndTakesItOutOfTheDrawer() throws InterruptedException {
        // Pro is enabled first, so hiding must go through without the purchase dialog.
        LauncherSettings.Pro.enable();
        ComponentName notes = TestApps.install(activity, "com.example.notes", "Notes");
        // Expanding the drawer makes its list load. waitForDrawer then returns the drawer's own
        // entry for the app, which the icon uses.
        activity.getAppDrawerSheet().expandDrawer();
        AppIconView icon = new AppIconView(activity);
        icon.setResolveInfo(waitForDrawer(notes, true));
        ((ViewGroup) activity.getWallpaperContainer()).addView(icon);

        activity.showAppIconPopup(icon);
        shadowOf(Looper.getMainLooper()).idle();
        popupItem(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow(), R.string.hide_item).performClick();
        // Polls until the drawer no longer lists the app; exactly one HiddenShortcut row for its
        // package must then exist in Realm.
        waitForDrawer(notes, false);
        assertEquals(1, Realm.getDefaultInstance().where(HiddenShortcut.class)
                .equalTo("packageName", notes.getPackageName()).findAll().size());

        // The snackbar action is the undo: clicking it must bring the app back into the drawer and
        // leave no HiddenShortcut row for it.
        activity.getCoordinatorLayout().findViewById(android.support.design.R.id.snackbar_action).performClick();
        waitForDrawer(notes, true);
        assertEquals(0, Realm.getDefaultInstance().where(HiddenShortcut.class)
                .equalTo("packageName", notes.getPackageName()).findAll().size());
    }

    /** The clickable row of the open icon popup whose text is textRes. */
    private View popupItem(PopupWindow popup, int textRes) {
        // Only rows currently laid out are children of the RecyclerView, so an item scrolled out
        // of view would not be found.
        RecyclerView list = (RecyclerView) popup.getContentView().findViewById(R.id.recyclerView);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = (TextView) list.getChildAt(i).findViewById(R.id.text);
            if (activity.getString(textRes).equals(text.getText().toString())) {
                // Returns the row's item_layout, the view the tests click, rather than the text
                // view that matched.
                return list.getChildAt(i).findViewById(R.id.item_layout);
            }
        }
        // No matching row fails the test, with the wanted label in the message.
        throw new AssertionError("no popup item " + activity.getString(textRes));
    }

    /** Waits (at most 5 s) until app is in the drawer's list, or gone from it; returns its entry. */
    private ResolveInfo waitForDrawer(ComponentName app, boolean shown) throws InterruptedException {
        // 250 tries with a 20 ms sleep each gives about 5 s in all. Idling runs main-thread work
        // between tries, while other threads can progress during each sleep.
        for (int tries = 0; tries < 250; tries++) {
            shadowOf(Looper.getMainLooper()).idle();
            PackageAppAdapter drawer = (PackageAppAdapter) ((RecyclerView) activity.findViewById(R.id.drawer_layout)).getAdapter();
            ResolveInfo found = null;
            // The first and last positions are skipped, so for 5 items only positions 1 to 3 are
            // compared. If the app matches more than once, the last match wins.
            for (int i = 1; i < drawer.getItemCount() - 1; i++) {
                if (app.getClassName().equals(drawer.getItem(i).activityInfo.name)) {
                    found = drawer.getItem(i);
                }
            }
            // One test covers both directions: waiting to appear returns the found entry, and
            // waiting to disappear returns null.
            if ((found != null) == shown) {
                return found;
            }
            Thread.sleep(20);
        }
        // For example, "ComponentInfo{…} never left the drawer" when a hidden app stays listed.
        throw new AssertionError(app + (shown ? " never reached" : " never left") + " the drawer");
    }
}
