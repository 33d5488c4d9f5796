/*
 * Drag listener that places each drag position in one of three areas: the remove zone at the top
 * of the screen, the dock band near the bottom, or neither. It reports changes in that position to
 * a LauncherDragActionListener. The dock band is split into columnCount+2 zones across the width:
 * an edge zone at each side and one zone per column, numbered 0 to columnCount+1, with -1 meaning
 * no slot. Entering a column shows a preview at once, while holding a drag in an edge zone pages
 * the dock after 300 ms and again every 500 ms. On a drop, the remove view's state is handled
 * first, then the held column is saved, if there is one.
 */
package com.quanobex.dailydo.launcher.coordinator;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Handler;
import android.view.DragEvent;
import android.view.View;
import android.view.WindowManager;

import com.quanobex.dailydo.R;
import com.quanobex.dailydo.features.app.AppIconView;
import com.quanobex.dailydo.features.app.DockIconView;
import com.quanobex.dailydo.launcher.MainActivity;
import com.quanobex.dailydo.settings.LauncherSettings;
import com.quanobex.dailydo.utils.android.NavBarUtil;
import com.quanobex.dailydo.utils.android.PixelCalc;

import java.util.ArrayList;

import timber.log.Timber;

public class LauncherViewOnDragListener implements View.OnDragListener {

    private final LauncherDragActionListener listener;
    /**
     * The edge-swipe runnable posted most recently; replaced or cancelled whenever the slot
     * changes.
     */
    Runnable pendingSwipe;
    /**
     * Starts at -2, so the first updateSlot(-1) counts as a change and calls onIconEntered.
     */
    private int currentSlot = -2;

    private AppIconView draggedIcon;
    private final Handler handler = new Handler();
    /**
     * Y boundary in pixels, equal to 128 dp; a drag at or above it is over the remove zone.
     */
    private final float removeZoneBottom;
    /**
     * Edge zone indexes: 0 on the left and columnCount+1 on the right. Column slots run from 1 to
     * columnCount, one more than their dock column.
     */
    private final int leftSlot;
    private final int rightSlot;
    private final int screenWidth;
    private final int screenHeight;
    private final int zoneWidth;
    private final int columnCount;
    /**
     * Starts as a resource value and is replaced with the measured dock height at each drag start.
     */
    private int dockHeight;
    private ArrayList<Rect> dropZones;
    private int navBarOffset;

    public LauncherViewOnDragListener(MainActivity mainActivity, LauncherDragActionListener listener) {
        zoneWidth = mainActivity.getResources().getDimensionPixelSize(R.dimen.sliver_width);
        columnCount = mainActivity.getResources().getInteger(R.integer.app_dock_grid_size);
        dockHeight = mainActivity.getResources().getDimensionPixelSize(R.dimen.dock_height);
        // Adds 56 dp to the dock's bottom edge when the device has a navigation bar, and 0
        // otherwise.
        navBarOffset = (int) PixelCalc.dpToPx(NavBarUtil.hasNavigationBar(mainActivity, (WindowManager) mainActivity.getSystemService(Context.WINDOW_SERVICE)) ? 56 : 0, mainActivity);
        removeZoneBottom = PixelCalc.dpToPx(128, mainActivity);
        leftSlot = 0;
        rightSlot = columnCount + 1;
        screenWidth = Resources.getSystem().getDisplayMetrics().widthPixels;
        screenHeight = Resources.getSystem().getDisplayMetrics().heightPixels;
        this.listener = listener;
    }

    /**
     * Zones are rectangles 2 px tall at y 0, so only x matters; lookups test at y 1. Columns split
     * the width between the edge zones equally, rounded down. For example, width 1080, zoneWidth
     * 60 and 5 columns give colW 192, columns from 60-252 to 828-1020, and a right edge of
     * 1020-1080.
     */
    private void buildDropZones() {
        int colW = (screenWidth - zoneWidth * 2) / columnCount;

        dropZones = new ArrayList<Rect>();
        Rect left = new Rect(0, 0, zoneWidth, 2);
        dropZones.add(left);

        for (int i = 0; i < columnCount; i++) {
            Rect slot = new Rect(zoneWidth + i * colW, 0, zoneWidth + (i + 1) * colW, 2);
            dropZones.add(slot);
        }

        Rect right = new Rect(screenWidth - zoneWidth, 0, screenWidth, 2);
        dropZones.add(right);

    }


    /**
     * Applies the slot to the icon of the latest drag event while holding this object's lock.
     */
    private void updateSlot(int slot) {
        synchronized (this) {
            setSlot(slot, draggedIcon);
        }
    }

    /**
     * Acts only on slot changes. An edge slot replaces any pending swipe with one after 300 ms. A
     * column slot cancels any pending swipe and shows the preview at slot-1.
     */
    private synchronized void setSlot(int slot, AppIconView icon) {
        if (currentSlot != slot) {
            currentSlot = slot;
            // -1 means the drag is outside the dock slots.
            if (currentSlot == -1) {
                listener.onIconEntered(icon);
            } else {
                if (currentSlot == leftSlot || currentSlot == rightSlot) {
                    handler.removeCallbacks(pendingSwipe);
                    pendingSwipe = new EdgeSwipeRunnable(slot);
                    handler.postDelayed(pendingSwipe, 300);
                } else {
                    handler.removeCallbacks(pendingSwipe);
                    // Slots are offset by the left edge zone, so slot 3 previews dock column 2.
                    listener.showTemporaryIcon(slot - 1, icon);
                }
            }
        }
    }


