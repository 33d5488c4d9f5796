/*
 * Installs a test icon pack whose appfilter maps a single mail activity, selects it in the theme
 * settings, and asks the shared IconCache for icons. The mapped component must receive the pack's
 * own icon object. The pack must also appear among the installed packs, and an unmapped app must
 * get a different icon.
 */
package com.quanobex.iconpack;

import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.quanobex.dailydo.App;
import com.quanobex.dailydo.features.app.IconCache;
import com.quanobex.dailydo.settings.LauncherSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class IconPackTest {

    /**
     * Builds a ResolveInfo without installing the app. The package name goes on both the activity
     * and the application info, so a lookup by either sees the same value.
     */
    static ResolveInfo app(String packageName, String activityName) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = packageName;
        info.activityInfo.name = activityName;
        info.activityInfo.applicationInfo = new android.content.pm.ApplicationInfo();
        info.activityInfo.applicationInfo.packageName = packageName;
        return info;
    }

    @Test
    public void appliedPackGivesItsIconToMappedAppsOnly() throws Exception {
        App app = (App) RuntimeEnvironment.getApplication();
        TestIconPack.install(app, TestIconPack.appFilter("com.example.mail", "com.example.mail.Inbox"));
        // The pack is selected before the cache is fetched and queried.
        LauncherSettings.Theme.setIconPack(TestIconPack.PACKAGE);
        IconCache cache = IconCache.getInstance(app);
        PackageManager pm = app.getPackageManager();

        // assertSame checks identity: the cache must return the pack's drawable object itself, not
        // an equal copy.
        assertSame(TestIconPack.ICON, cache.loadIcon(app, app("com.example.mail", "com.example.mail.Inbox"), pm));
        assertTrue(app.getIconPackManager().getInstalledPacks().containsKey(TestIconPack.PACKAGE));
        assertNotSame(TestIconPack.ICON, cache.loadIcon(app, app("com.example.notes", "com.example.notes.Main"), pm));
    }
}
