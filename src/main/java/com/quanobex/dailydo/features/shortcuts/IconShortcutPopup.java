/*
 * Implements a popup window that lists an app icon's shortcut rows in a RecyclerView fed by
 * AppShortcutAdapter. The constructor inflates and binds the content, sets the window's size and
 * behaviour, and then loads the adapter at once. Because of that, the row count is known before
 * the caller shows the popup, and setReverseLayout can then flip the list order.
 */
package com.quanobex.dailydo.features.shortcuts;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.labo.kaji.relativepopupwindow.RelativePopupWindow;
import com.quanobex.dailydo.R;
import com.quanobex.dailydo.features.app.AppIconView;
import com.quanobex.dailydo.features.app.DockIconView;
import com.quanobex.dailydo.launcher.MainActivity;
import com.quanobex.dailydo.utils.android.PixelCalc;

public class IconShortcutPopup extends RelativePopupWindow {
    private AppShortcutAdapter adapter;

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    private LinearLayoutManager layoutManager;

    public IconShortcutPopup(MainActivity activity, AppIconView appIcon) {
        View contentView = LayoutInflater.from(activity).inflate(R.layout.layout_popup_app_shortcuts, null);
        setContentView(contentView);
        ButterKnife.bind(this, getContentView());

        setWidth((int) PixelCalc.dpToPx(280, activity));
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        // Being focusable and outside-touchable, with a transparent background drawable, lets a
        // touch outside the window dismiss it.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // An animation style of 0 turns off the window's own animation; the rows animate
        // themselves in the adapter.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setAnimationStyle(0);
        }

        // Reverse layout starts out true, which puts item 0 (the hide row, or the edit row for
        // dock icons) at the bottom.
        layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, true);
        mRecyclerView.setLayoutManager(layoutManager);
        adapter = new AppShortcutAdapter(activity);
        mRecyclerView.setAdapter(adapter);
        adapter.loadItems(appIcon.getResolveInfo(), appIcon instanceof DockIconView); //Only add hide option if it isn't a dock app
    }

    /**
     * Installs a new vertical layout manager instead of changing the old one, then rebinds every
     * row.
     */
    public void setReverseLayout(boolean reverse) {
        layoutManager = new LinearLayoutManager(mRecyclerView.getContext(), LinearLayoutManager.VERTICAL, reverse);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.getAdapter().notifyDataSetChanged();
    }

    public boolean hasShortcuts() {
        return mRecyclerView.getAdapter().getItemCount() > 0;
    }

    /**
     * Counts every row, including the hide, edit and permission rows, not just app shortcuts.
     */
    public int getShortcutCount() {
        return adapter.getItemCount();
    }

    public void refreshShortcuts() {
        adapter.notifyDataSetChanged();
    }
}
