/*
 * Stores dock settings: the page count in shared preferences through Prefs, defaulting to 3, and
 * each shortcut as a Realm DockShortcut keyed by page and position. Shortcuts are read, created or
 * overwritten one slot at a time, and each call opens and closes its own default Realm instance.
 * initDefaults fills page 1 with dialer, SMS, browser, email and camera apps and sets the
 * is_dock_init preference.
 */
package com.quanobex.dailydo.features.app.dock;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;

import com.pixplicity.easyprefs.library.Prefs;
import com.quanobex.dailydo.R;
import com.quanobex.dailydo.models.DockShortcut;

import io.realm.Realm;

public class DockPref {

    public static int getPageCount() {
        return Prefs.getInt("dock_page_count", 3);
    }

    /**
     * Returns the first shortcut whose page and position both match, or null when that slot holds
     * nothing.
     */
    public static DockShortcut getShortcut(int page, int pos) {
        Realm realm = Realm.getDefaultInstance();
        DockShortcut shortcut = realm.where(DockShortcut.class).equalTo("dockPage", page).equalTo("dockPosition", pos).findFirst();
        realm.close();
        return shortcut;
    }

    public static void setPageCount(int val) {
        Prefs.putInt("dock_page_count", val);

    }

    public static int getDockColumns(Context context) {
        return context.getResources().getInteger(R.integer.dock_columns);
    }

    /**
     * The slot is looked up before the transaction; a found record is updated in place, otherwise
     * a new one is created, and all four fields are written in both cases.
     */
    public static void saveShortcut(final int page, final int position, final String packageName, final String className) {
        Realm realm = Realm.getDefaultInstance();
        final DockShortcut existing = realm.where(DockShortcut.class).equalTo("dockPage", page).equalTo("dockPosition", position).findFirst();
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                DockShortcut shortcut;
                if (existing != null) {
                    shortcut = existing;
                } else {
                    shortcut = realm.createObject(DockShortcut.class);
                }
                shortcut.setDockPage(page);
                shortcut.setDockPosition(position);
                shortcut.setPackageName(packageName);
                shortcut.setClassName(className);
            }
        });
        realm.close();
    }

    public static void initDefaults(final Context context) {
        Realm realm = Realm.getDefaultInstance();
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                populateDefaults(context, realm);
                // The flag is written inside the transaction callback, so it is set only after
                // every default shortcut has been attempted.
                Prefs.putBoolean("is_dock_init", true);
            }
        });
        realm.close();
    }

    /**
     * Always creates a new record; unlike saveShortcut it does not look for one already in the
     * slot.
     */
    private static void addShortcut(Realm realm, ComponentName componentName, int page, int position) {
        DockShortcut shortcut = realm.createObject(DockShortcut.class);
        shortcut.setPackageName(componentName.getPackageName());
        shortcut.setClassName(componentName.getClassName());
        shortcut.setDockPosition(position);
        shortcut.setDockPage(page);
    }


    private static void populateDefaults(Context context, Realm realm) {

        // With 5 columns the five apps take positions 0 to 4; with any other count, such as 7,
        // they shift to positions 1 to 5.
        int extraColumn = (getDockColumns(context) == 5) ? 0 : 1; //Skip the first position unless the dock has 5 columns

        PackageManager packageManager = context.getPackageManager();


        // Each lookup has its own try block, so an app that can't be resolved leaves only its slot
        // empty and the remaining defaults are still added.
        try {
            ComponentName dialerComponent = ComponentProvider.getDialerComponent(packageManager);
            addShortcut(realm, dialerComponent, 1, 0 + extraColumn);
        } catch (Exception e) {
            e.printStackTrace();
        }


        try {
            ComponentName smsComponent = ComponentProvider.getSmsComponent(packageManager, context);
            addShortcut(realm, smsComponent, 1, 1 + extraColumn);
        } catch (Exception e) {
            e.printStackTrace();
        }


        try {
            ComponentName browserComponent = ComponentProvider.getBrowserComponent(packageManager);
            addShortcut(realm, browserComponent, 1, 2 + extraColumn);
        } catch (Exception e) {
            e.printStackTrace();
        }


        try {
            ComponentName emailComponent = ComponentProvider.getEmailComponent(packageManager);
            addShortcut(realm, emailComponent, 1, 3 + extraColumn);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            ComponentName cameraComponent = ComponentProvider.getCameraComponent(packageManager);
            addShortcut(realm, cameraComponent, 1, 4 + extraColumn);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


}
