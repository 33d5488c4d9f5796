package com.quanobex.dailydo.features.widgets;

import android.appwidget.AppWidgetHostView;
import android.content.Context;

/**
 * Widget view made by SomethingHost; it keeps the pager it is shown in.
 */
public class MyAppWidgetHostView extends AppWidgetHostView {

    private final WidgetViewPager mPager;

    public MyAppWidgetHostView(Context context, WidgetViewPager pager) {
        super(context);
        mPager = pager;
    }
}
