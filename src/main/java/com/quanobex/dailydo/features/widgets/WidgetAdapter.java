/*
 * Supplies the pages of the launcher's horizontal pager from a live Realm list of Widget records.
 * Positions are fixed by offset: 0 is the contacts sheet, 1 an empty home page, 2 through size+1
 * hold one hosted app widget each, and the final position is another empty page. Widget host views
 * are built through the WidgetListener callbacks, which also hand the contacts sheet its activity.
 * Because getItemPosition always answers POSITION_NONE, notifyDataSetChanged makes the pager
 * destroy and rebuild every page.
 */
package com.quanobex.dailydo.features.widgets;

import android.appwidget.AppWidgetHostView;
import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.quanobex.dailydo.R;
import com.quanobex.dailydo.exceptions.ExceptionHandler;
import com.quanobex.dailydo.features.contacts.ContactsSheetView;
import com.quanobex.dailydo.models.Widget;

import io.realm.RealmResults;

public class WidgetAdapter extends PagerAdapter {

    private final LayoutInflater inflater;
    /**
     * Live Realm results; the owning pager calls notifyDataSetChanged when they change, so
     * getCount and getWidget see the new contents.
     */
    private RealmResults<Widget> widgets;
    private WidgetViewHolder.WidgetListener listener;

    public WidgetAdapter(Context context, RealmResults<Widget> widgets, WidgetViewHolder.WidgetListener listener) {
        this.inflater = LayoutInflater.from(context);
        this.widgets = widgets;
        this.listener = listener;
    }

    @Override
    public int getItemPosition(Object object) {
        //Forces each entry to be recreated on refresh
        return POSITION_NONE;
    }

    /**
     * With 3 widgets the count is 6: positions 2, 3 and 4 show widgets 0, 1 and 2, and position 5
     * is the trailing empty page; with no widgets the count is 3.
     */
    @Override
    public int getCount() {
        // Contacts page, home page and a trailing empty page besides the widgets
        return widgets.size() + 3;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // Each page's key object is the view that instantiateItem returns, so an identity
        // comparison is enough.
        return o == view;
    }


    public Widget getWidget(int position){
        return widgets.get(position);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        final ViewGroup view;

        if (position == WidgetViewPager.CONTACTS_PAGE){
            view = (ViewGroup) inflater.inflate(R.layout.widget_page_contacts, null);
            ContactsSheetView sheetView = new ContactsSheetView(container.getContext());
            view.addView(sheetView);
            sheetView.attachActivity(listener.getActivity());
            container.addView(view);
        } else if (position == WidgetViewPager.HOME_PAGE){
            view = (ViewGroup) inflater.inflate(R.layout.widget_page, null);
            container.addView(view);
        } else if (position == getCount() - 1){
            view = (ViewGroup) inflater.inflate(R.layout.widget_page, null);
            container.addView(view);
        } else {
            view = (ViewGroup) inflater.inflate(R.layout.widget_page, null);
            // Shift by 2 to skip the contacts and home pages.
            addWidgetView(widgets.get(position - 2), view);
            container.addView(view);
        }

        return view;
    }

    private void addWidgetView(Widget widget, ViewGroup container) {
        final int widgetId = widget.getWidgetId();
        final AppWidgetProviderInfo appWidgetInfo = listener.getWidgetInfo(widgetId);
        final AppWidgetHostView widgetView = listener.createWidgetView(container.getContext(), widgetId, appWidgetInfo);
        // createWidgetView yields null when the host fails to build the view, and the page is then
        // left empty.
        if (widgetView != null) {
            widgetView.setAppWidget(widgetId, appWidgetInfo);

            widgetView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            widgetView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Report the laid-out size of the widget in dp
                    float dpi = widgetView.getContext().getResources().getDisplayMetrics().density;
                    // The (int) casts truncate, so a 1080 x 1500 px view at density 3.0 becomes
                    // 360 x 500 dp, which is passed as both the minimum and the maximum size.
                    int widthDp = (int) (widgetView.getWidth() /dpi);
                    int heightDp = (int) (widgetView.getHeight()/dpi);
                    try{
                        widgetView.updateAppWidgetSize(null, widthDp, heightDp, widthDp, heightDp);
                    } catch (Exception e){
                        ExceptionHandler.report(e);
                    }
                    // Removed even when the update throws, so later layouts never resend the size.
                    widgetView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            });
            container.addView(widgetView);
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
