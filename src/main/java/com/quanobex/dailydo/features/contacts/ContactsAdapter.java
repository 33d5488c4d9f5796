/*
 * Supplies the rows of a list of starred contacts, one row per StarredContact in the list passed
 * to the constructor. onCreateViewHolder inflates the item layout. onBindViewHolder looks up the
 * contact at the given position and lets the holder fill in the name and photo. Tapping a row
 * opens that contact in the system contacts app through a view intent built from the contact's id.
 */
package com.quanobex.dailydo.features.contacts;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.ContactsContract;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quanobex.dailydo.R;

import java.util.List;

public class ContactsAdapter extends RecyclerView.Adapter {

    /**
     * Stored by reference, not copied, and read again on every bind, so later changes to the list
     * appear only after the RecyclerView is notified.
     */
    private final List<StarredContact> contacts;
    private final LayoutInflater inflater;
    /**
     * Shared by all holders to look up the photo URI for each bound contact.
     */
    private final StarredContactsProvider provider;

    public ContactsAdapter(Context context, List<StarredContact> contacts) {
        this.contacts = contacts;
        inflater = LayoutInflater.from(context);
        provider = new StarredContactsProvider(context);
    }

    private StarredContact getContact(int position) {
        return contacts.get(position);
    }

    public ContactViewHolder createContactViewHolder(ViewGroup parent, int viewType) {
        return new ContactViewHolder(inflater.inflate(R.layout.item_contact, parent, false));
    }

    public void bindContactViewHolder(ContactViewHolder viewHolder, int position) {
        viewHolder.bind(getContact(position));
    }

    @Override
    public int getItemCount() {
        return contacts.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The cast holds because onCreateViewHolder only ever returns ContactViewHolder instances.
        bindContactViewHolder((ContactViewHolder) viewHolder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createContactViewHolder(parent, viewType);
    }

    public class ContactViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.contact_photo)
        ImageView mContactPhoto;
        @BindView(R.id.contact_name)
        TextView mContactName;

        private StarredContact contact;

        public ContactViewHolder(View itemView) {
            super(itemView);
        }

        public void bind(StarredContact contact) {
            // The contact is kept so that a later click knows which id to open, and views are
            // bound on each call.
            this.contact = contact;
            ButterKnife.bind(this, itemView);
            mContactName.setText(contact.displayName);

            Uri contactUri = provider
                    .getPhotoUri(mContactName.getContext(), String.valueOf(contact.id));
            mContactPhoto.setImageURI(contactUri);

            // When nothing could be loaded from the URI, the view is left without a drawable, so
            // the default profile icon is shown instead.
            if (mContactPhoto.getDrawable() == null) {
                mContactPhoto.setImageResource(R.drawable.ic_profile_default);
            }
        }

        @OnClick(R.id.container)
        public void onContactClick(View view) {
            // Example: a contact with id 42 opens the contacts content URI with "42" appended as
            // its last path segment.
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(
                    Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI,
                            String.valueOf(contact.id)));
            view.getContext().startActivity(intent);
        }

    }
}
