/*
 * Realm record of one hidden app activity, by package and activity name. The constructor stamps
 * the current time. That time orders the hidden-apps list, and the adapter uses it as the key to
 * find and delete the row.
 */
package com.quanobex.dailydo.models;

import io.realm.RealmObject;

public class HiddenShortcut extends RealmObject {

    public HiddenShortcut(){
        timestamp = System.currentTimeMillis();
    }

    private String packageName;

    private String activityName;

    private long timestamp;

    public String getPackageName() {
        return packageName;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getClassName() {
        return activityName;
    }

    public void setClassName(String className) {
        this.activityName = className;
    }

    public long getTimestamp() {
        return timestamp;
    }
}
