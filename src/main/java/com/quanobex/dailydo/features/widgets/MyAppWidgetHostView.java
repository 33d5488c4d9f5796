package com.quanobex.dailydo.features.widgets;

import android.appwidget.AppWidgetHostView;
import android.content.Context;

/**
 * Widget view made by PagerWidgetHost for the pager it is shown in.
 */
public class MyAppWidgetHostView extends AppWidgetHostView {

    public MyAppWidgetHostView(Context context, WidgetViewPager pager) {
        super(context);
    }
}
