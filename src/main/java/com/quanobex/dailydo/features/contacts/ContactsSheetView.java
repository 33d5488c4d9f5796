/*
 * Shows the user's starred contacts in a list, or an empty view when there is nothing to show. The
 * constructor only inflates the layout and binds the views. The list is filled when attachActivity
 * runs, and that call must come first because it creates the permission provider that the load
 * reads. The allow button asks the attached activity to request permission to read contacts.
 */
package com.quanobex.dailydo.features.contacts;

import android.Manifest;
import android.content.Context;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quanobex.dailydo.App;
import com.quanobex.dailydo.R;
import com.quanobex.dailydo.exceptions.ExceptionHandler;
import com.quanobex.dailydo.launcher.MainActivity;
import com.quanobex.dailydo.utils.PermissionProvider;

import java.lang.ref.WeakReference;
import java.util.List;

import me.everything.providers.core.Data;

public class ContactsSheetView extends FrameLayout {

    @BindView(R.id.rv_contacts)
    ContactsRecyclerView mRecyclerView;
    @BindView(R.id.contacts_empty)
    ViewGroup mEmpty;

    /**
     * Weak so that this view does not keep the activity alive; get() can return null once the
     * activity is gone.
     */
    private WeakReference<MainActivity> activityRef;
    private PermissionProvider permissionProvider;

    public ContactsSheetView(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.view_contacts, this);
        ButterKnife.bind(this);
    }

    private void getFavoriteContacts() {
        // Without contacts permission no query is attempted and the empty view is shown.
        if (!permissionProvider.isContactsGranted()) {
            mEmpty.setVisibility(VISIBLE);
            return;
        }
        StarredContactsProvider provider = new StarredContactsProvider(getContext());

        Data<StarredContact> data = provider.getStarredContacts();

        // A null result is reported to the exception handler and then treated like an empty
        // result.
        if (data == null) {
            ExceptionHandler.report(new NullPointerException("data is null"));
            mEmpty.setVisibility(VISIBLE);
            return;
        }

        List<StarredContact> contacts = data.getList();

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        ContactsAdapter adapter = new ContactsAdapter(getContext(), contacts);
        mRecyclerView.setAdapter(adapter);

        // An empty list shows the empty view instead of a blank list.
        mEmpty.setVisibility(contacts.isEmpty() ? VISIBLE : GONE);
    }

    public void attachActivity(MainActivity mainActivity) {
        activityRef = new WeakReference<>(mainActivity);
        permissionProvider = new PermissionProvider(App.get(getContext()));
        // The contacts are loaded at once, so the list reflects the permission state at the moment
        // of attaching.
        getFavoriteContacts();
    }

    @OnClick(R.id.btn_allow_contacts)
    public void onAllowContacts() {
        // The outcome of the request arrives in the activity's permission callback, not in this
        // view.
        ActivityCompat.requestPermissions(activityRef.get(),
                new String[]{Manifest.permission.READ_CONTACTS},
                3);
    }
}
