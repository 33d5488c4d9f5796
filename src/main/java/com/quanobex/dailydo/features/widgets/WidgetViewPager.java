/*
 * Hosts the launcher's horizontal pages of contacts, home and app widgets, backed by WidgetAdapter
 * over Realm Widget records. initialize must run first: it stores the activity weakly and installs
 * this view as its own touch listener, which feeds a gesture detector, the wallpaper container and
 * a one-second long-press timer. setUpAdapter opens a Realm, queries all widgets and attaches a
 * change listener that rebuilds the pages; onHide closes that Realm again. The remaining methods
 * wrap the widget host and manager on App and report which page is showing.
 */
package com.quanobex.dailydo.features.widgets;

import android.appwidget.AppWidgetHostView;
import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;
import android.os.Handler;
import android.support.v4.view.GestureDetectorCompat;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.quanobex.dailydo.App;
import com.quanobex.dailydo.exceptions.ExceptionHandler;
import com.quanobex.dailydo.features.wallpaper.WallpaperLongClickRunnable;
import com.quanobex.dailydo.launcher.MainActivity;
import com.quanobex.dailydo.launcher.MainGestureDetector;
import com.quanobex.dailydo.models.Widget;
import com.quanobex.dailydo.utils.android.PixelCalc;

import io.realm.Realm;
import io.realm.RealmChangeListener;
import io.realm.RealmResults;

import java.lang.ref.WeakReference;

public class WidgetViewPager extends ViewPager implements View.OnTouchListener {

    /**
     * Page positions read by WidgetAdapter, which places widgets from position 2 onward, after
     * these two.
     */
    public static int HOME_PAGE = 1;
    public static int CONTACTS_PAGE = 0;
    private WeakReference<MainActivity> activityRef;
    private Realm realm;

    private WallpaperLongClickRunnable longClickRunnable;
    private GestureDetectorCompat gestureDetector;
    private Handler handler;
    private float touchStartX;
    private float touchStartY;


    public WidgetViewPager(final Context context) {
        super(context);
    }

    public WidgetViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void initialize(final MainActivity activity) {
        activityRef = new WeakReference<MainActivity>(activity);
        longClickRunnable = new WallpaperLongClickRunnable(activity);
        gestureDetector = new GestureDetectorCompat(getContext(), new MainGestureDetector(activity));
        handler = new Handler();
        setOnTouchListener(this);
    }

    public void initializeWithListener(final MainActivity activity, ViewPager.OnPageChangeListener listener){
        setUpAdapter(activity);
        addOnPageChangeListener(listener);
    }

    public void setUpAdapter(final MainActivity activity) {
        // onHide sets a closed Realm back to null, so the next call opens a fresh one.
        if (realm == null){
            realm = Realm.getDefaultInstance();
        }

        // The adapter is built only once; later calls just ask it to rebuild its pages.
        if (getAdapter() == null) {
            final WidgetViewHolder.WidgetListener widgetListener = new WidgetViewHolder.WidgetListener() {

                @Override
                public AppWidgetHostView createWidgetView(Context context, int widgetId, AppWidgetProviderInfo appWidgetInfo) {
                    AppWidgetHostView widgetView = null;
                    App app = App.get(context);

                    try {
                        // Any failure to create the view is reported and turned into a null
                        // return, which the adapter treats as a page with no widget.
                        widgetView = app.appWidgetHost.createView(app, widgetId, appWidgetInfo);
                    } catch (Exception e){
                        ExceptionHandler.report(e);
                    }
                    return widgetView;
                }

                @Override
                public AppWidgetProviderInfo getWidgetInfo(int widgetId) {
                    return App.get(getContext()).appWidgetManager.getAppWidgetInfo(widgetId);
                }

                @Override
                public MainActivity getActivity() {
                    return activity;
                }
            };

            final RealmResults<Widget> widgets = realm.where(Widget.class).findAll();
            // Because getItemPosition answers POSITION_NONE, this refresh recreates every page
            // whenever the query results change.
            widgets.addChangeListener(new RealmChangeListener<RealmResults<Widget>>() {
                @Override
                public void onChange(RealmResults<Widget> newWidgets) {
                    if (getAdapter() != null){
                        getAdapter().notifyDataSetChanged();
                    }
                }
            });
            setAdapter(new WidgetAdapter(activity, widgets, widgetListener));
            // Opens on the home page rather than position 0, the contacts page.
            setCurrentItem(HOME_PAGE);

        } else {
            getWidgetAdapter().notifyDataSetChanged();
        }
    }

    public void removePageListener(final MainActivity activity, ViewPager.OnPageChangeListener listener){
        removeOnPageChangeListener(listener);
    }

    public AppWidgetProviderInfo getWidgetInfo(int widgetId){
        return App.get(getContext()).appWidgetManager.getAppWidgetInfo(widgetId);
    }

    public void deleteWidget(int widgetId){
        // Frees the id in the widget host; the matching Widget record is not touched here.
        App.get(getContext()).appWidgetHost.deleteAppWidgetId(widgetId);
    }

    public void onShow() {
    }

    /**
     * Called when the launcher is destroyed: closing the Realm drops the widgets' change listener.
     */
    public void onHide() {
        if (realm != null) {
            realm.close();
            realm = null;
        }
    }

    public Widget getCurrentWidget() {
        // Only meaningful on a widget page: on the home page the index would be 1 - 2 = -1.
        return getWidgetAdapter().getWidget(getCurrentItem() - 2);
    }

    public WidgetAdapter getWidgetAdapter(){
        return (WidgetAdapter)getAdapter();
    }

    public int allocateWidgetId() {
        return App.get(getContext()).appWidgetHost.allocateAppWidgetId();
    }

    public boolean isHomePageSelected() {
        return getCurrentItem() == HOME_PAGE;
    }

    public boolean isLastPageSelected() {
        // The last position is the trailing empty page that follows the widgets.
        return getCurrentItem() == getAdapter().getCount() - 1;
    }

    /**
     * Smooth-scrolls; the return value tells the caller whether a scroll was started.
     */
    public boolean scrollToHomePage() {
        if (getCurrentItem() != HOME_PAGE){
            setCurrentItem(HOME_PAGE, true);
            return true;
        }
        return false;
    }

    public boolean isContactsPageSelected() {
        return getCurrentItem() == CONTACTS_PAGE;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        // Every event reaches the gesture detector and the wallpaper container before the
        // long-press timing below.
        gestureDetector.onTouchEvent(event);
        if (activityRef.get() != null){
            activityRef.get().getWallpaperContainer().dispatchTouchEvent(event);
        }
        switch (event.getAction()) {
           case MotionEvent.ACTION_DOWN:
               touchStartX = event.getRawX();
               touchStartY = event.getRawY();
               // The long press fires after 1000 ms unless a release, a cancel or a movement
               // removes it first.
               handler.postDelayed(longClickRunnable, 1000);
               break;
           case MotionEvent.ACTION_UP:
           case MotionEvent.ACTION_CANCEL:
               handler.removeCallbacks(longClickRunnable);
               break;
           case MotionEvent.ACTION_MOVE: {
               // A move of more than 5 dp on either axis, measured in raw screen coordinates from
               // the down position, cancels the pending long press.
               float slop = PixelCalc.dpToPx(5, activityRef.get());
               if (Math.abs(event.getRawY() - touchStartY) > slop || Math.abs(event.getRawX() - touchStartX) > slop){
                   handler.removeCallbacks(longClickRunnable);
               }
               break;
           }
       }

        // Returning false leaves the event unconsumed, so the pager's own swipe handling still
        // runs.
        return false;
    }
}
