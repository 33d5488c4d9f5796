/*
 * App widget host whose hosted widget views are all MyAppWidgetHostView instances tied to one
 * WidgetViewPager.
 */
package com.quanobex.dailydo.features.widgets;

import android.appwidget.AppWidgetHost;
import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;

public class PagerWidgetHost extends AppWidgetHost {

    private final WidgetViewPager mPager;

    public PagerWidgetHost(Context context, WidgetViewPager pager, int hostId) {
        super(context, hostId);
        mPager = pager;
    }

    @Override
    protected MyAppWidgetHostView onCreateView(Context context, int appWidgetId, AppWidgetProviderInfo appWidget) {
        // AppWidgetHost.createView calls this, so each widget gets a view holding the pager; the
        // widget id and provider info are not passed on.
        return new MyAppWidgetHostView(context, mPager);
    }
}
