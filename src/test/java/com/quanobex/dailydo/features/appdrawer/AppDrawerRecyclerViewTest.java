/*
 * Checks that the app drawer lists installed apps in label order and that search text filters
 * them. The test installs three labelled apps, sets up an AppDrawerRecyclerView on a MainActivity
 * that is built but not created, and polls the main looper until the asynchronously loaded list
 * contains an expected label. It then reads the labels back from the PackageAppAdapter through
 * TestApps.label.
 */
package com.quanobex.dailydo.features.appdrawer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.quanobex.dailydo.features.app.TestApps;
import com.quanobex.dailydo.features.app.drawer.PackageAppAdapter;
import com.quanobex.dailydo.launcher.MainActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppDrawerRecyclerViewTest {

    /**
     * Item i of the adapter becomes one label, leaving out the first and last items.
     */
    private static List<String> shownLabels(AppDrawerRecyclerView drawer) {
        PackageAppAdapter adapter = (PackageAppAdapter) drawer.getAdapter();
        List<String> labels = new ArrayList<>();
        // the first and last rows are spacers
        for (int i = 1; i < adapter.getItemCount() - 1; i++) {
            labels.add(TestApps.label(drawer.getContext(), adapter.getItem(i)));
        }
        return labels;
    }

    @Test
    public void drawerListsAppsSortedAndSearchFiltersThem() throws InterruptedException {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).get();
        TestApps.install(activity, "com.example.banana", "Banana");
        TestApps.install(activity, "com.example.calendar", "Calendar");
        TestApps.install(activity, "com.example.apple", "Apple");

        AppDrawerRecyclerView drawer = new AppDrawerRecyclerView(activity);
        drawer.setupDrawer(activity, new LinearLayout(activity), new EditText(activity),
                new PackageAppAdapter.MainActivityListener() {
                    @Override
                    public void onOffsetChanged(float offset) {
                    }
                });
        // Polls up to 250 times 20 ms, about 5 s, until loading has delivered the apps to the
        // adapter.
        for (int i = 0; i < 250 && !shownLabels(drawer).contains("Apple"); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        List<String> all = shownLabels(drawer);
        // Only adjacency is checked, so other installed entries may sit before or after these
        // three.
        assertEquals(all.indexOf("Apple") + 1, all.indexOf("Banana"));
        assertEquals(all.indexOf("Banana") + 1, all.indexOf("Calendar"));

        // "AN" appears only in "Banana" when case is ignored ("Apple" has no "an", and "Calendar"
        // has "al", "en" and "ar"), so the filter must match case-insensitively. It also takes
        // effect without idling the looper.
        drawer.setFilterText("AN");

        assertEquals(Arrays.asList("Banana"), shownLabels(drawer));
    }
}
