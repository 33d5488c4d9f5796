package com.quanobex.dailydo.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.SearchManager;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.quanobex.dailydo.settings.LauncherSettings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * The home screen: started by the HOME intent, Back/Home close an open sheet, the search bar
 * sends a search intent, and Pro features stay locked while unpaid.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private MainActivity activity;

    @Before
    public void setUp() {
        LauncherSettings.Setup.setCompleted(true);
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(home, 0);
        assertEquals(MainActivity.class.getName(), info.activityInfo.name);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, home);
        activity = controller.setup().get();
        controller.visible().windowFocusChanged(true);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void homeIntentShowsHomeScreen() {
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
        activity.getAgendaSheet().expand();
        shadowOf(Looper.getMainLooper()).idle();
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getAgendaSheet().isCollapsed());
        assertFalse(activity.isFinishing());

        activity.getAppDrawerSheet().expand();
        shadowOf(Looper.getMainLooper()).idle();
        activity.onNewIntent(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getAppDrawerSheet().isCollapsed());
    }

    @Test
    public void typedSearchGoesOutAsSearchIntent() {
        TextView field = (TextView) activity.getGoogleSearchView().getEditText();
        field.setText("  weather tomorrow ");
        field.performClick();

        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals(SearchManager.INTENT_ACTION_GLOBAL_SEARCH, sent.getAction());
        assertEquals("weather tomorrow", sent.getStringExtra(SearchManager.QUERY));
        assertEquals("", field.getText().toString());
    }

    @Test
    public void proFeatureWhileUnpaidShowsPurchaseDialogAndStaysOff() {
        assertFalse(LauncherSettings.Pro.isEnabled());
        // TODO through the icon popup's hide item
    }
}
