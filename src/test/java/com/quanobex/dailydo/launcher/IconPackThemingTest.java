/*
 * Tests icon pack theming with a test pack installed into the app. A custom icon chosen from the
 * pack must still load after the app is recreated and the icon cache cleared, the icon picker must
 * show the same icons after it is recreated, and a pack that is set but not installed must be
 * cleared from the settings. Each test drives an activity with Robolectric, then idles the main
 * looper, sleeping between rounds where results arrive from other threads.
 */
package com.quanobex.dailydo.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.quanobex.dailydo.App;
import com.quanobex.dailydo.R;
import com.quanobex.dailydo.features.app.IconCache;
import com.quanobex.dailydo.settings.LauncherSettings;
import com.quanobex.dailydo.settings2.ChangeIconActivity;
import com.quanobex.iconpack.IconPackManager;
import com.quanobex.iconpack.TestIconPack;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class IconPackThemingTest {

    /**
     * JUnit makes a new instance for each test, so this is read again for every test.
     */
    private final App app = (App) RuntimeEnvironment.getApplication();

    /**
     * Returns a new ResolveInfo on each call, so the final cache lookup uses a different object
     * with the same package and activity name as the one edited.
     */
    private static ResolveInfo mailApp() {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "com.example.mail";
        info.activityInfo.name = "com.example.mail.Inbox";
        info.activityInfo.applicationInfo = new android.content.pm.ApplicationInfo();
        info.activityInfo.applicationInfo.packageName = "com.example.mail";
        return info;
    }

    @Test
    public void customIconChosenFromPackSurvivesRestart() throws Exception {
        // The pack maps no app, so only the custom choice can give the pack's icon.
        TestIconPack.install(app, "<resources/>");
        // The edited app is handed over in the "info" extra.
        Intent intent = new Intent(app, EditIconTranslucentActivity.class).putExtra("info", mailApp());
        EditIconTranslucentActivity activity = Robolectric.buildActivity(EditIconTranslucentActivity.class, intent).setup().get();
        // Sets the chosen pack directly on the activity's field instead of going through the pack
        // chooser.
        activity.mSelectedIconPack = TestIconPack.PACKAGE;
        // Feeds in the icon picker's answer, icon id mail_blue, as if the grid had returned it.
        activity.onIconResult(Activity.RESULT_OK, new Intent().putExtra("id", "mail_blue"));
        activity.onDone();
        shadowOf(Looper.getMainLooper()).idle();

        // Reinitialising the app and clearing the cache make the next load rely only on what
        // onDone saved.
        app.onCreate();
        IconCache.getInstance(app).clear();

        // assertSame demands the pack's own ICON object, not just an equal drawable.
        assertSame(TestIconPack.ICON, IconCache.getInstance(app).loadIcon(app, mailApp(), app.getPackageManager()));
    }

    @Test
    public void iconGridKeepsItsIconsWhenThePickerIsRecreated() throws Exception {
        TestIconPack.install(app, "<resources/>");
        // Loads the installed packs first, with a listener that does nothing, so the picker can
        // find the pack named in its "package" extra.
        app.getIconPackManager().loadIconPacks(app, new IconPackManager.Listener() {
            @Override
            public void onIconPacksLoaded() {
            }
        });
        Intent intent = new Intent(app, ChangeIconActivity.class).putExtra("package", TestIconPack.PACKAGE);
        ActivityController<ChangeIconActivity> picker = Robolectric.buildActivity(ChangeIconActivity.class, intent).setup();
        // The test pack offers two mail icons, and the count must stay the same after recreate.
        assertEquals(2, mailIconsShown(picker));

        picker.recreate();

        assertEquals(2, mailIconsShown(picker));
    }

    /**
     * Lets the picker's entry animation and loading run, then counts the icons in the first tab's grid.
     */
    private static int mailIconsShown(ActivityController<ChangeIconActivity> picker) throws InterruptedException {
        RecyclerView grid = null;
        // Up to 50 rounds, each sleeping 20 ms for loading and advancing the main looper 100 ms
        // for the entry animation, stopping once the grid has an adapter with items.
        for (int i = 0; i < 50 && (grid == null || grid.getAdapter() == null || grid.getAdapter().getItemCount() == 0); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // Looked up again each round, since recreate replaces the activity and its views.
            grid = (RecyclerView) picker.get().findViewById(R.id.fragment_icons_grid);
        }
        return grid.getAdapter().getItemCount();
    }

    @Test
    public void removedPackClearsTheSetting() throws Exception {
        // The pack was applied, then uninstalled: it is not in the package manager any more.
        LauncherSettings.Theme.setIconPack(TestIconPack.PACKAGE);

        // onResume calls reloadIconPacks, which loads the packs in the background.
        Robolectric.buildActivity(MainActivity.class).setup();
        // Up to 100 rounds of 20 ms, about two seconds, idling the main looper so the background
        // load's result can reach the setting.
        for (int i = 0; i < 100 && LauncherSettings.Theme.getIconPack() != null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        // Null means the launcher found the pack missing and removed it from the settings.
        assertNull(LauncherSettings.Theme.getIconPack());
    }
}
