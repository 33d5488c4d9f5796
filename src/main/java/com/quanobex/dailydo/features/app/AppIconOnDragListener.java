/*
 * Handles drag and drop between app icons. It is set as the drag listener on each target icon, and
 * the dragged icon travels as the drag's local state. While hovering, it previews a swap on dock
 * icons. On exit, it undoes the preview and hides the dragged icon. A drop sets mDropped, and when
 * the drag ends with a successful drop between two dock icons, both shortcuts are saved at each
 * other's positions. Every drag end broadcasts a dock refresh.
 */
package com.quanobex.dailydo.features.app;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.view.DragEvent;
import android.view.View;

import com.quanobex.dailydo.features.app.dock.DockPref;

import timber.log.Timber;

public class AppIconOnDragListener implements View.OnDragListener {

    /**
     * Reset when a drag starts and set on a drop, then read at drag end to tell a completed drop
     * from a cancelled drag.
     */
    private boolean mDropped;
    private final boolean mRemoveAfterDrop;

    public AppIconOnDragListener(boolean removeAfterDrop) {
        mRemoveAfterDrop = removeAfterDrop;
    }

    @Override
    public boolean onDrag(View incoming, DragEvent event) {
        int action = event.getAction();
        // The local state must be the AppIconView that started the drag, and this listener must be
        // attached only to AppIconViews, or these casts throw ClassCastException.
        final AppIconView draggedIcon = (AppIconView) event.getLocalState();
        final AppIconView targetIcon = (AppIconView) incoming;
        switch (action) {
            case DragEvent.ACTION_DRAG_STARTED:
                // Returning true here is what lets this view receive the later events of the same
                // drag.
                mDropped = false;
                Timber.d("ACTION_DRAG_STARTED");
                return true;
            case DragEvent.ACTION_DRAG_ENTERED:
                // Preview the swap by showing each dock icon's app on the other
                if (targetIcon instanceof DockIconView) ((DockIconView) targetIcon).setTemporary(draggedIcon);
                targetIcon.setVisibility(View.VISIBLE);
                if (draggedIcon instanceof DockIconView) ((DockIconView) draggedIcon).setTemporary(targetIcon);
                draggedIcon.setVisibility(View.VISIBLE);
                Timber.d("ACTION_DRAG_ENTERED");
                return true;
            case DragEvent.ACTION_DRAG_LOCATION:
                Timber.d("ACTION_DRAG_LOCATION");
                return true;
            case DragEvent.ACTION_DRAG_EXITED:
                if (targetIcon instanceof DockIconView) ((DockIconView) targetIcon).setTemporary(null);
                targetIcon.setVisibility(View.VISIBLE);
                // Leaving the target clears its preview and hides the dragged icon until it enters
                // another target or the drag ends.
                draggedIcon.setVisibility(View.INVISIBLE);
                Timber.d("ACTION_DRAG_EXITED");
                return false;
            case DragEvent.ACTION_DROP:

                // Both previews are cleared now, so the views show their own apps again before the
                // swap is saved at drag end.
                if (targetIcon instanceof DockIconView) ((DockIconView) targetIcon).setTemporary(null);
                if (draggedIcon instanceof DockIconView) ((DockIconView) draggedIcon).setTemporary(null);
                mDropped = true;
                Timber.d("ACTION_DROP");
                return true;

            case DragEvent.ACTION_DRAG_ENDED:
                // Posting delays the visibility restore until after this event returns, and it
                // runs whether the drag was dropped or cancelled.
                incoming.post(new Runnable() {
                    @Override
                    public void run() {
                        if (targetIcon != null)
                            targetIcon.setVisibility(View.VISIBLE);
                        if (draggedIcon != null)
                            draggedIcon.setVisibility(View.VISIBLE);
                    }
                });

                // getResult is true only if a listener accepted the drop. For example, icon A at
                // page 0, position 1, dropped on icon B at position 3 saves A at (0,3) and B at
                // (0,1).
                if (mDropped && event.getResult()) {
                    // when dock item dropped on another dock item, the two swap positions
                    if (draggedIcon instanceof DockIconView && draggedIcon instanceof DockIconView && targetIcon instanceof DockIconView) {
                        DockIconView dragView = (DockIconView) draggedIcon;
                        DockIconView dropView = (DockIconView) targetIcon;
                        String dragPackage = draggedIcon.getPackageName();
                        String dropPackage = targetIcon.getPackageName();
                        // Both writes use the dragged icon's page, so the swap treats the two
                        // icons as being on the same page.
                        int page = dragView.getDockPage();
                        DockPref.saveShortcut(page, dropView.getDockPosition(), dragPackage, dragView.getActivityName());

                        DockPref.saveShortcut(page, dragView.getDockPosition(), dropPackage, dropView.getActivityName());
                    }
                }

                // Sent on every drag end, cancelled or not, with the dragged icon's context.
                LocalBroadcastManager.getInstance(draggedIcon.getContext()).sendBroadcast(new Intent("com.quanobex.refresh_dock"));
                if (!mDropped)
                    mDropped = false;
                Timber.d("ACTION_DRAG_ENDED");
                return true;
            default:
                Timber.d("ACTION_UNKNOWN");
                break;
        }
        // An unknown action type was received.
        return false;
    }
}
