/*
 * Turns the drag events of an app icon into dock feedback: hovering a remove zone at the top,
 * highlighting the dock band, picking a dock slot, and a timed page swipe when the icon rests on a
 * dock edge. At drag start it builds a row of hotspot rectangles across the screen width. Each
 * ACTION_DRAG_LOCATION tests the pointer's y against the remove zone and the dock band and, inside
 * the band, tests its x against those rectangles. The chosen index lives in mSelectedHotspot,
 * changes only through onHotspotSelected, and is read again on drop; every outcome goes out
 * through CustomListener.
 */
package com.quanobex.dailydo.launcher;

import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Handler;
import android.view.DragEvent;
import android.view.View;

import com.quanobex.dailydo.R;
import com.quanobex.dailydo.features.app.AppIconView;
import com.quanobex.dailydo.features.app.DockIconView;
import com.quanobex.dailydo.launcher.coordinator.DockSwipeDirection;
import com.quanobex.dailydo.settings.LauncherSettings;
import com.quanobex.dailydo.utils.android.PixelCalc;

import java.util.ArrayList;

import timber.log.Timber;

public class AwesomeDragListener implements View.OnDragListener {

    private final int mSideOffsets;
    private final int mIconCount;
    private final int mDockHeight;
    /**
     * A y at or above this pixel value (y <= it) counts as hovering the remove zone; it is 128dp
     * converted for the activity's density.
     */
    private final float mRemoveHoverBottom;
    /**
     * Hotspot indices of the left and right edge strips, 0 and mIconCount + 1, with the dock slots
     * at 1..mIconCount between them.
     */
    private final int mMin;
    private final int mMax;
    /**
     * Full display size in pixels from the system resources, not the size of the view that
     * receives the events.
     */
    private final int mScreenWidth;
    private final int mScreenHeight;
    private final CustomListener mListener;

    /**
     * Slot indices passed to these callbacks are zero-based dock positions, i.e. hotspot index
     * minus one.
     */
    public interface CustomListener {
        void onDragHoverRemoveEnter(boolean isDockIcon);
        void onDragHoverRemoveExit(boolean isDockIcon);
        void onIconDroppedInSpot(int index, AppIconView appIcon);
        void onDropped(AppIconView appIcon);
        void onIconWithinDock();
        void onSetDockBackground(int drawable);
        void onSwipeDock(DockSwipeDirection direction);
        void onHotspotHover(int hotspot, AppIconView appIconView);
        void onDragStarted(boolean isDockIcon);
        void onDragEnded(boolean isDockIcon);
        void onHotspotNone();
        int getDockHeight();
    }

    public static final int HOTSPOT_NONE = -1;
    /**
     * Moves the dock band down from the peek line by 56dp, in pixels.
     */
    private int mDockBottomOffset;

    /**
     * Compared before each change so that listener calls fire only when the index actually
     * changes.
     */
    private int mSelectedHotspot = HOTSPOT_NONE;
    /**
     * Null until the first drag starts, and rebuilt at each ACTION_DRAG_STARTED.
     */
    private ArrayList<Rect> mHotspots;

    /**
     * Built without a Looper argument, so it posts to the looper of the thread that constructs
     * this listener; it delays the edge swipe.
     */
    private final Handler mHandler = new Handler();

    /**
     * The last scheduled edge swipe; it is removed when the pointer moves onto a dock slot.
     */
    Runnable mRunnable;

    public AwesomeDragListener(MainActivity root, CustomListener listener) {

        Resources resources = root.getResources();
        mSideOffsets = resources.getDimensionPixelSize(R.dimen.unit_and_half);
        mIconCount = resources.getInteger(R.integer.dock_icon_count);
        mDockHeight = resources.getDimensionPixelSize(R.dimen.app_dock_height);
        mDockBottomOffset = (int)PixelCalc.convertDpToPixel(56, root);
        mRemoveHoverBottom = PixelCalc.convertDpToPixel(128, root);
        mMin = 0;
        mMax = mIconCount + 1;
        mScreenWidth = Resources.getSystem().getDisplayMetrics().widthPixels;
        mScreenHeight = Resources.getSystem().getDisplayMetrics().heightPixels;

        mListener = listener;
    }

