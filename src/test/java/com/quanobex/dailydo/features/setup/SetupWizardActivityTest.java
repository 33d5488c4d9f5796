/*
 * Drives SetupWizardActivity and its launch from MainActivity under Robolectric. One test checks
 * that MainActivity starts the wizard while setup is not completed and does not once
 * LauncherSettings marks it completed. The others page with the next button and back, grant the
 * calendar permission through onRequestPermissionsResult and pick a calendar in the dialog that
 * follows, and finish from the last page. After each click the main looper is idled so posted page
 * changes have run before the pager and indicator are checked.
 */
package com.quanobex.dailydo.features.setup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.CalendarContract;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.android.providers.calendar.CalendarProviderStandIn;
import com.quanobex.dailydo.R;
import com.quanobex.dailydo.features.calendar.CalendarTogglePref;
import com.quanobex.dailydo.launcher.MainActivity;
import com.quanobex.dailydo.settings.LauncherSettings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/**
 * The setup wizard: opened on the first start, paged by next and back, the calendar choice after
 * the permission grant, and setup stored as done at the end.
 */
@RunWith(RobolectricTestRunner.class)
public class SetupWizardActivityTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * setup() takes the wizard through create, start and resume, so its views and pager exist.
     */
    private SetupWizardActivity startWizard() {
        return Robolectric.buildActivity(SetupWizardActivity.class).setup().get();
    }

    private ViewPager pager(SetupWizardActivity activity) {
        return (ViewPager) activity.findViewById(R.id.setup_pager);
    }

    /**
     * Clicks next and then idles the main looper, because page changes may be posted rather than
     * run inline.
     */
    private void next(SetupWizardActivity activity) {
        activity.findViewById(R.id.btn_next).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void firstStartOpensTheWizardAndALaterStartDoesNot() {
        // On a first start, with setup not yet completed, the first activity started must be the
        // wizard.
        Robolectric.buildActivity(MainActivity.class).setup();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(SetupWizardActivity.class.getName(), started.getComponent().getClassName());

        LauncherSettings.Setup.setCompleted(true);
        // Drains every queued started intent so that the loop below sees only intents from the
        // second start.
        while (shadowOf(app).getNextStartedActivity() != null) { }
        Robolectric.buildActivity(MainActivity.class).setup();
        for (Intent intent = shadowOf(app).getNextStartedActivity(); intent != null; intent = shadowOf(app).getNextStartedActivity()) {
            // Intents without a component count as null, so implicit intents are allowed and only
            // an explicit wizard start fails the test.
            assertFalse(SetupWizardActivity.class.getName().equals(
                    intent.getComponent() == null ? null : intent.getComponent().getClassName()));
        }
    }

    @Test
    public void nextAndBackMoveThroughThePagesWithTheIndicator() {
        // With all three permissions already granted, two clicks on next reach page 2; the
        // calendar test below shows that without them the same two clicks stop at page 1 with a
        // permission request.
        shadowOf(app).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.READ_CONTACTS);
        SetupWizardActivity activity = startWizard();
        View indicator = activity.findViewById(R.id.page_indicator);

        next(activity);
        next(activity);
        assertEquals(2, pager(activity).getCurrentItem());
        // The indicator's private selection field is read by reflection and must follow the
        // pager's current page.
        assertEquals(2, (int) ReflectionHelpers.getField(indicator, "selection"));

        // Back moves one page back rather than finishing the activity while a previous page
        // exists.
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, pager(activity).getCurrentItem());
        assertEquals(1, (int) ReflectionHelpers.getField(indicator, "selection"));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void grantingTheCalendarLetsACalendarBePickedAndStored() {
        // The provider is registered before the wizard starts, and one calendar with account
        // fields is inserted for the picker to list.
        Robolectric.buildContentProvider(CalendarProviderStandIn.class).create(CalendarContract.AUTHORITY);
        ContentValues calendar = new ContentValues();
        calendar.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, "Work");
        calendar.put(CalendarContract.Calendars.ACCOUNT_NAME, "ada@example.com");
        calendar.put(CalendarContract.Calendars.ACCOUNT_TYPE, "local");
        long calendarId = ContentUris.parseId(app.getContentResolver().insert(CalendarContract.Calendars.CONTENT_URI, calendar));

        SetupWizardActivity activity = startWizard();
        next(activity);
        next(activity);
        // The second next stops on page 1 and requests permissions with request code 10 instead of
        // advancing.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(10, request.requestCode);
        assertEquals(1, pager(activity).getCurrentItem());

        // The shadow grant makes later permission checks agree with the result delivered next, in
        // which only the first of the three requested permissions is granted.
        shadowOf(app).grantPermissions(Manifest.permission.READ_CALENDAR);
        activity.onRequestPermissionsResult(10, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(LauncherSettings.Calendar.isEnabled());

        // The calendar picker is expected as the latest dialog, opened after the grant.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The fragment's list takes the id of the dialog's <fragment> tag.
        RecyclerView list = (RecyclerView) dialog.findViewById(R.id.calendar_setup_fragment);
        // A newly found calendar starts out shown.
        assertTrue(CalendarTogglePref.isShown(calendarId));
        View row = null;
        // Stops at the first child whose calendar view is visible; rows with that view hidden are
        // skipped.
        for (int i = 0; i < list.getChildCount() && row == null; i++) {
            View calendarView = list.getChildAt(i).findViewById(R.id.two_lines_calendar_view);
            if (calendarView.getVisibility() == View.VISIBLE) {
                row = calendarView;
            }
        }
        assertNotNull(row);
        // Clicking the calendar row toggles it to hidden in CalendarTogglePref.
        row.performClick();
        assertFalse(CalendarTogglePref.isShown(calendarId));

        dialog.dismiss();
        // Dismissing the dialog and then letting 300 ms of main-looper time pass moves the pager
        // on to page 2.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));
        assertEquals(2, pager(activity).getCurrentItem());
    }

    @Test
    public void finishingStoresSetupAsDoneAndGoesHome() {
        SetupWizardActivity activity = startWizard();
        // Jumps straight to page 5 without animation, where the get-started button is used; until
        // it is clicked, setup is still needed.
        pager(activity).setCurrentItem(5, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(LauncherSettings.Setup.isSetupNeeded());

        activity.findViewById(R.id.btn_get_started).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(LauncherSettings.Setup.isSetupNeeded());
        assertTrue(activity.isFinishing());
        // Finishing starts a home intent and finishes the wizard.
        assertTrue(shadowOf(activity).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
    }
}
