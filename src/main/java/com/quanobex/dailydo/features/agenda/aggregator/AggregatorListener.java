/*
 * Callback from an aggregator, which delivers loaded rows and asks whether the view is busy.
 */
package com.quanobex.dailydo.features.agenda.aggregator;

import com.quanobex.dailydo.features.agenda.recycler.AgendaAdapterItem;

import java.util.ArrayList;

public interface AggregatorListener {
    void onItemsLoaded(ArrayList<AgendaAdapterItem> items);
    boolean isBusy();
}
