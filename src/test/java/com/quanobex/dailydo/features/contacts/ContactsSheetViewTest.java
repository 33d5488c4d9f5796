/*
 * Checks the contacts sheet against a contacts provider registered for ContactsContract.AUTHORITY.
 * setUp inserts three contacts, two of them starred, in an order that is not alphabetical. One
 * test grants READ_CONTACTS, lays the sheet out at a fixed size so the RecyclerView creates its
 * rows, and checks the names, the hidden empty view and the intent that a tap starts. The other
 * test denies the permission and expects only the empty view, with no adapter set.
 */
package com.quanobex.dailydo.features.contacts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.provider.ContactsContract;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.android.providers.contacts.ContactsProviderStandIn;
import com.quanobex.dailydo.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The contacts page (page 0 of the widget pager) lists starred contacts only.
 */
@RunWith(RobolectricTestRunner.class)
public class ContactsSheetViewTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Registering the provider under the contacts authority routes the resolver inserts below
        // to it.
        Robolectric.setupContentProvider(ContactsProviderStandIn.class, ContactsContract.AUTHORITY);
        // The insertion order (Zoe, Bob, Ada) is deliberately not alphabetical, so the later order
        // check proves the sheet sorts by name.
        addContact("Zoe Starred", 1);
        addContact("Bob Plain", 0);
        addContact("Ada Starred", 1);
    }

    /**
     * starred is 1 for a starred contact and 0 otherwise, the values stored in Contacts.STARRED.
     */
    private void addContact(String name, int starred) {
        ContentValues values = new ContentValues();
        values.put(ContactsContract.Contacts.DISPLAY_NAME, name);
        values.put(ContactsContract.Contacts.STARRED, starred);
        app.getContentResolver().insert(ContactsContract.Contacts.CONTENT_URI, values);
    }

    /**
     * Reads the laid-out child view at the given position, so it only works after measure and
     * layout have created the rows.
     */
    private static String nameAt(RecyclerView list, int position) {
        return ((TextView) list.getChildAt(position).findViewById(R.id.contact_name)).getText().toString();
    }

    @Test
    public void starredContactsAreListedByNameAndATapOpensTheContact() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ContactsSheetView sheet = new ContactsSheetView(activity);
        sheet.attachActivity(null);
        // A RecyclerView creates no child views until it has been measured and laid out, so an
        // exact 1080 by 1920 size is forced here; without it getChildCount would be 0.
        sheet.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        sheet.layout(0, 0, 1080, 1920);

        RecyclerView list = sheet.mRecyclerView;
        // Two rows: Bob, who is not starred, is left out, and Ada comes before Zoe even though she
        // was inserted last.
        assertEquals(2, list.getChildCount());
        assertEquals("Ada Starred", nameAt(list, 0));
        assertEquals("Zoe Starred", nameAt(list, 1));
        assertEquals(View.GONE, sheet.mEmpty.getVisibility());

        list.getChildAt(0).findViewById(R.id.container).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        // The tapped row is Ada, the third contact inserted, so the test expects CONTENT_URI with
        // the path segment 3.
        assertEquals(ContactsContract.Contacts.CONTENT_URI.buildUpon().appendPath("3").build(), opened.getData());
    }

    @Test
    public void withoutContactsPermissionOnlyTheEmptyViewShows() {
        // Without the permission the sheet is never measured or laid out; the empty view must
        // already be visible and no adapter set.
        shadowOf(app).denyPermissions(Manifest.permission.READ_CONTACTS);
        ContactsSheetView sheet = new ContactsSheetView(app);
        sheet.attachActivity(null);

        assertEquals(View.VISIBLE, sheet.mEmpty.getVisibility());
        assertNull(sheet.mRecyclerView.getAdapter());
    }
}
