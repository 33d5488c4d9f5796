/*
 * Builds an agenda item that carries only a type code, with no payload.
 */
package com.quanobex.dailydo.features.agenda.recycler;

public class ChangeLogAgendaAdapterItem extends AgendaAdapterItem {
    public ChangeLogAgendaAdapterItem(int type) {
        super(type);
    }
}
