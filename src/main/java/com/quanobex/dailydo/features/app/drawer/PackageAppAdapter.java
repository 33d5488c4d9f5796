/*
 * Supplies the app drawer's RecyclerView with one row per launchable activity, plus an empty
 * spacer row at each end of the list. loadItems wraps the given list in null sentinels.
 * getItemViewType and onCreateViewHolder turn those nulls into blank spacer views and the other
 * entries into inflated item layouts. bind fills each app row with a cached label and an icon, and
 * attaches touch callbacks. Those callbacks reach the hosting MainActivity through a weak
 * reference, and they toggle the static AppsDrawerLayoutManager.scrollEnabled flag: long press
 * turns it off and touch release turns it back on.
 */
package com.quanobex.dailydo.features.app.drawer;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quanobex.dailydo.R;
import com.quanobex.dailydo.exceptions.NullIntentException;
import com.quanobex.dailydo.features.app.AppIconView;
import com.quanobex.dailydo.features.app.AppsCache;
import com.quanobex.dailydo.features.app.IconClickCalback;
import com.quanobex.dailydo.features.appdrawer.AppDrawerBottomSheet;
import com.quanobex.dailydo.features.appdrawer.AppsDrawerLayoutManager;
import com.quanobex.dailydo.launcher.MainActivity;
import com.quanobex.dailydo.settings.LauncherSettings;
import com.quanobex.dailydo.utils.android.VibratorUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class PackageAppAdapter extends RecyclerView.Adapter<PackageAppAdapter.PackageAppViewHolder> {

    private final Context baseContext;
    private final LayoutInflater inflater;
    private final PackageManager packageManager;

    /**
     * The activity is held weakly. Of the callbacks, only onTouchRelease checks whether it is
     * still alive.
     */
    private final WeakReference<MainActivity> activityRef;
    private final MainActivityListener listener;
    private final AppsCache appsCache;

    private List<ResolveInfo> items;
    /**
     * Read from settings on each loadItems call, so a settings change applies on the next
     * updateItems.
     */
    private boolean showTitles;
    private final AdapterMode mode;


    public PackageAppAdapter(MainActivity activity, List<ResolveInfo> items, AdapterMode mode, MainActivityListener listener) {
        baseContext = activity.getBaseContext();
        activityRef = new WeakReference<>(activity);

        loadItems(items);
        inflater = LayoutInflater.from(activity);

        packageManager = activity.getPackageManager();
        this.listener = listener;
        this.mode = mode;
        appsCache = AppsCache.getInstance(activity.getApplicationContext());

        // Stable ids rely on getItemId, which derives the id from the package and activity name
        // rather than from the position.
        setHasStableIds(true);
    }

    @Override
    public PackageAppViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View viewItem = null;
        // Type 1 is a spacer: a bare View whose height is the dock vertical spacing dimension,
        // with no children.
        if (viewType == 1) {
            viewItem = new View(parent.getContext());
            viewItem.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, parent.getResources().getDimensionPixelSize(R.dimen.dock_vertical_spacing)));
        } else if (viewType == 0) {
            // AdapterMode has a single constant, so an app row always gets the grid layout.
            switch (mode) {
                case GridMode:
                    viewItem = inflater.inflate(R.layout.drawer_item_grid, parent, false);
                    break;
            }
        }
        return new PackageAppViewHolder(viewItem);
    }

    @Override
    public void onBindViewHolder(PackageAppViewHolder holder, int position) {
        holder.bind(position);
    }

    /**
     * Positions include the leading spacer: position 0 is null and position 1 is the first app.
     */
    public ResolveInfo getItem(int position) {
        return items.get(position);
    }

    /**
     * Rebuilds the wrapped list, re-reads the label setting and redraws every row.
     */
    public void updateItems(List<ResolveInfo> applicationInfos) {
        loadItems(applicationInfos);
        notifyDataSetChanged();
    }

    protected void loadItems(List<ResolveInfo> applicationInfos) {
        // null entries at both ends become spacer rows
        items = new ArrayList<>();
        items.add(null);
        // With three apps the list holds five entries, and the nulls sit at 0 and 4.
        items.addAll(applicationInfos);
        items.add(null);

        showTitles = LauncherSettings.AppDrawer.showLabels();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        // The id is the hash of "package.activity". Spacer rows return -1.
        return getItem(position) == null ? -1 : (getItem(position).activityInfo.packageName + "." + getItem(position).activityInfo.name).hashCode();
    }

    @Override
    public int getItemViewType(int position) {
        // With five entries, positions 0 and 4 are spacers (type 1) and positions 1 to 3 are apps
        // (type 0).
        return (position == 0 || position == getItemCount() - 1) ? 1 : 0;
    }

    public class PackageAppViewHolder extends RecyclerView.ViewHolder {

        /**
         * These fields stay unset until bind runs ButterKnife for an app row.
         */
        @BindView(R.id.app_title)
        TextView mTextView;
        @BindView(R.id.icon)
        AppIconView mIcon;

        private View rootView;

        public PackageAppViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
        }

        /**
         * Spacer positions hold null and are skipped, so their blank views are never bound.
         */
        public void bind(int position) {
            final ResolveInfo appInfo = items.get(position);

            if (appInfo != null) {
                // Binding happens here rather than in the constructor because a spacer view has no
                // title or icon child, and a required lookup on it would throw.
                ButterKnife.bind(this, rootView);
                // AppsCache supplies the label for this ResolveInfo.
                String name = appsCache.getLabel(mTextView.getContext().getPackageManager(), appInfo);
                mTextView.setText(name);
                // GONE rather than INVISIBLE, so the hidden label takes up no space.
                mTextView.setVisibility(showTitles ? View.VISIBLE : View.GONE);
                mIcon.setResolveInfo(appInfo);
                mIcon.setAppClickCallback(new IconClickCalback<AppIconView>() {
                    @Override
                    public void onClick(final AppIconView appIcon) {
                        // If the icon has no launch intent, launch throws; the error is printed
                        // and the tap does nothing.
                        try {
                            appIcon.launch();
                        } catch (NullIntentException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onDown(MotionEvent motionEvent) {

                    }

                    @Override
                    public void onLongPress(final AppIconView appIcon) {
                        // Vibrates for 25 ms, then freezes drawer scrolling while the popup is
                        // open. onTouchRelease lifts the freeze.
                        VibratorUtil.vibrate(appIcon.getContext(), 25L);
                        AppsDrawerLayoutManager.scrollEnabled = false;
                        activityRef.get().showAppIconPopup(appIcon);
                    }

                    @Override
                    public void onSingleTap(MotionEvent motionEvent) {

                    }

                    @Override
                    public void onDragStart(final AppIconView appIcon) {
                        // Sends the close-drawer broadcast before the icon drag starts, and
                        // afterwards dismisses the popup that the long press opened.
                        LocalBroadcastManager.getInstance(appIcon.getContext()).sendBroadcast(new Intent("com.quanobex.close_drawer"));
                        appIcon.startIconDrag();
                        activityRef.get().dismissPopup();
                    }

                    @Override
                    public void onDoubleTap(MotionEvent motionEvent) {
                    }

                    @Override
                    public void onTouchRelease(AppIconView appIcon) {
                        // Runs when the finger lifts: lets the user drag the drawer sheet again,
                        // if the activity and sheet still exist, and always unfreezes scrolling.
                        MainActivity activity = activityRef.get();
                        if (activity != null) {
                            AppDrawerBottomSheet sheet = activity.getAppDrawerSheet();
                            if (sheet != null) {
                                sheet.setAllowUserDragging(true);
                            }
                        }
                        AppsDrawerLayoutManager.scrollEnabled = true;
                    }
                });

                // Setting a listener marks the row clickable. The listener itself does nothing.
                rootView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });

                if (mode == AdapterMode.GridMode) {
                }
            }
        }
    }


    /**
     * Receives the drawer's slide offset. AppDrawerBottomSheet passes one that shows the Play
     * Store button at an offset of 0.01 or more and hides it below that.
     */
    public interface MainActivityListener {
        void onOffsetChanged(float offset);
    }
}
