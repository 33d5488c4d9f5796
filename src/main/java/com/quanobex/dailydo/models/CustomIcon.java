/*
 * Realm record that gives one app activity, named by package and activity, a chosen label, short
 * label and icon file path. The constructor stamps the creation time as the primary key, and the
 * icon path is attached later through its setter.
 */
package com.quanobex.dailydo.models;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class CustomIcon extends RealmObject {

    private String packageName;
    private String activityName;
    private String label;
    private String iconPath;
    private String shortLabel;
    /**
     * Primary key, so two icons built in the same millisecond clash unless setTimestamp changes
     * one.
     */
    @PrimaryKey
    private long timestamp;

    public CustomIcon(){}

    public CustomIcon(String packageName, String className, String label, String shortLabel) {
        this.timestamp = System.currentTimeMillis();
        this.packageName = packageName;
        this.activityName = className;
        this.label = label;
        this.shortLabel = shortLabel;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public String getLabel() {
        return label;
    }

    public String getIconPath() {
        return iconPath;
    }

    public void setIconPath(String iconPath) {
        this.iconPath = iconPath;
    }

    public String getShortLabel() {
        return shortLabel;
    }
}
