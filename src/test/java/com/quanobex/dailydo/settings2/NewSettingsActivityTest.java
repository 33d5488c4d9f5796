/*
 * Opens the settings screen under Robolectric on a chosen tab and taps its rows and buttons.
 * openTab builds the activity, switches the ViewPager without animation and returns that page's
 * fragment view. tapRow clicks a setting row's first child, and tap idles the looper after every
 * click. Each test then reads the stored value through LauncherSettings or another store, or
 * checks a started intent, result code or dialog. tearDown resets the night mode, which is
 * process-wide and outlives each activity.
 */
package com.quanobex.dailydo.settings2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.provider.CalendarContract;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatDelegate;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.providers.calendar.CalendarProviderStandIn;
import com.quanobex.dailydo.AboutActivity;
import com.quanobex.dailydo.R;
import com.quanobex.dailydo.features.agenda.AgendaHelper;
import com.quanobex.dailydo.features.todoist.TodoistPref;
import com.quanobex.dailydo.settings.LauncherSettings;
import com.quanobex.dailydo.utils.IntentHelper;

import org.joda.time.DateTime;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * The settings screen: one toggle a tab stores its setting and changes what reads it; Pro rows
 * stay unchanged for free users; theme and peek height.
 */
@RunWith(RobolectricTestRunner.class)
public class NewSettingsActivityTest {

    /**
     * Kept as a field because the theme test needs the current activity, which is a new instance
     * after recreation.
     */
    private ActivityController<NewSettingsActivity> controller;

    @After
    public void tearDown() {
        // Night mode is a static setting, so resetting it keeps the theme test from darkening
        // later tests.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
    }

    /** Opens the screen on the given tab and returns that page's view. */
    private View openTab(int position) {
        controller = Robolectric.buildActivity(NewSettingsActivity.class).setup();
        ViewPager pager = (ViewPager) controller.get().findViewById(R.id.viewPager);
        // Switching without smooth scrolling takes effect at once, and idling lets the pager
        // attach the fragment so its view exists.
        pager.setCurrentItem(position, false);
        shadowOf(Looper.getMainLooper()).idle();
        return ((SettingsPagerAdapter) pager.getAdapter()).getFragment(R.id.viewPager, position).getView();
    }

    /** Taps the row of a SettingView (its first child). */
    private void tapRow(View page, int settingId) {
        tap(((ViewGroup) page.findViewById(settingId)).getChildAt(0));
    }

    /** Idling lets ButterKnife's debounced buttons take taps again. */
    private void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void opensWithFiveTabs() {
        controller = Robolectric.buildActivity(NewSettingsActivity.class).setup();
        ViewPager pager = (ViewPager) controller.get().findViewById(R.id.viewPager);
        // Five pages, with the last one, index 4, titled "Search".
        assertEquals(5, pager.getAdapter().getCount());
        assertEquals("Search", pager.getAdapter().getPageTitle(4).toString());
    }

    @Test
    public void generalWallpaperToggleIsStored() {
        View page = openTab(0);
        // The setting starts false, so one tap must turn it to true.
        assertFalse(LauncherSettings.Wallpaper.isLiveEarthEnabled());
        tapRow(page, R.id.setting_wallpaper_scroll);
        assertTrue(LauncherSettings.Wallpaper.isLiveEarthEnabled());
    }

    @Test
    public void proToggleWhileUnpaidShowsPurchaseAndKeepsSetting() {
        View page = openTab(1);
        // For a free user the tap must leave the setting off and keep AgendaHelper from treating
        // the alarm as relevant. The purchase dialog must open instead.
        tapRow(page, R.id.setting_unset_alarm);
        assertFalse(LauncherSettings.Alarm.showAlarmNotSet());
        assertFalse(AgendaHelper.isAlarmRelevant(null, DateTime.now()));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
    }

