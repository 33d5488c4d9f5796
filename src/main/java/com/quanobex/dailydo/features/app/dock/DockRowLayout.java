/*
 * A single dock page: a horizontal row that inflates seven icon views from dock_page_row and binds
 * them through ButterKnife. bindIcons ties each icon to the shortcut stored for its page and
 * index, and refresh repeats that with the page and callback kept from the last bind.
 */
package com.quanobex.dailydo.features.app.dock;

import android.content.Context;
import android.widget.LinearLayout;

import butterknife.BindViews;
import butterknife.ButterKnife;

import com.quanobex.dailydo.R;
import com.quanobex.dailydo.features.app.DockIconView;
import com.quanobex.dailydo.features.app.IconClickCalback;

public class DockRowLayout extends LinearLayout {

    private IconClickCalback callback;
    private int page;

    public DockRowLayout(Context context) {
        super(context);
        // Inflating in the constructor fills mIcons before bindIcons can run.
        inflateIcons();
    }

    @BindViews({R.id.icon1, R.id.icon2, R.id.icon3, R.id.icon4, R.id.icon5, R.id.icon6, R.id.icon7})
    DockIconView[] mIcons;

    public DockIconView getIcon(int i) {
        return mIcons[i];
    }

    public void inflateIcons() {
        inflate(getContext(), R.layout.dock_page_row, this);
        ButterKnife.bind(this);


    }

    /**
     * The array index doubles as the dock position, so icon k shows the shortcut saved at position
     * k of this page; any temporary state is cleared on each bind.
     */
    public void bindIcons(int page, IconClickCalback callback) {
        this.callback = callback;
        this.page = page;
        for (int i = 0; i < mIcons.length; i++) {
            DockIconView dockIconView = mIcons[i];
            if (dockIconView != null) {
                dockIconView.setAppClickCallback(callback);
                dockIconView.setShortcut(DockPref.getShortcut(page, i));
                dockIconView.setTemporary(null);
                dockIconView.setDockPosition(i);
                dockIconView.setDockPage(page);
            }
        }
    }

    /**
     * Meant to run after bindIcons, since it reuses the page and callback stored there.
     */
    public void refresh() {
        bindIcons(page, callback);
    }

    public void clearTemporary() {
        for (int i = 0; i < mIcons.length; i++) {
            DockIconView dockIconView = mIcons[i];
            if (dockIconView != null) {
                dockIconView.setTemporary(null);
            }
        }
    }

    public DockIconView[] getIcons() {
        return mIcons;
    }
}
