/*
 * Pager adapter with two fixed pages: position 0 is the search page and position 1 is the clock
 * page. Each page's view is also the key returned from instantiateItem, which is why
 * isViewFromObject compares by identity. The activity is held weakly, and on every global layout
 * of the search view it is passed to the search view's onResume.
 */
package com.quanobex.dailydo.features.appbar;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.quanobex.dailydo.R;
import com.quanobex.dailydo.features.app.dock.DockRowLayout;
import com.quanobex.dailydo.launcher.MainActivity;
import com.quanobex.dailydo.views.GoogleSearchView;

import java.lang.ref.WeakReference;

public class AppBarAdapter extends PagerAdapter {

    /**
     * get() returns null once the activity has been collected, and that null is passed on to
     * onResume unchanged.
     */
    private final WeakReference<MainActivity> mActivityRef;
    /**
     * Matches the two cases in instantiateItem. Any other position leaves view null.
     */
    private int mCount = 2;

    public AppBarAdapter(MainActivity activity) {
        mActivityRef = new WeakReference<>(activity);
    }

    @Override
    public int getCount() {
        return mCount;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return object == view;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        final Context context = container.getContext();
        View view = null;
        switch (position) {
            case 0:
                view = LayoutInflater.from(context).inflate(R.layout.pager_search, container, false);
                final GoogleSearchView searchView = (GoogleSearchView) view.findViewById(R.id.searchView);
                // The listener is never removed, so onResume runs on every layout pass of the
                // tree, not just once.
                searchView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        searchView.onResume(mActivityRef.get());
                    }
                });
                // Pages are inflated without attaching (false above), and PagerAdapter requires
                // instantiateItem to add the view to the container itself.
                container.addView(view);
                break;
            case 1:
                view = LayoutInflater.from(context).inflate(R.layout.pager_clock, container, false);
                container.addView(view);
                break;
        }


        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the page view that instantiateItem returned as this position's key.
        container.removeView((DockRowLayout) object);
    }
}
