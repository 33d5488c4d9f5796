/*
 * On the agenda refresh broadcast, redraws selected rows of the agenda sheet's list in place
 * instead of reloading the whole list. The broadcast is dropped unless the activity is alive, its
 * agenda sheet exists and the list has an adapter.
 */
package com.quanobex.dailydo.receivers;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.quanobex.dailydo.features.agenda.AgendaBottomSheet;
import com.quanobex.dailydo.launcher.MainActivity;

public class AgendaRefreshReceiver extends LauncherReceiver {

    public AgendaRefreshReceiver(MainActivity activity) {
        super(activity);
    }

    @Override
    public String getActionName() {
        return "com.quanobex.refresh_agenda";
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        MainActivity activity = activityRef.get();

        if (activity != null) {

            AgendaBottomSheet bottomSheet = activity.getAgendaSheet();

            if (bottomSheet != null) {
                RecyclerView recyclerView = bottomSheet.getRecyclerView();

                RecyclerView.Adapter adapter = recyclerView.getAdapter();

                if (adapter != null) {
                    // rebind only the items of view type 1
                    for (int i = 0; i < adapter.getItemCount(); i++) {
                        if (adapter.getItemViewType(i) == 1) {
                            adapter.notifyItemChanged(i);
                        }
                    }
                }
            }
        }

    }
}