    @Test
    public void agendaProToggleWhilePaidIsStoredAndShowsTheAlarmRow() {
        LauncherSettings.Pro.enable();
        View page = openTab(1);
        tapRow(page, R.id.setting_unset_alarm);
        assertTrue(LauncherSettings.Alarm.showAlarmNotSet());
        // With Pro on, the same tap stores the setting, AgendaHelper now reports the alarm as
        // relevant even with a null first argument, and no dialog opens.
        assertTrue(AgendaHelper.isAlarmRelevant(null, DateTime.now()));
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void peekHeightButtonReturnsResultFour() {
        View page = openTab(1);
        tap(page.findViewById(R.id.button_peek_height));
        // Result code 4 is the value MainActivity.onSettingsResult receives in PeekHeightViewTest
        // to enter peek editing.
        assertEquals(4, shadowOf(controller.get()).getResultCode());
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void aboutShowsTheAppNameAndVersion() {
        View page = openTab(0);
        tap(page.findViewById(R.id.button_about));
        Intent started = shadowOf(controller.get()).getNextStartedActivity();
        // The captured intent is used to build AboutActivity directly, since Robolectric records
        // started activities without launching them.
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, started).setup().get();
        assertEquals("Dailydo", ((TextView) about.findViewById(R.id.about_title)).getText().toString());
        assertEquals("Version 1.0", ((TextView) about.findViewById(R.id.about_version)).getText().toString());
    }

    @Test
    public void calendarPickerOpensAgainAfterItIsDone() {
        // Grants READ_CALENDAR and registers CalendarProviderStandIn under
        // CalendarContract.AUTHORITY, so the calendar tab must hide its permission row.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CALENDAR);
        Robolectric.buildContentProvider(CalendarProviderStandIn.class).create(CalendarContract.AUTHORITY);
        View page = openTab(2);
        assertEquals(View.GONE, page.findViewById(R.id.permission_calendar).getVisibility());
        // Two rounds check that the picker opens again after its positive button
        // (android.R.id.button1) has closed it.
        for (int i = 0; i < 2; i++) {
            tap(page.findViewById(R.id.btn_select_calendars));
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            tap(dialog.findViewById(android.R.id.button1));
            assertFalse(dialog.isShowing());
        }
    }

    @Test
    public void calendarDeclinedEventsToggleIsStored() {
        View page = openTab(2);
        assertFalse(LauncherSettings.Calendar.includeCanceled());
        tapRow(page, R.id.setting_declined_events);
        assertTrue(LauncherSettings.Calendar.includeCanceled());
    }

    @Test
    public void accountsSignOutForgetsTheToken() {
        TodoistPref.setToken("token");
        View page = openTab(3);
        tap(page.findViewById(R.id.delete));
        assertNull(TodoistPref.getToken());
        assertEquals("Todoist Login", ((TextView) page.findViewById(R.id.text_todoist)).getText().toString());
        assertEquals(View.GONE, page.findViewById(R.id.btn_select_projects).getVisibility());
    }

    @Test
    public void searchViaBrowserToggleSendsSearchesToTheBrowser() {
        View page = openTab(4);
        tapRow(page, R.id.setting_search_browser);
        assertTrue(LauncherSettings.Search.isSearchViaBrowser());
        // With the browser toggle on, a search through IntentHelper must start a VIEW intent
        // rather than a search intent.
        IntentHelper.search(controller.get(), null, "weather");
        Intent started = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
    }

    @Test
    public void themeSwitchStoresNightModeAndRecreatesDark() {
        LauncherSettings.Pro.enable();
        View page = openTab(0);
        NewSettingsActivity before = controller.get();
        tapRow(page, R.id.setting_theme);
        // The stored theme value is expected to be 88 after the tap.
        assertEquals(88, LauncherSettings.Theme.getTheme());
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        // After the switch, the controller is expected to hold a new activity instance.
        assertNotSame(before, controller.get());
        // The recreated screen is dark, and so is the agenda sheet of the home screen.
        TypedValue background = new TypedValue();
        controller.get().getTheme().resolveAttribute(android.R.attr.colorBackground, background, true);
        // A red channel below 0x80 (128) counts as dark, and both the window background attribute
        // and agenda_background must meet it.
        assertTrue(Color.red(background.data) < 0x80);
        assertTrue(Color.red(ContextCompat.getColor(controller.get(), R.color.agenda_background)) < 0x80);
    }
}