    @Override
    public boolean onDrag(View v, DragEvent event) {
        // The local state is the dragged AppIconView. It is stored so that updateSlot uses the
        // icon of the latest event.
        AppIconView icon = (AppIconView) event.getLocalState();
        draggedIcon = icon;
        switch (event.getAction()) {
            case DragEvent.ACTION_DRAG_STARTED: {
                // Re-reads the dock height and rebuilds the zones at every drag start, so hit
                // testing uses the current measured dock.
                dockHeight = listener.getDockHeight();
                listener.onDragStarted(icon, icon instanceof DockIconView);
                updateSlot(-1);
                buildDropZones();
                Timber.d("ACTION_DRAG_STARTED");
                break;
            }
            case DragEvent.ACTION_DRAG_ENTERED: {
                updateSlot(-1);
                Timber.d("ACTION_DRAG_ENTERED");
                break;
            }
            case DragEvent.ACTION_DRAG_EXITED: {
                updateSlot(-1);
                Timber.d("ACTION_DRAG_EXITED");
                Timber.d("exit on " + event.toString());
                break;
            }
            case DragEvent.ACTION_DRAG_LOCATION: {
                float x = event.getX();
                float y = event.getY();

                // The dock band is measured up from the screen bottom. For example, height 1920,
                // peek 200 and navBarOffset 147 give dockBottom 1867, and with dockHeight 300 the
                // band is the open range 1567 to 1867.
                int offset = LauncherSettings.PeekHeight.getValue();
                int dockBottom = screenHeight - offset + navBarOffset;
                int dockTop = dockBottom - dockHeight;
                // The remove zone is checked first; any position below it ends a hover before the
                // dock test.
                if (y <= removeZoneBottom) {
                    listener.onHoverChanged(icon instanceof DockIconView);
                } else {
                    listener.onHoverExited(icon instanceof DockIconView);
                    if (y > dockTop) {
                        if (y < dockBottom) {
                            //dock
                            listener.onInsideDock();
                            // Zones are normally built at drag start; this covers a location event
                            // that arrives before they exist.
                            if (dropZones == null) {
                                buildDropZones();
                            }
                            for (int i = 0; i < dropZones.size(); i++) {
                                Rect zone = dropZones.get(i);
                                // If x falls in no zone, the previously selected slot stays
                                // current.
                                if (zone.contains((int) x, 1)) {
                                    setSlot(i, icon);
                                    Timber.i("Selected " + currentSlot);
                                    break;
                                }
                            }

                            Timber.d(String.format("ACTION_DRAG_LOCATION (%s,%s) - INSIDE DOCK", x, y));
                        } else {
                            updateSlot(-1);
                        }
                    } else {
                        updateSlot(-1);
                    }
                }
                Timber.d(String.format("ACTION_DRAG_LOCATION (%s,%s)", x, y));
                break;
            }
            case DragEvent.ACTION_DROP: {
                Timber.d("ACTION_DROP");
                // Makes the dragged icon visible again before the drop is handled.
                icon.setVisibility(View.VISIBLE);

                //drop on uninstall or removal
                listener.onIconDropped(icon);
                // Only column slots 1 to columnCount save; edge slots and -1 do not.
                if (currentSlot != -1 && currentSlot > leftSlot && currentSlot < rightSlot) {
                    int pos = currentSlot - 1;
                    listener.onDroppedAtSlot(pos, icon);
                }
                break;
            }
            case DragEvent.ACTION_DRAG_ENDED: {
                Timber.d("ACTION_DRAG_ENDED");
                // No pending swipe is removed here, but a pending swipe only pages while its slot
                // is still current.
                updateSlot(-1);
                listener.onDragEnded(icon instanceof DockIconView);

                break;
            }
            default: {
                listener.onIconDropped(icon);
                Timber.d("ACTION_UNKNOWN");
                break;
            }
        }
        return true;
    }

    /**
     * Pages the dock if the drag is still in the same edge zone when this runs. It then reposts
     * itself after 500 ms for as long as the drag stays on an edge, so holding at an edge keeps
     * paging. Leaving the edge changes currentSlot, and the stale runnable then does nothing.
     */
    public class EdgeSwipeRunnable implements Runnable {
        private final int slot;

        public EdgeSwipeRunnable(int slot) {
            this.slot = slot;
        }

        @Override
        public void run() {
            if (slot == currentSlot) {
                if (slot == leftSlot) {
                    listener.onDockSwiped(DockSwipeDirection.Left);
                } else if (slot == rightSlot) {
                    listener.onDockSwiped(DockSwipeDirection.Right);
                }
                handler.removeCallbacks(this);
                if (currentSlot == leftSlot || currentSlot == rightSlot) {
                    pendingSwipe = new EdgeSwipeRunnable(currentSlot);
                    handler.postDelayed(pendingSwipe, 500);
                }
            }
        }
    }
}
