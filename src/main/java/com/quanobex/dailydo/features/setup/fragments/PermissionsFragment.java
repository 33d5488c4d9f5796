/*
 * Shows one allow button and one done icon for each of calendar, fine location and contacts. Each
 * button asks the system for its single permission. onResume re-reads all three grants, which also
 * runs after the system permission dialog closes, and shows either the button or the done icon for
 * each.
 */
package com.quanobex.dailydo.features.setup.fragments;

import android.Manifest;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quanobex.dailydo.App;
import com.quanobex.dailydo.BaseFragment;
import com.quanobex.dailydo.R;
import com.quanobex.dailydo.utils.PermissionProvider;

public class PermissionsFragment extends BaseFragment {

    @BindView(R.id.btn_allow_calendar)
    Button mCalendar;
    @BindView(R.id.calendar_done)
    ImageView mCalendarDone;
    @BindView(R.id.btn_allow_location)
    Button mLocation;
    @BindView(R.id.location_done)
    ImageView mLocationDone;
    @BindView(R.id.btn_allow_contacts)
    Button mContacts;
    @BindView(R.id.contacts_done)
    ImageView mContactsDone;

    private PermissionProvider permissionProvider;

    /**
     * Granted hides and disables the button and shows the done icon. Not granted shows the enabled
     * button and hides the icon.
     */
    private void setPermissionState(Button button, ImageView done, boolean permissionGranted){
        button.setEnabled(!permissionGranted);
        button.setVisibility(permissionGranted ? View.GONE : View.VISIBLE);
        done.setVisibility(permissionGranted ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_setup_permissions;
    }

    @OnClick(R.id.btn_allow_calendar)
    public void onAllowCalendar(){
        // The request goes through the host activity. The request codes 0, 3 and 5 tell the three
        // requests apart in that activity's result callback.
        ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.READ_CALENDAR}, 0);
    }

    @OnClick(R.id.btn_allow_contacts)
    public void onAllowContacts(){
        ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.READ_CONTACTS}, 3);
    }

    @OnClick(R.id.btn_allow_location)
    public void onAllowLocation(){

        ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 5);
    }

    @Override
    public void onResume() {
        super.onResume();
        // A new provider on each resume reads grants made while the fragment was paused.
        permissionProvider = new PermissionProvider(App.get(getContext()));
        setPermissionState(mCalendar,  mCalendarDone,  permissionProvider.isCalendarGranted());
        setPermissionState(mLocation,  mLocationDone,  permissionProvider.isFineLocationGranted());
        setPermissionState(mContacts,  mContactsDone,  permissionProvider.isContactsGranted());
    }
}
