/*
 * Declares the callbacks the widget pager adapter uses to build host views for widget ids, look up
 * their provider info and reach the launcher activity.
 */
package com.quanobex.dailydo.features.widgets;

import android.appwidget.AppWidgetHostView;
import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;

import com.quanobex.dailydo.launcher.MainActivity;

public class WidgetViewHolder {

    public static interface WidgetListener {

        public AppWidgetHostView createWidgetView(Context context, int widgetId, AppWidgetProviderInfo appWidgetInfo);
        public AppWidgetProviderInfo getWidgetInfo(int widgetId);
        public MainActivity getActivity();
    }
}
