/*
 * Tests the app list as TestApps.load and AppsCache give it: order by label, hiding through a
 * HiddenShortcut Realm row, and a new package showing after InstallReceiver runs. labels() maps
 * each loaded ResolveInfo to its label in load order, so index comparisons check the sort.
 */
package com.quanobex.dailydo.features.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;

import com.quanobex.dailydo.InstallReceiver;
import com.quanobex.dailydo.models.HiddenShortcut;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppsCacheTest {

    private final Context context = RuntimeEnvironment.getApplication();

    private List<String> labels() throws InterruptedException {
        List<String> labels = new ArrayList<>();
        for (ResolveInfo info : TestApps.load(context)) {
            labels.add(TestApps.label(context, info));
        }
        return labels;
    }

    @Test
    public void listsLaunchableAppsSortedByLabel() throws InterruptedException {
        TestApps.install(context, "com.example.zeta", "Zeta");
        TestApps.install(context, "com.example.alpha", "alpha");
        TestApps.install(context, "com.example.mango", "Mango");

        List<String> labels = labels();

        // The message is the whole list, so a failure shows what was loaded.
        assertTrue(labels.toString(), labels.indexOf("alpha") >= 0);
        // A plain code-point sort would put lowercase "alpha" after "Zeta", so this order shows
        // case is ignored.
        assertTrue(labels.indexOf("alpha") < labels.indexOf("Mango"));
        assertTrue(labels.indexOf("Mango") < labels.indexOf("Zeta"));
    }

    @Test
    public void hiddenAppLeavesTheListUntilItsRowIsDeleted() throws InterruptedException {
        final ComponentName mango = TestApps.install(context, "com.example.mango", "Mango");
        TestApps.install(context, "com.example.kiwi", "Kiwi");

        Realm realm = Realm.getDefaultInstance();
        // The hidden row names Mango's package and class, while Kiwi has no row.
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                HiddenShortcut shortcut = new HiddenShortcut();
                shortcut.setPackageName(mango.getPackageName());
                shortcut.setClassName(mango.getClassName());
                realm.copyToRealm(shortcut);
            }
        });
        assertTrue(labels().contains("Kiwi"));
        assertTrue(!labels().contains("Mango"));

        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                // The query on activityName matches the class name set above, so the same row is
                // found and deleted.
                realm.where(HiddenShortcut.class).equalTo("activityName", mango.getClassName()).findFirst().deleteFromRealm();
            }
        });
        realm.close();
        assertTrue(labels().contains("Mango"));
    }

    @Test
    public void installedPackageShowsAfterTheReceiverRuns() throws InterruptedException {
        assertTrue(!labels().contains("Fresh"));
        // An array so the anonymous receiver can change the count.
        final int[] refreshes = {0};
        LocalBroadcastManager.getInstance(context).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                refreshes[0]++;
            }
        }, new IntentFilter("com.quanobex.refresh_drawer"));

        TestApps.install(context, "com.example.fresh", "Fresh");
        // The receiver is given a bare ACTION_PACKAGE_ADDED intent with no package data.
        new InstallReceiver().onReceive(context, new Intent(Intent.ACTION_PACKAGE_ADDED));
        // Up to 250 rounds of 20 ms, about 5 seconds, idling the main looper each round so the
        // local broadcast is delivered there.
        for (int i = 0; i < 250 && refreshes[0] == 0; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        // Exactly one refresh broadcast must arrive.
        assertEquals(1, refreshes[0]);
        List<String> labels = new ArrayList<>();
        // Reads AppsCache directly rather than through TestApps.load, so the check is on the cache
        // itself.
        for (ResolveInfo info : AppsCache.getInstance(context).getLoadedApps()) {
            labels.add(TestApps.label(context, info));
        }
        assertTrue(labels.contains("Fresh"));
    }
}
