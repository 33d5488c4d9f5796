/*
 * Wires a contact row's views and click handling onto a ContactsAdapter.ContactViewHolder, and
 * later removes that wiring. The constructor finds the photo and name views inside source and
 * assigns them to the holder's fields. It then hooks the container view so that a click calls
 * onContactClick. unbind reverses all of this and may run only once.
 */
package com.quanobex.dailydo.features.contacts;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quanobex.dailydo.R;

public class ContactsAdapter$ContactViewHolder_ViewBinding implements Unbinder {
    private ContactsAdapter.ContactViewHolder target;
    /**
     * Kept so that unbind can remove the click listener from the same container view.
     */
    private View contactView;

    public ContactsAdapter$ContactViewHolder_ViewBinding(final ContactsAdapter.ContactViewHolder target, View source) {
        this.target = target;
        target.mContactPhoto = Utils.findRequiredViewAsType(source, R.id.contact_photo, "field 'mContactPhoto'", ImageView.class);
        target.mContactName = Utils.findRequiredViewAsType(source, R.id.contact_name, "field 'mContactName'", TextView.class);
        View view = Utils.findRequiredView(source, R.id.container, "method 'onContactClick'");
        contactView = view;
        // The debouncing listener collapses taps in quick succession into a single call to
        // onContactClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onContactClick(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        ContactsAdapter.ContactViewHolder target = this.target;
        // A second unbind finds target already null and throws instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mContactPhoto = null;
        target.mContactName = null;

        contactView.setOnClickListener(null);
        contactView = null;
    }
}
