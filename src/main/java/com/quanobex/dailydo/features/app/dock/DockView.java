/*
 * A ViewPager showing one DockRowLayout per dock page, opening on the middle page. setup must run
 * first, as it stores the click callback and swipe listener that new adapters and the page
 * listener use. refreshAdapter rebinds existing rows when the stored page count still matches and
 * every row is found, and otherwise builds a new adapter. Swipe progress goes to the
 * SwipeListener, each page selection is logged to Answers, and touch handling stops while the
 * shared touchEnabled flag is false.
 */
package com.quanobex.dailydo.features.app.dock;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.quanobex.dailydo.features.app.IconClickCalback;
import com.quanobex.dailydo.settings.LauncherSettings;

public class DockView extends android.support.v4.view.ViewPager {


    private SwipeListener swipeListener;
    private IconClickCalback clickCallback;
    /**
     * Static, so one flag is shared by every DockView; isIconDragging reads it.
     */
    public static boolean touchEnabled;

    private boolean scrolling;

    public DockView(Context context) {
        super(context);
    }

    public DockView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void refreshRows() {
        int count = getAdapter().getCount();

        // Rows are found by their tag, the page index set in DockAdapter; if any row is missing
        // the rows can't just be rebound, so the adapter is rebuilt.
        if (DockPref.getPageCount() == count) {
            for (int i = 0; i < count; i++) {
                DockRowLayout dockRowLayout = getRow(i);
                if (dockRowLayout == null) {
                    setAdapter(null);
                    createAdapter();
                    break;
                }
                dockRowLayout.refresh();
            }
        } else {
            createAdapter();
        }
    }

    private void createAdapter() {
        setAdapter(new DockAdapter(clickCallback, DockPref.getPageCount()));
        // A limit of count - 1 keeps every page alive, so getRow can find each one by tag; with 3
        // pages the limit is 2.
        setOffscreenPageLimit(getAdapter().getCount() - 1);
        // Integer division picks the middle page: 3 pages give 1, 4 pages give 2.
        int middle = DockPref.getPageCount() / 2;
        setCurrentItem(middle, false);
    }


    public void setup(IconClickCalback callback, SwipeListener listener) {
        touchEnabled = true;
        clickCallback = callback;
        swipeListener = listener;
        refreshAdapter();
        addOnPageChangeListener(pageChangeListener);


        if (!LauncherSettings.AppDrawer.isDockEnabled()) {
            setVisibility(INVISIBLE);
        } else {

            setVisibility(VISIBLE);
        }
    }


    public void updateAlpha(float alpha) {
        // Below 0.5 the dock is fully transparent; from 0.5 to 1 alpha is stretched onto 0 to 1,
        // so 0.75 gives 0.5.
        float computedAlpha = (alpha < 0.5f) ? 0 : (alpha - 0.5f) / 0.5f;
        setAlpha(computedAlpha);
        if (alpha == 0) {
            setVisibility(INVISIBLE);
        } else {

            if (!LauncherSettings.AppDrawer.isDockEnabled()) {
                setVisibility(INVISIBLE);
            } else {

                setVisibility(VISIBLE);
            }
        }
    }

    public DockRowLayout getRow(int i) {
        return (DockRowLayout) findViewWithTag(i);
    }

    public void refreshAdapter() {
        if (getAdapter() == null) {
            createAdapter();
        } else {
            refreshRows();
        }
    }

    private OnPageChangeListener pageChangeListener = new ViewPager.SimpleOnPageChangeListener() {


        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            super.onPageScrolled(position, positionOffset, positionOffsetPixels);

            // An offset of 0 means the pager rests on a page, so the listener is told only about
            // swipes in progress.
            if (positionOffset == 0) {
                scrolling = false;
            } else {
                scrolling = true;
                swipeListener.onSwipe(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageSelected(int position) {
            super.onPageSelected(position);
            swipeListener.onSwipeEnd();

            Answers.getInstance().logCustom(new CustomEvent("Swipe Dock")
                    .putCustomAttribute("position", position)
                    .putCustomAttribute("pages", getAdapter().getCount())
            );

        }


    };

    public void detachPageListener() {
        removeOnPageChangeListener(pageChangeListener);
    }

    public boolean isScrolling() {
        return scrolling;
    }

    /**
     * An icon is long pressed or dragged while dock touches are turned off.
     */
    public boolean isIconDragging() {
        return !touchEnabled;
    }


    public boolean returnToCenter() {
        int middle = DockPref.getPageCount() / 2;
        if (getCurrentItem() != middle) {
            setCurrentItem(middle, true);
        }

        // Returns false in every case, whether or not it scrolled.
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While touchEnabled is false the pager neither intercepts nor handles touches, so pages
        // can't be swiped.
        return touchEnabled && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return touchEnabled && super.onTouchEvent(ev);
    }
}
