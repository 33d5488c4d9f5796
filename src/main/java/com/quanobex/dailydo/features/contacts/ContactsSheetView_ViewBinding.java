/*
 * Binds a ContactsSheetView, which is itself a View. The constructor looks up the list and the
 * empty view, and hooks the allow-contacts button to onAllowContacts. unbind clears them all.
 */
package com.quanobex.dailydo.features.contacts;

import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quanobex.dailydo.R;

/**
 * Wires the list, the empty view and the allow-contacts button of the contacts page.
 */
public class ContactsSheetView_ViewBinding implements Unbinder {
    private ContactsSheetView target;
    private View viewAllowContacts;

    public ContactsSheetView_ViewBinding(ContactsSheetView target) {
        // The sheet is its own view root, so the views are searched for inside the sheet itself.
        this(target, target);
    }

    public ContactsSheetView_ViewBinding(final ContactsSheetView target, View source) {
        this.target = target;
        // Throws when the id is missing or the view has another type; the quoted text names the
        // field in the error.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_contacts, "field 'mRecyclerView'", ContactsRecyclerView.class);
        target.mEmpty = Utils.findRequiredViewAsType(source, R.id.contacts_empty, "field 'mEmpty'", ViewGroup.class);
        // The button is kept in a field only so that unbind can remove its listener.
        View view = Utils.findRequiredView(source, R.id.btn_allow_contacts, "method 'onAllowContacts'");
        viewAllowContacts = view;
        // The debouncing listener ignores rapid repeat clicks, so onAllowContacts runs once per
        // tap burst.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onAllowContacts();
            }
        });
    }

    @Override
    public void unbind() {
        ContactsSheetView target = this.target;
        // A second unbind throws instead of silently passing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.mEmpty = null;

        // The listener holds the sheet, so removing it drops that reference from the button.
        viewAllowContacts.setOnClickListener(null);
        viewAllowContacts = null;
    }
}