    @Override
    public boolean onDrag(View v, DragEvent event) {
        boolean didDrag = true;
        // The drag must carry an AppIconView as local state, or the cast fails; ACTION_DROP also
        // dereferences it.
        AppIconView appIcon = (AppIconView) event.getLocalState();

        switch (event.getAction()) {
            case DragEvent.ACTION_DRAG_STARTED:
                mListener.onDragStarted(appIcon instanceof DockIconView);
                // Clearing before the rebuild means a stale index from an earlier drag cannot
                // reach the drop.
                onHotspotSelected(HOTSPOT_NONE);
                onCreateHotspots();
                Timber.d("ACTION_DRAG_STARTED");
                break;
            case DragEvent.ACTION_DRAG_ENTERED:
                onHotspotSelected(HOTSPOT_NONE);
                Timber.d("ACTION_DRAG_ENTERED");
                break;
            case DragEvent.ACTION_DRAG_LOCATION:
                float x = event.getX(), y = event.getY();

                int peekHeight = LauncherSettings.PeekHeight.getPeekHeight();
                // For example, screen 1920, peek 300 and offset 147 give a bottom of 1767, and a
                // dock height of 200 then gives a top of 1567.
                int dockBottom = mScreenHeight - peekHeight + mDockBottomOffset;
                int dockTop = dockBottom - mDockHeight;

                // Enter or exit is reported on every location event, not only when the pointer
                // crosses the line, so listeners get repeated calls.
                if (y <= mRemoveHoverBottom) {
                    mListener.onDragHoverRemoveEnter(appIcon instanceof DockIconView);
                } else {
                    mListener.onDragHoverRemoveExit(appIcon instanceof DockIconView);
                }

                // Both bounds are strict, so a y equal to dockTop or dockBottom counts as outside
                // the dock.
                if (y > dockTop) {
                    if (y < dockBottom) {
                        mListener.onIconWithinDock();
                        mListener.onSetDockBackground(R.drawable.gradient_dock);

                        if (mHotspots == null) {
                            onCreateHotspots();
                        }

                        for (int i = 0; i < mHotspots.size(); i++) {
                            Rect rect = mHotspots.get(i);
                            // Only x decides the hit, because every rectangle spans y 0 to 2 and
                            // the probe y of 1 always lies inside. With width 1080, side offset 36
                            // and 4 icons, x 300 hits hotspot 2, which is dock slot 1. If no
                            // rectangle matches, the previous selection stays.
                            if (rect.contains((int) x, 1)) {
                                onHotspotSelected(i, appIcon);
                                Timber.i("Selected " + mSelectedHotspot);
                                break;
                            }
                        }

                        Timber.d(String.format("ACTION_DRAG_LOCATION (%s,%s) - INSIDE DOCK", x, y));
                    } else {
                        mListener.onSetDockBackground(R.color.transparent);
                        onHotspotSelected(HOTSPOT_NONE);
                    }
                } else {
                    mListener.onSetDockBackground(R.color.transparent);
                    onHotspotSelected(HOTSPOT_NONE);
                }

                Timber.d(String.format("ACTION_DRAG_LOCATION (%s,%s)", x, y));
                break;
            case DragEvent.ACTION_DRAG_EXITED: {
                onHotspotSelected(HOTSPOT_NONE);
                mListener.onSetDockBackground(R.color.transparent);
                Timber.d("ACTION_DRAG_EXITED");
                Timber.d("exit on " + event.toString());
                break;
            }
            case DragEvent.ACTION_DROP:

                Timber.d("ACTION_DROP");
                appIcon.setVisibility(View.VISIBLE); // change from invisible to visible

                mListener.onDropped(appIcon);
                if (mSelectedHotspot != HOTSPOT_NONE) {
                    // Edge hotspots also reach this line, giving -1 for the left edge and
                    // mIconCount for the right.
                    mListener.onIconDroppedInSpot(mSelectedHotspot - 1, appIcon);
                }

                break;

            case DragEvent.ACTION_DRAG_ENDED:
                // Runs at the end of every drag, dropped or not, so background and selection are
                // reset here as well.
                mListener.onSetDockBackground(R.color.transparent);
                Timber.d("ACTION_DRAG_ENDED");
                onHotspotSelected(HOTSPOT_NONE);
                mListener.onDragEnded(appIcon instanceof DockIconView);

                break;
            default:
                Timber.d("ACTION_UNKNOWN");
                // Any action not listed above returns false.
                didDrag = false;
                break;
        }
        return didDrag;
    }

