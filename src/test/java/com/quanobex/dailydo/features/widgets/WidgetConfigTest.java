/*
 * Runs the launcher's widget flow through MainActivity with Robolectric's app-widget shadows.
 * setUp installs two providers, one with and one without a configure activity, and allows binding.
 * pressAdd moves the pager to its last page, fixes the id the host will allocate, clicks the add
 * button and checks the picker request; each test then answers that request by hand through
 * receiveResult. Stored Widget rows are read back from the default Realm to see what was
 * persisted, and the pager adapter's count shows the pages. The tests cover a bound pick, an
 * unbound pick that needs configuring, removal, and the launcher no longer reacting to stored
 * widgets once destroyed.
 */
package com.quanobex.dailydo.features.widgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.appwidget.AppWidgetHostView;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.database.DataSetObserver;
import android.os.Looper;
import android.view.ViewGroup;

import com.quanobex.dailydo.App;
import com.quanobex.dailydo.R;
import com.quanobex.dailydo.launcher.MainActivity;
import com.quanobex.dailydo.models.Widget;
import com.quanobex.dailydo.settings.LauncherSettings;

import io.realm.Realm;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAppWidgetManager;

/**
 * Adding a widget from the empty last page (picker, bind, configure, store) and removing it again.
 */
@RunWith(RobolectricTestRunner.class)
public class WidgetConfigTest {

    /**
     * CLOCK has no configure activity and is bound by the test itself; NOTES has one, so its pick
     * must be configured before it is stored.
     */
    private static final ComponentName CLOCK = new ComponentName("com.example.clock", "com.example.clock.ClockWidget");
    private static final ComponentName NOTES = new ComponentName("com.example.notes", "com.example.notes.NotesWidget");

    private App app;
    private ShadowAppWidgetManager widgetManager;

    @Before
    public void setUp() {
        app = (App) RuntimeEnvironment.getApplication();
        LauncherSettings.Setup.setCompleted(true);
        // Shadows the app's own AppWidgetManager instance, so providers and bindings set here are
        // the ones the launcher sees.
        widgetManager = shadowOf(app.appWidgetManager);
        widgetManager.addInstalledProvider(provider(CLOCK, null));
        widgetManager.addInstalledProvider(provider(NOTES, new ComponentName("com.example.notes", "com.example.notes.Configure")));
        // Lets binding happen without asking the user, which the unbound NOTES pick relies on.
        widgetManager.setAllowedToBindAppWidgets(true);
    }

    private static AppWidgetProviderInfo provider(ComponentName component, ComponentName configure) {
        AppWidgetProviderInfo info = new AppWidgetProviderInfo();
        info.provider = component;
        info.configure = configure;
        // providerInfo carries package, class and a label from the short class name, e.g.
        // ".ClockWidget" for CLOCK.
        info.providerInfo = new ActivityInfo();
        info.providerInfo.packageName = component.getPackageName();
        info.providerInfo.name = component.getClassName();
        info.providerInfo.nonLocalizedLabel = component.getShortClassName();
        info.providerInfo.applicationInfo = new ApplicationInfo();
        info.providerInfo.applicationInfo.packageName = component.getPackageName();
        return info;
    }

