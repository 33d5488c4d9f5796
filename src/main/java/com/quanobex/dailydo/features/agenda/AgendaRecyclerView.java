/*
 * A scrolling agenda list that tracks its own vertical scroll offset, reports it to the host
 * activity and drives a fast-scroll popup. setupWithActivity reads the date-header setting, stores
 * the activity weakly and calls loadAgenda before it wires the popup and the listeners. loadAgenda
 * creates the layout manager, an EndlessAgendaAggregator and the adapter only where each is
 * missing, then asks the aggregator to load. The adapter's callbacks adjust the offset, forward
 * counts to the activity and request further pages, while the aggregator's listener pushes loaded
 * rows into the adapter. detach removes the scroll listener that setup added.
 */
package com.quanobex.dailydo.features.agenda;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.quanobex.dailydo.R;
import com.quanobex.dailydo.features.agenda.aggregator.Aggregator;
import com.quanobex.dailydo.features.agenda.aggregator.AggregatorListener;
import com.quanobex.dailydo.features.agenda.aggregator.EndlessAgendaAggregator;
import com.quanobex.dailydo.features.agenda.recycler.AgendaAdapter;
import com.quanobex.dailydo.features.agenda.recycler.AgendaAdapterItem;
import com.quanobex.dailydo.features.agenda.recycler.AgendaLayoutManager;
import com.quanobex.dailydo.launcher.MainActivity;
import com.quanobex.dailydo.settings.LauncherSettings;
import com.quanobex.dailydo.views.fastscroll.FastScrollDelegate;
import com.quanobex.dailydo.views.fastscroll.FastScrollRecyclerView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class AgendaRecyclerView extends FastScrollRecyclerView implements FastScrollDelegate.OnFastScrollListener {

    /**
     * Held weakly so this view does not keep the activity alive, so get may return null.
     */
    private WeakReference<MainActivity> activityRef;
    private Aggregator aggregator;
    /**
     * Running sum of vertical scroll deltas in pixels, kept at zero or above, and passed to the
     * activity as the cluster offset.
     */
    private int scrollOffset;
    /**
     * Set while fast-scrolling or while the adapter reports a touch, and read by isBusy in
     * loadAgenda.
     */
    private boolean userTouching;
    private boolean showsDateHeaders;
    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            scrollOffset += dy;

            // With the first item fully visible the list is at its top, so a positive stored
            // offset is stale; resetScrollOffset zeroes it and re-enters this method with dy 0,
            // which then reports (0, 0) to the activity.
            if(((AgendaLayoutManager)getLayoutManager()).findFirstCompletelyVisibleItemPosition() == 0 && scrollOffset > 0) {
                resetScrollOffset();
                return;
            } else {
                if(scrollOffset < 0) {
                    scrollOffset = 0;
                }

                MainActivity activity = activityRef.get();
                if(activity != null) {
                    // The second argument is the offset before this delta: an offset of 30 after
                    // dy 10 reports (30, 20), and an offset of 5 with dy -10 clamps to 0 and
                    // reports (0, 10).
                    activity.updateClusterOffset(scrollOffset, scrollOffset - dy);
                }
            }
        }
    };

    public AgendaRecyclerView(Context context) {
        super(context);
    }

    public AgendaRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AgendaRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onFastScrollStart(View v, FastScrollDelegate delegate) {
        userTouching = true;
    }

    @Override
    public void onFastScrolled(View v, FastScrollDelegate delegate, int x, int y, float relativePos) {
        AgendaAdapter adapter = getAdapter();
        if(adapter != null) {
            // Maps the thumb fraction to an item: with 50 items, relativePos 0.5 gives index 25,
            // and relativePos 1.0 gives 50, which is decremented to 49 to stay in range.
            int index = (int) (adapter.getItemCount() * relativePos);
            if(index >= adapter.getItemCount()) index--;

            delegate.setIndicatorText(getAdapter().getSectionTitle(index));
        }
    }

    public void setupWithActivity(MainActivity launcherActivity) {
        // Read only here, so isCapitalized keeps returning this value until setup runs again.
        this.showsDateHeaders = LauncherSettings.Agenda.showDateHeaders();
        activityRef = new WeakReference<>(launcherActivity);
        loadAgenda(launcherActivity, true);

        setHasFixedSize(false);

        FastScrollDelegate fastScrollDelegate = getFastScrollDelegate();
        FastScrollDelegate.IndicatorPopup popup = new FastScrollDelegate.IndicatorPopup.Builder(fastScrollDelegate)
                .backgroundColor(getResources().getColor(R.color.colorAccent))
                .textColor(getResources().getColor(R.color.fast_scroll_popup_text)).build();

        fastScrollDelegate.setIndicatorPopup(popup);
        fastScrollDelegate.setOnFastScrollListener(this);
        addOnScrollListener(scrollListener);
    }

    /**
     * Repeated calls reuse the same layout manager, aggregator and adapter, and only
     * clearAndReload is handed on to the aggregator.
     */
    public void loadAgenda(MainActivity launcherActivity, boolean clearAndReload) {
        if(getLayoutManager() == null) {
            setLayoutManager(new AgendaLayoutManager(launcherActivity));
        }

        if(aggregator == null) {
            aggregator = new EndlessAgendaAggregator();
        }

        if(getAdapter() == null) {
            // The adapter starts with the aggregator's current item list, and later loads replace
            // it through setItems.
            setAdapter(new AgendaAdapter(launcherActivity, aggregator.getItems(), new AgendaAdapter.LauncherAdapterListener() {
                @Override
                public void onItemsRemoved() {
                    // Removing an item takes one item height off the offset, clamped at zero.
                    scrollOffset = scrollOffset -getResources().getDimensionPixelSize(R.dimen.agenda_item_height);
                    if(scrollOffset < 0) {
                        scrollOffset = 0;
                    }
                }

                @Override
                public void onCheckedCountChanged(int count) {
                    activityRef.get().updateCluster(count);
                }

                @Override
                public void onSetTouching(boolean touching) {
                    // While a touch is reported, isBusy below returns true.
                    userTouching = touching;
                }

                @Override
                public boolean isCapitalized() {
                    return showsDateHeaders;
                }

                @Override
                public void onLoadMore() {
                    // Avoids starting a second page load while one is still running.
                    if(aggregator.isLoadingMore() == false) {
                        aggregator.loadMore();
                    }
                }

                @Override
                public int getCurrentDayIndex() {
                    return aggregator.getCurrentDayIndex();
                }
            }));
        }

        aggregator.load(launcherActivity, clearAndReload, new AggregatorListener() {
            @Override
            public void onItemsLoaded(ArrayList<AgendaAdapterItem> items) {
                getAdapter().setItems(items);
            }

            @Override
            public boolean isBusy() {
                // True while a touch or fast-scroll is active, or while the list is being dragged
                // or is settling.
                return userTouching || getScrollState() != SCROLL_STATE_IDLE;
            }
        });
    }

    @Override
    public void onFastScrollEnd(View v, FastScrollDelegate delegate) {
        userTouching = false;
    }

    /**
     * Undoes the addOnScrollListener call made in setupWithActivity.
     */
    public void detach(MainActivity mainActivity) {
        removeOnScrollListener(scrollListener);
    }

    @Override
    public AgendaAdapter getAdapter() {
        return (AgendaAdapter) super.getAdapter();
    }

    public Aggregator getAggregator() {
        return aggregator;
    }

    /**
     * Replaying onScrolled with zero deltas sends the zeroed offset to the activity at once.
     */
    public void resetScrollOffset() {
        scrollOffset = 0;
        scrollListener.onScrolled(this, 0, 0 );
    }
}
