/*
 * Checks that App.onCreate on a fresh install stores the first-run and dock flags, a uuid and
 * exactly one DockShortcut row, and that a second onCreate leaves the uuid and the row count
 * unchanged. A dialer app is installed and registered through Robolectric's package manager shadow
 * before the first run.
 */
package com.quanobex.dailydo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.IntentFilter;

import com.pixplicity.easyprefs.library.Prefs;
import com.quanobex.dailydo.features.app.TestApps;
import com.quanobex.dailydo.models.DockShortcut;

import io.realm.Realm;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    @Test
    public void firstStartStoresDefaultsAndSecondStartKeepsThem() {
        App app = (App) RuntimeEnvironment.getApplication();
        // A fresh install with a dialer: nothing stored yet.
        Prefs.getPreferences().edit().clear().commit();
        IntentFilter dial = new IntentFilter(Intent.ACTION_DIAL);
        dial.addCategory(Intent.CATEGORY_DEFAULT);
        dial.addDataScheme("tel");
        // The filter matches ACTION_DIAL with the default category and a tel scheme, so the
        // installed app answers a dial query.
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(
                TestApps.install(app, "com.example.dialer", "Phone"), dial);

        app.onCreate();

        assertTrue(Prefs.getBoolean("first_run", false));
        assertTrue(Prefs.getBoolean("is_dock_init", false));
        String uuid = Prefs.getString("uuid", null);
        assertNotNull(uuid);
        int dockCount = Realm.getDefaultInstance().where(DockShortcut.class).findAll().size();
        assertEquals(1, dockCount);

        // The second call acts as a restart, so its results are compared with the values captured
        // after the first run.
        app.onCreate();

        assertEquals(uuid, Prefs.getString("uuid", null));
        assertEquals(dockCount, Realm.getDefaultInstance().where(DockShortcut.class).findAll().size());
    }
}
