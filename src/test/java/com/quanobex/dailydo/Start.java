package com.quanobex.dailydo;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.providers.calendar.CalendarProviderStandIn;
import com.android.providers.contacts.ContactsProviderStandIn;
import com.pixplicity.easyprefs.library.Prefs;
import com.quanobex.dailydo.features.directions.DirectionsAPI;
import com.quanobex.dailydo.features.todoist.api.TodoistAPI;
import com.quanobex.dailydo.features.weather.WeatherAPI;
import com.quanobex.dailydo.launcher.MainActivity;
import com.quanobex.standin.todoist.TodoistServer;
import com.quanobex.standin.weather.WeatherServer;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app the way a device would: not a test (its name keeps it out of the plain test
 * run), run it with `mvn -B test -Dtest=Start`. It plays the host: it starts the stand-in servers
 * and providers the app talks to, lets Robolectric create the real App, starts MainActivity
 * through the HOME intent, runs the main looper a while, then prints the texts on screen and saves
 * a screenshot to target/screenshot.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        TodoistServer todoist = new TodoistServer();
        todoist.start();
        WeatherServer weather = new WeatherServer();
        weather.start();
        // Set before MainActivity is built, so its first requests go to the local servers.
        // Directions uses the weather server's address too.
        Prefs.putString(TodoistAPI.BASE_URL_KEY, todoist.getBaseUrl());
        Prefs.putString(WeatherAPI.BASE_URL_KEY, weather.getBaseUrl());
        Prefs.putString(DirectionsAPI.BASE_URL_KEY, weather.getBaseUrl());
        Robolectric.setupContentProvider(CalendarProviderStandIn.class, "com.android.calendar");
        Robolectric.setupContentProvider(ContactsProviderStandIn.class, "com.android.contacts");

        // HOME intent, as the system starts a launcher.
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, home);
        // Takes the activity through create, start, resume and visible.
        controller.setup();
        // Advances the main looper's clock by 3 seconds and runs the posts due in that span. Work
        // on other threads that hands back later misses the printout.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        View root = controller.get().getWindow().getDecorView();
        System.out.println("== Texts on screen ==");
        printTexts(root);

        // Forces an exact 1080x1920 portrait layout, so the screenshot does not depend on the
        // window size Robolectric gave.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        // Same size as the layout above, so the whole view fits.
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // A path relative to the working directory, which is the project root under mvn.
        try (OutputStream out = new FileOutputStream("target/screenshot.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== Screenshot: target/screenshot.png ==");

        todoist.stop();
        weather.stop();
    }

    /**
     * Walks the tree depth first. A view that is not VISIBLE is skipped with all its children, and
     * empty texts are not printed.
     */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
