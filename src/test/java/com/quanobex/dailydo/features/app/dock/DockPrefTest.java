/*
 * Checks DockPref against Robolectric's package manager and the app's Realm store. The first test
 * installs handlers for dialing, SMS, web and mail, then expects initDefaults to fill the slots of
 * dock page 1 in that order and leave a slot empty when no app resolves. The second test saves two
 * shortcuts to the same slot, recreates the App, and counts the Realm rows for that slot to show
 * that the later save replaced the earlier one.
 */
package com.quanobex.dailydo.features.app.dock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.quanobex.dailydo.App;
import com.quanobex.dailydo.features.app.TestApps;
import com.quanobex.dailydo.models.DockShortcut;

import io.realm.Realm;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTelephony;

@RunWith(RobolectricTestRunner.class)
public class DockPrefTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Installs an app whose label is its package name, then adds a filter for the given action
     * with CATEGORY_DEFAULT and, when scheme is non-null, a data scheme. install cannot express
     * the scheme, which is why this separate filter is added.
     */
    private ComponentName installHandler(String packageName, String action, String scheme) {
        ComponentName component = TestApps.install(context, packageName, packageName);
        IntentFilter filter = new IntentFilter(action);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        if (scheme != null) {
            filter.addDataScheme(scheme);
        }
        shadowOf(context.getPackageManager()).addIntentFilterForActivity(component, filter);
        return component;
    }

    @Test
    public void defaultsFillTheMiddlePageAndSkipMissingApps() {
        ComponentName dialer = installHandler("com.example.dialer", Intent.ACTION_DIAL, "tel");
        ComponentName sms = TestApps.install(context, "com.example.sms", "Messages");
        // The SMS app is found by being the default SMS package rather than by an intent filter,
        // so it is installed without extra actions.
        ShadowTelephony.ShadowSms.setDefaultSmsPackage("com.example.sms");
        ComponentName browser = installHandler("com.example.browser", Intent.ACTION_VIEW, "http");
        ComponentName email = installHandler("com.example.mail", Intent.ACTION_SENDTO, "mailto");
        // no camera app is installed

        DockPref.initDefaults(context);

        // dock_columns is 5, so the defaults take positions 0 to 4 of page 1
        assertEquals(dialer.getClassName(), DockPref.getShortcut(1, 0).getClassName());
        assertEquals(sms.getPackageName(), DockPref.getShortcut(1, 1).getPackageName());
        assertEquals(browser.getPackageName(), DockPref.getShortcut(1, 2).getPackageName());
        assertEquals(email.getPackageName(), DockPref.getShortcut(1, 3).getPackageName());
        // Only four apps resolve, so the last of the five slots holds no shortcut.
        assertNull(DockPref.getShortcut(1, 4));
    }

    @Test
    public void droppedShortcutReplacesTheSlotAndSurvivesARestart() {
        // Both saves target page 0, position 2, so the second one has to replace the first rather
        // than add a second row.
        DockPref.saveShortcut(0, 2, "com.example.old", "com.example.old.Main");
        DockPref.saveShortcut(0, 2, "com.example.new", "com.example.new.Main");

        ((App) context).onCreate(); // a restart: the store is read again from its file
        // Counting the rows in Realm directly shows that no duplicate was left behind, which
        // getShortcut alone could hide by returning one of them.
        Realm realm = Realm.getDefaultInstance();
        int rows = realm.where(DockShortcut.class).equalTo("dockPage", 0).equalTo("dockPosition", 2).findAll().size();
        // The instance is closed here because it is needed only for this count.
        realm.close();

        assertEquals(1, rows);
        assertEquals("com.example.new.Main", DockPref.getShortcut(0, 2).getClassName());
    }
}
