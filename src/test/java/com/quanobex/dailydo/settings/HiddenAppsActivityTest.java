/*
 * Checks the hidden-apps settings screen against Realm. A HiddenShortcut is written for an
 * installed test app, and the activity must list it. Tapping that row's remove button must then
 * drop it both from the list and from Realm.
 */
package com.quanobex.dailydo.settings;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.quanobex.dailydo.R;
import com.quanobex.dailydo.features.app.TestApps;
import com.quanobex.dailydo.models.HiddenShortcut;

import io.realm.Realm;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HiddenAppsActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void listsHiddenAppsAndUnhidesOne() {
        final ComponentName notes = TestApps.install(context, "com.example.notes", "Notes");
        Realm realm = Realm.getDefaultInstance();
        // executeTransaction commits the copied row before the activity is built, so the screen's
        // query can already see it.
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                HiddenShortcut shortcut = new HiddenShortcut();
                shortcut.setPackageName(notes.getPackageName());
                shortcut.setClassName(notes.getClassName());
                realm.copyToRealm(shortcut);
            }
        });
        realm.close();

        HiddenAppsActivity activity = Robolectric.buildActivity(HiddenAppsActivity.class).setup().get();
        RecyclerView list = activity.mRecyclerView;
        // Measuring and laying out at 1000×1000 makes the RecyclerView create its child rows;
        // without this, getChildAt(0) would be null.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        assertEquals(1, list.getAdapter().getItemCount());

        list.getChildAt(0).findViewById(R.id.remove).performClick();
        // Idling lets posted adapter and Realm updates apply before both counts are checked.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(0, Realm.getDefaultInstance().where(HiddenShortcut.class).findAll().size());
    }
}
