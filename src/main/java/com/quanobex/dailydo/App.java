/*
 * Process-wide Application that sets up shared libraries and app state once per process, in a
 * fixed order in onCreate. Joda time, Fabric reporting and Realm come first, with Realm's default
 * configuration at schema version 6 using DailydoMigration. Then Prefs, night mode, one-time
 * startup checks, the image loader, an app-widget host and the icon-pack manager. runStartupChecks
 * reads and writes Prefs, so it must follow the Prefs builder. Other code reaches the shared
 * location, media session token, widget manager and host and icon-pack manager through
 * App.get(context).
 */
package com.quanobex.dailydo;

import android.app.Application;
import android.appwidget.AppWidgetHost;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.location.Location;
import android.media.session.MediaSession;
import android.support.multidex.MultiDex;

import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.pixplicity.easyprefs.library.Prefs;
import com.quanobex.dailydo.features.app.dock.DockPref;
import com.quanobex.dailydo.features.iconpack.candybar.utils.ImageConfig;
import com.quanobex.dailydo.features.todoist.TodoistHelper;
import com.quanobex.dailydo.settings.LauncherSettings;
import com.quanobex.dailydo.utils.theme.ThemeResolver;
import com.quanobex.iconpack.IconPackManager;

import io.fabric.sdk.android.Fabric;
import io.realm.Realm;
import io.realm.RealmConfiguration;

import java.util.UUID;

import net.danlew.android.joda.JodaTimeAndroid;

public class App extends Application {

    private Location location;
    private MediaSession.Token mediaSessionToken;
    public AppWidgetManager appWidgetManager;
    public AppWidgetHost appWidgetHost;

    private IconPackManager iconPackManager;

    /**
     * Casts the application context, so it throws ClassCastException if the process's Application
     * is not this class.
     */
    public static App get(Context context) {
        return (App) context.getApplicationContext();
    }


    /**
     * Each block is guarded by a persisted flag or value, so its work runs only until that value
     * exists in Prefs.
     */
    private void runStartupChecks() {
        if (!Prefs.getBoolean("first_run", false)) {
            boolean isTodoistInstalled = TodoistHelper.isTodoistInstalled(getApplicationContext());
            Prefs.putBoolean("first_run", true);

            Answers.getInstance().logCustom(new CustomEvent("First Run")
                    .putCustomAttribute("Todoist Installed", String.valueOf(isTodoistInstalled))
            );
        }

        // Runs whenever is_dock_init is false; this method does not set that flag itself.
        if (!Prefs.getBoolean("is_dock_init", false)) {
            DockPref.initDefaults(this);
        }

        // The UUID is created once and kept, so later launches reuse the same identifier.
        if (Prefs.getString("uuid", null) == null) {
            Prefs.putString("uuid", UUID.randomUUID().toString());
        }

        if (!LauncherSettings.PeekHeight.isInitialized()) {
            LauncherSettings.PeekHeight.initialize(this);
        }

        // Unlike the checks above, the pro state is loaded on every launch.
        LauncherSettings.Pro.load();
    }

    public Location getLocation() {
        return location;
    }

    public void setLocation(Location location) {
        this.location = location;
    }

    /**
     * Token of the active media session that NotificationListener found, or null when none is
     * playing.
     */
    public void setMediaSessionToken(MediaSession.Token mediaSessionToken) {
        this.mediaSessionToken = mediaSessionToken;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs in attachBaseContext, before onCreate, so classes in secondary dex files can load
        // before any other startup code runs.
        MultiDex.install(this);
    }

    public IconPackManager getIconPackManager() {
        return iconPackManager;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        JodaTimeAndroid.init(this);

        Fabric.with(this, new Crashlytics(), new Answers());

        Realm.init(this);

        // Version 6 matches the last step in DailydoMigration, which upgrades from 5 to 6.
        Realm.setDefaultConfiguration(new RealmConfiguration.Builder()
                .schemaVersion(6)
                .migration(new DailydoMigration())
                .build());

        // Must be built before runStartupChecks, which reads and writes these preferences.
        new Prefs.Builder()
                .setContext(this)
                .setMode(Context.MODE_PRIVATE)
                .setPrefsName(this.getPackageName())
                .setUseDefaultSharedPreference(true)
                .build();

        ThemeResolver.applyNightMode();

        runStartupChecks();

        // Guarded so the singleton loader is not initialized twice.
        if (!ImageLoader.getInstance().isInited()) ImageLoader.getInstance().init(ImageConfig.createLoaderConfig(this));

        appWidgetManager = AppWidgetManager.getInstance(this);
        // startListening lets the host receive updates for its widgets until onTerminate stops it.
        appWidgetHost = new AppWidgetHost(this, R.id.widget_host);
        appWidgetHost.startListening();

        iconPackManager = new IconPackManager();
    }

    @Override
    public void onTerminate() {
        // Stops the listening started in onCreate and drops the host reference.
        appWidgetHost.stopListening();
        appWidgetHost = null;
        super.onTerminate();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }
}
