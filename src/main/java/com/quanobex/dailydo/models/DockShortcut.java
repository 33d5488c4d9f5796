package com.quanobex.dailydo.models;

import io.realm.RealmObject;

/**
 * Realm-persisted app shortcut placed at a page and position slot of the dock.
 */
public class DockShortcut extends RealmObject {

    private String packageName;

    private String activityName;

    private int dockPage;

    private int dockPosition;

    /**
     * Realm needs the no-argument constructor; the fields are filled through the setters.
     */
    public DockShortcut(){}

    public void setDockPage(int dockPage) {
        this.dockPage = dockPage;
    }

    public void setClassName(String className) {
        this.activityName = className;
    }

    public void setDockPosition(int dockPosition) {
        this.dockPosition = dockPosition;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getClassName() {
        return activityName;
    }

    /**
     * Null-tolerant package lookup: a null shortcut gives an empty string instead of throwing.
     */
    public static String packageNameOf(DockShortcut shortcut){
        return shortcut != null ? shortcut.getPackageName() : "";
    }

    @Override
    public String toString() {
        return "[" + dockPage + "," + dockPosition + "] "  + packageName;
    }
}
