/*
 * Checks how UninstallActivity handles the system uninstaller's result for a dock shortcut.
 * startUninstall saves a shortcut at page 1, position 3, then starts the activity with the same
 * package, page and position as extras. The activity is expected to request that package's
 * uninstall for a result. The two tests feed back OK or CANCELED and check whether the dock slot
 * is emptied and which result the activity returns.
 */
package com.quanobex.dailydo.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.quanobex.dailydo.features.app.dock.DockPref;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class UninstallActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Kept next to the shadow so tests can also call isFinishing on the real activity.
     */
    private UninstallActivity started;

    private ShadowActivity startUninstall() {
        // The page and position here match the extras below, so the activity targets exactly this
        // saved slot.
        DockPref.saveShortcut(1, 3, "com.example.old", "com.example.old.Main");
        Intent start = new Intent(context, UninstallActivity.class)
                .putExtra("package", "com.example.old").putExtra("page", 1).putExtra("position", 3);
        started = Robolectric.buildActivity(UninstallActivity.class, start).setup().get();
        return shadowOf(started);
    }

    @Test
    public void confirmedUninstallClearsTheDockSlot() {
        ShadowActivity activity = startUninstall();
        ShadowActivity.IntentForResult sent = activity.getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_UNINSTALL_PACKAGE, sent.intent.getAction());
        assertEquals("package:com.example.old", sent.intent.getDataString());

        // receiveResult delivers the result to onActivityResult as if the uninstaller had returned
        // OK.
        activity.receiveResult(sent.intent, Activity.RESULT_OK, null);

        assertNull(DockPref.getShortcut(1, 3).getPackageName());
        assertEquals(Activity.RESULT_OK, activity.getResultCode());
        assertTrue(started.isFinishing());
    }

    @Test
    public void cancelledUninstallKeepsTheSlot() {
        ShadowActivity activity = startUninstall();

        activity.receiveResult(activity.getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);

        // With CANCELED, the saved shortcut's package name must be left as it was.
        assertEquals("com.example.old", DockPref.getShortcut(1, 3).getPackageName());
        assertEquals(Activity.RESULT_CANCELED, activity.getResultCode());
    }
}
