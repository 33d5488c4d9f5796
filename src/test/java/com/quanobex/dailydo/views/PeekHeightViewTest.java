/*
 * Exercises PeekHeightView's touch handling and MainActivity's peek-editing mode. In the drag
 * test, a peek of 500 is stored and the view is laid out 2000 px high. A touch then moves from y
 * 1000 to 900, and the stored height must rise by the 100 px moved, with one local broadcast on
 * the update action. A much longer drag must stop at the upper bound. The last test enters editing
 * through onSettingsResult(4, null), presses Done, and probes each sheet behaviour with a nested
 * scroll start.
 */
package com.quanobex.dailydo.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewCompat;
import android.view.MotionEvent;
import android.view.View;

import com.quanobex.dailydo.R;
import com.quanobex.dailydo.launcher.MainActivity;
import com.quanobex.dailydo.settings.LauncherSettings;
import com.quanobex.dailydo.utils.android.PixelCalc;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Peek height editing: dragging the handle up stores a higher peek, within its bounds, and tells
 * the agenda sheet; while it is edited the sheets stay put, and Done gives them back to the user.
 */
@RunWith(RobolectricTestRunner.class)
public class PeekHeightViewTest {

    @Test
    public void draggingUpStoresTheNewHeightAndBroadcastsIt() {
        Context context = RuntimeEnvironment.getApplication();
        // A one-element array lets the anonymous receiver increment a count the test can read.
        final int[] updates = new int[1];
        LocalBroadcastManager.getInstance(context).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                updates[0]++;
            }
        }, new IntentFilter("com.quanobex.update_peek_height"));
        LauncherSettings.PeekHeight.setPeekHeight(500);
        PeekHeightView view = new PeekHeightView(context);
        // The 2000 px height laid out here is what the upper bound below is measured from.
        view.layout(0, 0, 1080, 2000);
        view.setDragEnabled(true);

        view.onTouch(view, MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 1000, 0));
        // Moving up 100 px (from 1000 to 900) raises the peek from 500 to 600.
        view.onTouch(view, MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 10, 900, 0));
        assertEquals(600, LauncherSettings.PeekHeight.getPeekHeight());
        // LocalBroadcastManager delivers through the main looper, so the receiver runs only after
        // idling.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, updates[0]);

        // y −5000 asks for far more than allowed, so the peek must stop at the view height minus
        // 256 dp. At 1 px per dp that is 2000 − 256 = 1744.
        view.onTouch(view, MotionEvent.obtain(0, 20, MotionEvent.ACTION_MOVE, 10, -5000, 0));
        assertEquals(2000 - PixelCalc.dpToPx(256, context), LauncherSettings.PeekHeight.getPeekHeight());
    }

    @Test
    public void withDragDisabledTouchesChangeNothing() {
        Context context = RuntimeEnvironment.getApplication();
        LauncherSettings.PeekHeight.setPeekHeight(500);
        PeekHeightView view = new PeekHeightView(context);
        view.layout(0, 0, 1080, 2000);
        view.setDragEnabled(false);

        view.onTouch(view, MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 1000, 0));
        view.onTouch(view, MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 10, 900, 0));
        // With drag disabled, the same down and move leave 500 stored.
        assertEquals(500, LauncherSettings.PeekHeight.getPeekHeight());
    }

    @Test
    public void doneGivesBothSheetsBackToTheUser() {
        LauncherSettings.Setup.setCompleted(true);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Entering peek editing here must lock the agenda sheet against user drags.
        activity.onSettingsResult(4, null);
        assertFalse(userCanDrag(activity, activity.getAgendaSheet().getBehaviour()));

        // done_peek ends editing; afterwards both sheets must accept drags again.
        activity.findViewById(R.id.done_peek).performClick();
        assertTrue(userCanDrag(activity, activity.getAgendaSheet().getBehaviour()));
        assertTrue(userCanDrag(activity, activity.getAppDrawerSheet().getBehaviour()));
    }

    /** A vertical scroll inside the sheet starts a drag only when the user may drag it. */
    @SuppressWarnings("unchecked")
    private static boolean userCanDrag(MainActivity activity, BottomSheetBehavior behavior) {
        View sheet = activity.getAgendaSheet();
        // The agenda sheet is passed as child and target even when the drawer's behaviour is
        // probed; only the behaviour under test changes.
        return behavior.onStartNestedScroll((CoordinatorLayout) activity.getCoordinatorLayout(), sheet, sheet, sheet, ViewCompat.SCROLL_AXIS_VERTICAL);
    }
}
