/*
 * Realm record holding one app widget id; the id constructor stores it through setWidgetId.
 */
package com.quanobex.dailydo.models;

import io.realm.RealmObject;

public class Widget extends RealmObject {

    public Widget(){}

    public Widget(int widgetId) {
        setWidgetId(widgetId);
    }

    public int getWidgetId() {
        return appWidgetId;
    }

    public void setWidgetId(int widgetId) {
        this.appWidgetId = widgetId;
    }

    private int appWidgetId;

    int spanCount;
}
