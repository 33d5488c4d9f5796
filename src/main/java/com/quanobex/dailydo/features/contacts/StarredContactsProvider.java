/*
 * Queries the device contacts table for rows whose starred flag equals 1, sorted by display name,
 * and maps each row to a StarredContact. The null argument leaves the selection without bound
 * arguments.
 */
package com.quanobex.dailydo.features.contacts;

import android.content.Context;
import android.provider.ContactsContract;

import me.everything.providers.android.contacts.ContactsProvider;
import me.everything.providers.core.Data;

public class StarredContactsProvider extends ContactsProvider {

    public StarredContactsProvider(Context context) {
        super(context);
    }

    public Data<StarredContact> getStarredContacts() {
        return getContentTableData(StarredContact.contentUri, ContactsContract.Contacts.STARRED + "=1", null, ContactsContract.Contacts.DISPLAY_NAME, StarredContact.class);
    }


}
