package com.quanobex.dailydo.features.app.dock;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.quanobex.dailydo.R;
import com.quanobex.dailydo.features.app.IconClickCalback;

/**
 * Each page is a DockRowLayout tagged with its position, so DockView can find rows with
 * findViewWithTag.
 */
public class DockAdapter extends PagerAdapter {

    private IconClickCalback callback;
    private int pageCount;
    private int padding = -1;

    public DockAdapter(IconClickCalback callback, int pageCount) {
        this.callback = callback;
        this.pageCount = pageCount;
    }

    /**
     * Create the page for the given position.  The adapter is responsible
     * for adding the view to the container given here, although it only
     * must ensure this is done by the time it returns from
     * {@link #finishUpdate(ViewGroup)}.
     *
     * @param container The containing View in which the page will be shown.
     * @param position  The page position to be instantiated.
     * @return Returns an Object representing the new page.  This does not
     * need to be a View, but can be some other container of the page.
     */
    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        Context context = container.getContext();

        // The padding is read from resources only once, on first use, because -1 marks it as not
        // yet loaded.
        if (padding <= 0) {
            padding = context.getResources().getDimensionPixelSize(R.dimen.dock_icon_row_padding);
        }

        DockRowLayout pagerLayout = new DockRowLayout(context);
        pagerLayout.setPadding(padding, 0, padding, 0);

        // Clipping is turned off on the row and on the pager so icons can draw past the row
        // padding, for example when scaled.
        pagerLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        pagerLayout.setClipToPadding(false);
        pagerLayout.setClipChildren(false);
        container.setClipChildren(false);

        // The row is added before bindIcons so that it already has its parent when the icons are
        // bound.
        container.addView(pagerLayout);

        pagerLayout.bindIcons(position, callback);



        // The tag must be the boxed position, because DockView.getRow searches with
        // findViewWithTag(Integer).
        pagerLayout.setTag(position);
        return pagerLayout;
    }

    /**
     * Remove a page for the given position.  The adapter is responsible
     * for removing the view from its container, although it only must ensure
     * this is done by the time it returns from {@link #finishUpdate(ViewGroup)}.
     *
     * @param container The containing View from which the page will be removed.
     * @param position  The page position to be removed.
     * @param object    The same object that was returned by
     *                  {@link #instantiateItem(ViewGroup, int)}.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object is the row returned by instantiateItem, so removing it as a view detaches the
        // page.
        container.removeView((DockRowLayout) object);
    }

    /**
     * Determines whether a page View is associated with a specific key object
     * as returned by {@link #instantiateItem(ViewGroup, int)}. This method is
     * required for a PagerAdapter to function properly.
     *
     * @param view   Page View to check for association with <code>object</code>
     * @param object Object to check for association with <code>view</code>
     * @return true if <code>view</code> is associated with the key object <code>object</code>
     */
    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The key object is the view itself, so identity is enough.
        return object == view;
    }

    /**
     * @return The number of pages to be displayed.
     */
    @Override
    public int getCount() {
        return pageCount;
    }
}
