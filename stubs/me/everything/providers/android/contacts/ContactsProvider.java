/*
 * Stand-in for me.everything.providers.android.contacts.ContactsProvider (easy-content-providers,
 * not served here): the base that reads ContactsContract through the ContentResolver.
 */
package me.everything.providers.android.contacts;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

import me.everything.providers.core.AbstractProvider;

public class ContactsProvider extends AbstractProvider {

    public ContactsProvider(Context context) {
        super(context);
    }

    /**
     * The contact's PHOTO_URI, or null when the contact is unknown or has no photo.
     */
    public Uri getPhotoUri(Context context, String contactId) {
        Uri contactUri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, Long.parseLong(contactId));
        Cursor cursor = context.getContentResolver().query(contactUri,
                new String[]{ContactsContract.Contacts.PHOTO_URI}, null, null, null);
        if (cursor == null) {
            return null;
        }
        try {
            String photo = cursor.moveToFirst() ? cursor.getString(0) : null;
            return photo == null ? null : Uri.parse(photo);
        } finally {
            cursor.close();
        }
    }
}
