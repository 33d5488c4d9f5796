/*
 * Checks AppIconView.launch: with a ResolveInfo for an installed app it starts that component with
 * FLAG_ACTIVITY_NEW_TASK, and without one it starts nothing and reports itself incomplete.
 */
package com.quanobex.dailydo.features.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppIconViewTest {

    private final Application context = RuntimeEnvironment.getApplication();

    @Test
    public void tapStartsTheAppsLaunchIntent() throws Exception {
        ComponentName maps = TestApps.install(context, "com.example.maps", "Maps");
        // An explicit component makes the resolved info point at the installed activity.
        ResolveInfo info = context.getPackageManager().resolveActivity(
                new Intent(Intent.ACTION_MAIN).setComponent(maps), 0);
        AppIconView icon = new AppIconView(context);
        icon.setResolveInfo(info);

        icon.launch();

        Intent started = shadowOf(context).getNextStartedActivity();
        assertEquals(maps, started.getComponent());
        // Masking tests only the new-task bit, so other flags on the intent do not matter.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    @Test
    public void iconWithoutAppLaunchesNothingAndCannotBeDragged() throws Exception {
        AppIconView icon = new AppIconView(context);

        icon.launch();

        assertNull(shadowOf(context).getNextStartedActivity());
        assertEquals(true, icon.isIncomplete());
    }
}
