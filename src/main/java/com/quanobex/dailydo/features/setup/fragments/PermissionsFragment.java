package com.quanobex.dailydo.features.setup.fragments;

import android.Manifest;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quanobex.dailydo.BaseFragment;
import com.quanobex.dailydo.R;
import com.quanobex.dailydo.utils.PermissionProvider;

/**
 * Setup page with one request button per permission; a granted permission swaps its button for a
 * done mark.
 */
public class PermissionsFragment extends BaseFragment {

    @BindView
    Button mCalendar;
    @BindView
    ImageView mCalendarDone;
    @BindView
    Button mLocation;
    @BindView
    ImageView mLocationDone;
    @BindView
    Button mContacts;
    @BindView
    ImageView mContactsDone;

    private PermissionProvider permissionProvider;

    /**
     * The button is disabled as well as hidden once the permission is granted.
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

    @OnClick
    public void onAllowCalendar(){
        // The request codes 0, 3 and 5 are what the result handler receives; the calendar,
        // contacts and location requests must keep these values apart.
        ActivityCompat.a(a(), new String[]{Manifest.permission.READ_CALENDAR}, 0);
    }

    @OnClick
    public void onAllowContacts(){
        ActivityCompat.a(a(), new String[]{Manifest.permission.READ_CONTACTS}, 3);
    }

    @OnClick
    public void onAllowLocation(){

        ActivityCompat.a(a(), new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 5);
    }

    @Override
    public void q() {
        super.q();
        // The state is re-read on every resume, so the marks update after the user returns from
        // the permission dialog.
        permissionProvider = new PermissionProvider(mContext);
        setPermissionState(mCalendar,  mCalendarDone,  permissionProvider.hasCalendarPermission());
        setPermissionState(mLocation,  mLocationDone,  permissionProvider.hasLocationPermission());
        setPermissionState(mContacts,  mContactsDone,  permissionProvider.hasContactsPermission());
    }
}
