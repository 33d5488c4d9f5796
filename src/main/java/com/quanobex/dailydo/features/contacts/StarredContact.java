/*
 * Maps one row of the contacts table to an object. The providers library fills id and displayName
 * from the _id and display_name columns named in the annotations. contentUri only names the table
 * and is excluded from mapping.
 */
package com.quanobex.dailydo.features.contacts;

import android.annotation.TargetApi;
import android.net.Uri;
import android.os.Build;
import android.provider.ContactsContract;

import me.everything.providers.core.Entity;
import me.everything.providers.core.FieldMapping;
import me.everything.providers.core.IgnoreMapping;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class StarredContact extends Entity {

    @IgnoreMapping
    public static Uri contentUri = ContactsContract.Contacts.CONTENT_URI;

    @FieldMapping(columnName = "_id", physicalType = FieldMapping.PhysicalType.Long)
    public long id;

    @FieldMapping(columnName = "display_name", physicalType = FieldMapping.PhysicalType.String)
    public String displayName;

}
