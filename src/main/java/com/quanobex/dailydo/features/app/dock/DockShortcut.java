/*
 * Realm model for one dock slot: an app package plus its dock page and position. The public
 * getters and setters all go through the realmGet$/realmSet$ accessors, which here read and write
 * the plain fields. A Realm proxy subclass can override those accessors to use managed storage, so
 * new accessors should also call them instead of touching fields directly.
 */
package com.quanobex.dailydo.features.app.dock;

import android.support.annotation.NonNull;

import io.realm.DockShortcutRealmProxyInterface;
import io.realm.RealmObject;

public class DockShortcut extends RealmObject implements DockShortcutRealmProxyInterface {

    private String appPackageName;
    private int dockPage;
    private int dockPosition;

    public String getAppPackageName() {
        return realmGet$appPackageName();
    }

    public void setAppPackageName(String appPackageName) {
        realmSet$appPackageName(appPackageName);
    }

    public int getDockPage() {
        return realmGet$dockPage();
    }

    public void setDockPage(int dockPage) {
        realmSet$dockPage(dockPage);
    }

    public int getDockPosition() {
        return realmGet$dockPosition();
    }

    public void setDockPosition(int dockPosition) {
        realmSet$dockPosition(dockPosition);
    }

    @Override
    public String toString() {
        // Prints the page and position in brackets followed by the package, for example "[1,3] "
        // and then the package name.
        return "[" + realmGet$dockPage() + "," + realmGet$dockPosition() + "] " + realmGet$appPackageName();
    }

    @NonNull
    public static String getPackageNameSafe(DockShortcut dock) {
        // A null shortcut gives an empty string, so callers can compare or show the result without
        // a null check. A shortcut whose own package field is null still returns null.
        return dock != null ? dock.getAppPackageName() : "";
    }

    @Override
    public String realmGet$appPackageName() {
        return appPackageName;
    }

    @Override
    public int realmGet$dockPage() {
        return dockPage;
    }

    @Override
    public int realmGet$dockPosition() {
        return dockPosition;
    }

    @Override
    public void realmSet$appPackageName(String appPackageName) {
        this.appPackageName = appPackageName;
    }

    @Override
    public void realmSet$dockPage(int dockPage) {
        this.dockPage = dockPage;
    }

    @Override
    public void realmSet$dockPosition(int dockPosition) {
        this.dockPosition = dockPosition;
    }
}
