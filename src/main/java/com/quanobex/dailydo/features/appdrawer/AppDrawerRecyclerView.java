/*
 * Shows launchable apps as a grid inside the app drawer, with an optional label filter, a header
 * that fades as the list scrolls and a fast-scroll popup that shows the first letter of the app
 * under the thumb. setupDrawer must run first, because it stores the activity, the listener, the
 * AppsCache and the current app list that the list, scroll and fast-scroll methods read.
 * reloadApps, setFilterText and onExpanded each redraw from the cached list at once, then again
 * when the cache reports a fresh load. refreshList narrows the full list by label and hands the
 * result to updateAppList, which creates or reuses the layout manager and the adapter.
 */
package com.quanobex.dailydo.features.appdrawer;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.quanobex.dailydo.R;
import com.quanobex.dailydo.exceptions.ExceptionHandler;
import com.quanobex.dailydo.features.app.AppsCache;
import com.quanobex.dailydo.features.app.drawer.AdapterMode;
import com.quanobex.dailydo.features.app.drawer.PackageAppAdapter;
import com.quanobex.dailydo.launcher.MainActivity;
import com.quanobex.dailydo.settings.LauncherSettings;
import com.quanobex.dailydo.views.fastscroll.FastScrollDelegate;
import com.quanobex.dailydo.views.fastscroll.FastScrollRecyclerView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class  AppDrawerRecyclerView extends FastScrollRecyclerView implements FastScrollDelegate.OnFastScrollListener {

    private AppsCache appsCache;
    /**
     * The full, unfiltered list last taken from the cache; filtered lists are built from it on
     * each refresh and never stored here.
     */
    private ArrayList<ResolveInfo> apps;
    private PackageManager packageManager;
    private PackageAppAdapter adapter;
    /**
     * Null or empty means no filtering.
     */
    private String filterText;
    private RecyclerView.OnScrollListener scrollListener;
    /**
     * Held weakly; updateAppList passes whatever get() returns, and it is only used when the
     * adapter is first created.
     */
    private WeakReference<MainActivity> activityRef;
    private PackageAppAdapter.MainActivityListener mainActivityListener;

    /**
     * None of the constructors loads data; the grid stays empty until setupDrawer runs.
     */
    public AppDrawerRecyclerView(Context context) {
        super(context);
    }

    public AppDrawerRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AppDrawerRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * The column count is reread from settings on every call, so a changed setting takes effect on
     * the next refresh without building a new layout manager.
     */
    private void updateAppList(ArrayList<ResolveInfo> newApps) {

        // Fixed size is turned off while items change and turned back on only when the adapter is
        // first created.
        setHasFixedSize(false);

        final int numColumns = LauncherSettings.AppDrawer.getColumnCount();

        if (getLayoutManager() == null) {
            final AppsDrawerLayoutManager manager = new AppsDrawerLayoutManager(getContext(), numColumns);
            manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() { // First and last items span the whole row
                @Override
                public int getSpanSize(int position) {
                    // The item count is read at layout time, so after filtering the "last item"
                    // check follows the current list. With 10 items, positions 0 and 9 take
                    // manager.getSpanCount() spans and positions 1 to 8 take one each.
                    return (position == 0 || position == getAdapter().getItemCount() - 1) ? manager.getSpanCount() : 1;
                }
            });

            setLayoutManager(manager);
        } else {
            final AppsDrawerLayoutManager layoutManager = (AppsDrawerLayoutManager) getLayoutManager();
            layoutManager.setSpanCount(numColumns);
            setLayoutManager(layoutManager);
        }

        if (getAdapter() == null) {
            // The adapter is created once, in grid mode; later calls pass the new list to it
            // through updateItems instead of replacing it.
            adapter = new PackageAppAdapter(activityRef.get(), newApps, AdapterMode.GridMode, mainActivityListener);
            setAdapter(adapter);
            setHasFixedSize(true);
        } else {
            ((PackageAppAdapter) getAdapter()).updateItems(newApps);
        }
    }

    private AppsDrawerLayoutManager getCastLayoutManager() {
        return ((AppsDrawerLayoutManager) getLayoutManager());
    }

    public void reloadApps() {
        refreshList(); // Update it with the last-loaded list first

        // When loading finishes, apps is replaced from the cache and refreshList applies the
        // current filter to it again.
        appsCache.load(getContext(), new AppsCache.OnAppsLoadedListener() {
            @Override
            public void onAppsLoaded() {
                apps = (ArrayList<ResolveInfo>) appsCache.getLoadedApps();
                refreshList();
            }
        });
    }

    public void refreshList() {
        if (filterText != null && !filterText.isEmpty()) {
            ArrayList<ResolveInfo> filteredApps = new ArrayList<>();
            for (int i = 0; i < apps.size(); i++) {
                final ResolveInfo packageApp = apps.get(i);
                String appLabel = appsCache.getLabel(getContext().getPackageManager(), packageApp);
                // Both the label and the filter are lowercased, so this is a case-insensitive
                // substring match: the filter "cal" keeps both "Calendar" and "Local Radio".
                if (appLabel.toLowerCase().contains(filterText.toLowerCase())) {
                    filteredApps.add(packageApp);
                }
            }
            updateAppList(filteredApps);
        } else {
            updateAppList(apps);
        }
    }

    /**
     * Animate the panel according to the drawer state
     * @param offset The drawer offset
     */
    public void setDrawerProgress(float offset) {
        setAlpha(offset);
        // The panel slides up by a tenth of its height as offset goes from 0 to 1: with a height
        // of 1000 and an offset of 0.5, alpha is 0.5 and the translation is 50.
        float translate = (1 - offset) * getHeight() / 10;
        setTranslationY(offset > 0 ? translate: 0);
        // At offset 0 the translation is reset to 0 and the view is hidden but keeps its layout
        // space.
        setVisibility(offset > 0 ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void onFastScrollStart(View view, FastScrollDelegate fastScrollDelegate) {

    }

    @Override
    public void onFastScrolled(View view, FastScrollDelegate fastScrollDelegate, int touchDelta, int scrollDelta, float percent) {
        try {
            if (adapter != null) {
                // The thumb percentage picks an adapter position: 0.55 of 10 items gives 5, and
                // 1.0 gives 10, which the next check lowers to 9.
                int position = (int) (adapter.getItemCount() * percent);
                if (position >= adapter.getItemCount()) {
                    position = position - 1;
                }
                ResolveInfo packageApp = adapter.getItem(position);
                if (packageApp != null) {
                    String appLabel = appsCache.getLabel(packageManager, packageApp);
                    if (appLabel != null) {
                        // The popup shows only the first character of the label.
                        fastScrollDelegate.setIndicatorText(appLabel.substring(0, 1));
                    }
                }
            }
        } catch (Exception e) {
            // Any failure while building the indicator text goes to ExceptionHandler.report, so
            // fast scrolling itself carries on.
            ExceptionHandler.report(e);
        }
    }

    @Override
    public void onFastScrollEnd(View view, FastScrollDelegate fastScrollDelegate) {

    }

    public void setupDrawer(final MainActivity mainActivity,
                            final LinearLayout drawerHeader,
                            final EditText searchView, final PackageAppAdapter.MainActivityListener mainActivityListener) {

        this.activityRef = new WeakReference<MainActivity>(mainActivity);
        this.mainActivityListener = mainActivityListener;
        this.appsCache = AppsCache.getInstance(getContext());
        this.apps = (ArrayList<ResolveInfo>) appsCache.getLoadedApps();
        this.packageManager = mainActivity.getPackageManager();

        // The listener is built once and reused by later setupDrawer calls; removeScrollListener
        // detaches this same instance.
        if (scrollListener == null) {
            scrollListener = new RecyclerView.OnScrollListener() {

                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);

                    final View firstView = getCastLayoutManager().findViewByPosition(0);

                    if (firstView != null) {
                        final float itemHeight = firstView.getHeight();
                        // The header fades over the first half of the first item's height: a
                        // height of 200 with a top of -50 gives 1 - 50/100 = 0.5, and a top of
                        // -100 gives 0, which hides it.
                        final float alpha = 1 - Math.abs(firstView.getTop()) / (itemHeight / 2);
                        drawerHeader.setAlpha(alpha);
                        if (alpha > 0.01f) {
                            drawerHeader.setVisibility(View.VISIBLE);
                        } else {
                            drawerHeader.setVisibility(View.GONE);
                        }
                        // The listener receives the same alpha that was applied to the header.
                        AppDrawerRecyclerView.this.mainActivityListener.onOffsetChanged(alpha);
                    } else {
                        // Once the first item is no longer laid out, it has scrolled away, so the
                        // header is hidden and the offset reported as 0.
                        drawerHeader.setAlpha(0.0f);
                        drawerHeader.setVisibility(View.GONE);
                        AppDrawerRecyclerView.this.mainActivityListener.onOffsetChanged(0.0f);
                    }
                }
            };
        }

        addOnScrollListener(scrollListener);

        // The list currently in the cache is shown before reloadApps starts a fresh load.
        updateAppList(apps);

        final FastScrollDelegate fastScrollDelegate = getFastScrollDelegate();

        final FastScrollDelegate.IndicatorPopup indicatorPopup = new FastScrollDelegate.IndicatorPopup.Builder(fastScrollDelegate)
                .backgroundColor(getResources().getColor(R.color.colorAccent)) // Customize the indicator popup background color.
                .textColor(getResources().getColor(R.color.fast_scroll_popup_text)) // Customize the indicator popup text color.
                .build();
        fastScrollDelegate.setIndicatorPopup(indicatorPopup);
        // Registering this view makes onFastScrolled supply the popup text while the thumb is
        // dragged.
        fastScrollDelegate.setOnFastScrollListener(this);

        reloadApps();
    }

    public void setFilterText(String filterText) {
        this.filterText = filterText;

        // A new filter triggers a full reload, not just a refilter of the stored list.
        reloadApps();
    }

    public void removeScrollListener() {
        removeOnScrollListener(scrollListener);
    }

    /**
     * Reloads the apps whenever the drawer is expanded or asked to refresh.
     */
    public void onExpanded() {
        reloadApps();
    }

}
