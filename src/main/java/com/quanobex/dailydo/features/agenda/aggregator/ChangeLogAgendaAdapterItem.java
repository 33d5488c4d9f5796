/*
 * Agenda list item subtype that only forwards its view holder type to AgendaAdapterItem.
 */
package com.quanobex.dailydo.features.agenda.aggregator;

import com.quanobex.dailydo.features.agenda.AgendaAdapterItem;

public class ChangeLogAgendaAdapterItem extends AgendaAdapterItem {
    public ChangeLogAgendaAdapterItem(int viewHolderType) {
        super(viewHolderType);
    }
}