    // Side hotspots at both edges, one hotspot per dock icon in between.
    private void onCreateHotspots() {
        // Integer division drops the remainder. With usable 1010 and 4 icons the slots end at 1044
        // while the right strip starts at 1046, so an x in that gap matches no hotspot.
        int usable = mScreenWidth - mSideOffsets * 2;
        int slotWidth = usable / mIconCount;
        mHotspots = new ArrayList<>();

        // Index 0, equal to mMin.
        Rect left = new Rect(0, 0, mSideOffsets, 2);
        mHotspots.add(left);

        for (int i = 0; i < mIconCount; i++) {
            Rect rect = new Rect(
                    mSideOffsets + slotWidth * i, 0,
                    mSideOffsets + (i + 1) * slotWidth, 2);
            mHotspots.add(rect);
        }

        // Last index, mIconCount + 1, equal to mMax.
        Rect right = new Rect(mScreenWidth - mSideOffsets, 0, mScreenWidth, 2);
        mHotspots.add(right);
    }

    /**
     * Every call in this class passes HOTSPOT_NONE.
     */
    private synchronized void onHotspotSelected(int position) {
        onHotspotSelected(position, null);
    }

    /**
     * Acts only on a change of index. Entering an edge schedules a swipe; entering a dock slot
     * cancels the last scheduled swipe and reports the zero-based slot. Clearing reports
     * onHotspotNone but leaves a pending swipe posted, and that swipe then does nothing because
     * the selection no longer matches.
     */
    private synchronized void onHotspotSelected(int position, AppIconView appIconView) {

        if (mSelectedHotspot != position) {
            mSelectedHotspot = position;

            if (mSelectedHotspot == HOTSPOT_NONE) {
                mListener.onHotspotNone();
            } else if (mSelectedHotspot == mMin || mSelectedHotspot == mMax) {
                //wait soo long!
                mRunnable = new EdgeSwipeRunnable(position);
                // After swiping, the runnable clears the selection. If the pointer is still on
                // that edge, the next location event selects it again and schedules another swipe,
                // so swipes repeat every 500 ms while it is held there.
                mHandler.postDelayed(mRunnable, 500);

            } else {
                /**
                 * Cancel any pending tasks.
                 */
                mHandler.removeCallbacks(mRunnable);

                mListener.onHotspotHover(position - 1, appIconView);
            }
        }
    }

    /**
     * Swipes only if the selection still equals the edge hotspot the runnable was scheduled for.
     */
    public class EdgeSwipeRunnable implements Runnable {

        private final int mInitialHotspot;

        public EdgeSwipeRunnable(int initialHotspot) {
            mInitialHotspot = initialHotspot;
        }

        @Override
        public void run() {
            if (mInitialHotspot == mSelectedHotspot) {
                if (mInitialHotspot == mMin) {
                    mListener.onSwipeDock(DockSwipeDirection.Left);
                    onHotspotSelected(AwesomeDragListener.HOTSPOT_NONE);
                } else if (mInitialHotspot == mMax) {
                    mListener.onSwipeDock(DockSwipeDirection.Right);
                    onHotspotSelected(AwesomeDragListener.HOTSPOT_NONE);
                }

                // Also drops any other pending post of this same runnable.
                mHandler.removeCallbacks(this);
            }
        }
    }
}
