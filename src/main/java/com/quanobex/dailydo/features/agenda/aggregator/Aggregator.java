/*
 * Contract for the source of agenda rows. load fills or refreshes the items and reports them to a
 * listener, loadMore fetches a further page, isLoadingMore lets callers avoid overlapping pages,
 * and buildAnalyticsEvent builds an Answers event.
 */
package com.quanobex.dailydo.features.agenda.aggregator;

import com.crashlytics.android.answers.CustomEvent;
import com.quanobex.dailydo.features.agenda.recycler.AgendaAdapterItem;
import com.quanobex.dailydo.launcher.MainActivity;

import java.util.ArrayList;

public interface Aggregator {

    int getCurrentDayIndex();

    ArrayList<AgendaAdapterItem> getItems();

    void load(MainActivity context, boolean clearAndReload, AggregatorListener listener);

    void loadMore();

    boolean isLoadingMore();

    CustomEvent buildAnalyticsEvent(String name);
}