    private MainActivity start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs whatever setup posted to the main looper before the test inspects the views.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Presses the add FAB on the last page and returns the picker's request. */
    private ShadowActivity.IntentForResult pressAdd(MainActivity activity, int widgetId) {
        WidgetViewPager pager = activity.getWidgetsPager();
        // The add button lives on the last page, count minus one; with the three pages of a fresh
        // start that is index 2.
        pager.setCurrentItem(pager.getAdapter().getCount() - 1);
        // Fixes the id the host allocates next, so the test knows which id the picker request and
        // the later result carry.
        shadowOf(app.appWidgetHost).setAppWidgetIdToAllocate(widgetId);
        activity.findViewById(R.id.add_widget).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(AppWidgetManager.ACTION_APPWIDGET_PICK, pick.intent.getAction());
        // 7 is the request code the launcher uses for the pick; 8 is used for the configure step
        // below.
        assertEquals(7, pick.requestCode);
        assertEquals(widgetId, pick.intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1));
        return pick;
    }

    private static Intent widgetResult(int widgetId) {
        return new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
    }

    private static Widget stored(int widgetId) {
        // Returns null when no row has that appWidgetId, which the tests use to check that nothing
        // was stored yet.
        return Realm.getDefaultInstance().where(Widget.class).equalTo("appWidgetId", widgetId).findFirst();
    }

    @Test
    public void pickedWidgetGetsItsOwnPageThatSurvivesARestart() {
        MainActivity activity = start();
        // A fresh start has three pages and no stored widget.
        assertEquals(3, activity.getWidgetsPager().getAdapter().getCount());

        ShadowActivity.IntentForResult pick = pressAdd(activity, 42);
        // The system picker binds the id to the chosen provider before answering
        widgetManager.bindAppWidgetId(42, CLOCK);
        // The result carries only the id and no provider extra, so the launcher must use the
        // binding made above.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, widgetResult(42));
        shadowOf(Looper.getMainLooper()).idle();

        assertNotNull(stored(42));
        WidgetViewPager pager = activity.getWidgetsPager();
        // Four pages in all, and the pager shows the new widget at index 2, where the add page was
        // before.
        assertEquals(4, pager.getAdapter().getCount());
        assertEquals(2, pager.getCurrentItem());
        assertEquals(42, pager.getCurrentWidget().getWidgetId());
        // instantiateItem builds page 2, whose first child must be the host view for id 42.
        ViewGroup page = (ViewGroup) pager.getWidgetAdapter().instantiateItem(pager, 2);
        assertEquals(42, ((AppWidgetHostView) page.getChildAt(0)).getAppWidgetId());

        activity.finish();
        // Calling onCreate again reinitialises the app's state; the restarted launcher must
        // rebuild the widget page from Realm.
        app.onCreate();
        MainActivity restarted = start();
        assertEquals(4, restarted.getWidgetsPager().getAdapter().getCount());
        // Index 0 in the widget adapter is the first stored widget, here the one added above.
        assertEquals(42, restarted.getWidgetsPager().getWidgetAdapter().getWidget(0).getWidgetId());
    }

    @Test
    public void unboundPickIsBoundAndConfiguredBeforeItIsStored() {
        MainActivity activity = start();
        ShadowActivity.IntentForResult pick = pressAdd(activity, 43);
        // This time the id was not bound beforehand: the result names NOTES in
        // EXTRA_APPWIDGET_PROVIDER, and the assertion below needs id 43 bound to it.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK,
                widgetResult(43).putExtra(AppWidgetManager.EXTRA_APPWIDGET_PROVIDER, NOTES));

        assertEquals(NOTES, app.appWidgetManager.getAppWidgetInfo(43).provider);
        // Because NOTES declares a configure activity, the launcher must start it with request
        // code 8 and store nothing yet.
        ShadowActivity.IntentForResult configure = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(8, configure.requestCode);
        assertEquals(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE, configure.intent.getAction());
        assertEquals("com.example.notes.Configure", configure.intent.getComponent().getClassName());
        assertNull(stored(43));

        // Only the successful configure result may store the widget and add its page.
        shadowOf(activity).receiveResult(configure.intent, Activity.RESULT_OK, widgetResult(43));
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(stored(43));
        assertEquals(4, activity.getWidgetsPager().getAdapter().getCount());
    }

    @Test
    public void removingTheShownWidgetDropsItsPageAndRow() {
        MainActivity activity = start();
        ShadowActivity.IntentForResult pick = pressAdd(activity, 44);
        widgetManager.bindAppWidgetId(44, CLOCK);
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, widgetResult(44));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(4, activity.getWidgetsPager().getAdapter().getCount());

        // The widget just added is the one shown, so remove takes it; the pager must fall back to
        // three pages and to HOME_PAGE.
        activity.findViewById(R.id.remove_widget).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertNull(stored(44));
        assertEquals(3, activity.getWidgetsPager().getAdapter().getCount());
        assertEquals(WidgetViewPager.HOME_PAGE, activity.getWidgetsPager().getCurrentItem());
    }

    @Test
    public void destroyedLauncherStopsFollowingStoredWidgets() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        // A one-element array, so the anonymous observer can increment the count.
        final int[] changes = {0};
        controller.get().getWidgetsPager().getAdapter().registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                changes[0]++;
            }
        });
        // Destroys the launcher before the row below is written.
        controller.pause().stop().destroy();

        Realm realm = Realm.getDefaultInstance();
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                // A widget row written after destruction; if the launcher still followed the
                // stored widgets, the adapter would notify the observer.
                realm.copyToRealm(new Widget(45));
            }
        });
        // The idle after closing runs any pending change notifications before the count is
        // checked.
        realm.close();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(0, changes[0]);
    }
}
