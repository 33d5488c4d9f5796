/*
 * Base of the app's screens, driving a fixed order through the lifecycle. onCreate restores @State
 * fields, sets the fullscreen flags, then inflates and binds the layout. Each onResume then picks
 * the freshest last-known location, stores it in the shared App and calls onLocationRefreshed.
 * onDestroy releases the binding that onCreate made. Activity and permission results go first to
 * the superclass and then to Aftermath.
 */
package com.quanobex.dailydo;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import icepick.Icepick;

import org.syvobex.aftermath.Aftermath;

/**
 * Base of every screen: sets the layout from getLayoutResId (0 means none) and binds its views,
 * saves @State fields through Icepick, and routes activity and permission results to the
 * generated Aftermath handlers.
 */
public abstract class BaseActivity extends AppCompatActivity implements BaseLifeCycle {

    /**
     * The App instance, set in onCreate and so null before it runs.
     */
    protected App mApp;
    /**
     * Created in onCreate, which runs on the main thread, so runnables posted to it run on the
     * main thread.
     */
    protected Handler mHandler;
    /**
     * Stays null for screens whose getLayoutResId is 0.
     */
    private Unbinder mUnbinder;

    /**
     * Fullscreen screens lay their content out behind the status and navigation bars.
     */
    protected abstract boolean isFullscreen();

    /**
     * Called after a resume has stored the last known location in the App; with no location
     * permission or no known location it is not called.
     */
    protected void onLocationRefreshed() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mApp = App.get(this);
        mHandler = new Handler();
        // State is restored right after super.onCreate, so @State fields already hold their saved
        // values when subclasses continue their own onCreate.
        Icepick.restoreInstanceState(this, savedInstanceState);

        if (isFullscreen()) {
            // The flags are set before setContentView. LAYOUT_STABLE keeps the insets steady when
            // the bars show or hide.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
        }
        // A 0 id skips both the content and the binding, which leaves mUnbinder null.
        if (getLayoutResId() != 0) {
            setContentView(getLayoutResId());
            mUnbinder = ButterKnife.bind(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshing on every resume means a permission granted elsewhere takes effect as soon as
        // the user comes back.
        refreshLocation();
    }

    private void refreshLocation() {
        // Either fine or coarse permission is enough; the method returns only when both are
        // denied.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        Location best = null;
        // Only enabled providers are asked. The newest fix wins: with gps at time 1000 and network
        // at 2000, network is chosen. Because the test is strictly greater, a tie keeps the fix
        // found first.
        for (String provider : locationManager.getProviders(true)) {
            Location location = locationManager.getLastKnownLocation(provider);
            if (location != null && (best == null || location.getTime() > best.getTime())) {
                best = location;
            }
        }
        // When no provider has a fix, the App keeps its previous location and the hook is skipped.
        if (best != null) {
            mApp.setLocation(best);
            onLocationRefreshed();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Icepick.saveInstanceState(this, outState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // super runs first, so the support library can still deliver the result to fragments
        // before Aftermath dispatches it by requestCode.
        Aftermath.onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Aftermath.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @Override
    protected void onDestroy() {
        // The null check covers screens without a layout. Clearing the field guards against a
        // second unbind, which a binding rejects with IllegalStateException.
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
        super.onDestroy();
    }
}
