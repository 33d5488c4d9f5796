/*
 * Calendar settings screen. Each time the fragment resumes, onUpdateSettings attaches listeners
 * and converters to the switch and icon rows so they read from and write to LauncherSettings. It
 * also shows either a permission prompt or the calendar picker, depending on which permissions are
 * granted. Tapping a permission prompt requests that permission, and repeat taps also open the app
 * details screen. Choosing calendars opens a dialog whose result removes a fragment tagged
 * "calendar" and runs onUpdateSettings again, so the rows reflect the new state.
 */
package com.quanobex.dailydo.settings2.fragments;

import android.Manifest;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quanobex.dailydo.BaseActivity;
import com.quanobex.dailydo.R;
import com.quanobex.dailydo.constants.RequestCodes;
import com.quanobex.dailydo.features.calendar.CalendarSelectionDialogBuilder;
import com.quanobex.dailydo.settings.LauncherSettings;
import com.quanobex.dailydo.utils.IntentHelper;
import com.quanobex.dailydo.views.SettingView;

public class CalendarSettingsFragment extends BaseSettingsFragment {

    @BindView(R.id.setting_calendar_events)
    SettingView<SwitchCompat> mCalendarEvents;

    @BindView(R.id.setting_declined_events)
    SettingView<SwitchCompat> mDeclinedEvents;

    @BindView(R.id.setting_arrival_est)
    SettingView<SwitchCompat> mArrivalEstimations;

    @BindView(R.id.permission_location)
    TextView mPermissionLocation;

    @BindView(R.id.setting_weather)
    SettingView<SwitchCompat> mEventWeather;

    /**
     * Row whose widget is an ImageView; its converter below turns the temperature setting into a
     * drawable resource id rather than into text.
     */
    @BindView(R.id.setting_temprature)
    SettingView<ImageView> mTemprature;

    @BindView(R.id.btn_select_calendars)
    TextView mCalendarSelection;

    @BindView(R.id.permission_calendar)
    TextView mCalendarPermission;

    @Override
    public CharSequence getTitle() {
        return getString(R.string.settings_calendar);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_settings_calendar;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rows are rewired on every resume rather than once, so the permission views are
        // recomputed after the user returns from the system permission dialog or the app details
        // screen.
        onUpdateSettings();
    }

    /**
     * Called from onResume and again from the calendar selection callback, so it must tolerate
     * running more than once on the same views.
     */
    public void onUpdateSettings() {
        mCalendarEvents.setListener(new SettingView.SettingListener<Boolean>() {
            @NonNull
            @Override
            public Boolean getCurrentSetting() {
                return LauncherSettings.Calendar.isCalendarActive();
            }

            @Override
            public void onSetSetting(@NonNull Boolean value) {
                LauncherSettings.Calendar.setCalendarActive(value);
            }

            @Override
            public void onRequestChange() {

            }
        });

        // Calendar permission decides which of two views shows: the prompt while it is missing,
        // the picker button once it is granted. Exactly one of the two is visible after these
        // lines.
        boolean hasCalendarPermissions = mPermissionProvider.isCalendarGranted();
        mCalendarPermission.setVisibility(hasCalendarPermissions ? View.GONE : View.VISIBLE);
        mCalendarSelection.setVisibility(hasCalendarPermissions ? View.VISIBLE : View.GONE);

        mDeclinedEvents.setListener(new SettingView.SettingListener<Boolean>() {
            @NonNull
            @Override
            public Boolean getCurrentSetting() {
                return LauncherSettings.Calendar.isShowDeclinedEvents();
            }

            @Override
            public void onSetSetting(@NonNull Boolean value) {
                LauncherSettings.Calendar.setShowDeclinedEvents(value);
            }

            @Override
            public void onRequestChange() {

            }
        });

        // The converter ignores the value passed in and reads the travel mode again from
        // LauncherSettings.
        mArrivalEstimations.setConverter(new SettingView.Converter() {
            @Override
            public Object onConvert(Object currentSetting) {
                return LauncherSettings.Calendar.getTravelMode();
            }
        });
        mArrivalEstimations.setListener(new SettingView.SettingListener<String>() {
            @NonNull
            @Override
            public String getCurrentSetting() {
                return LauncherSettings.Calendar.getTravelMode();
            }

            @Override
            public void onSetSetting(@NonNull String value) {

            }

            @Override
            public void onRequestChange() {
                // Toggling travel mode is gated on Pro. With Pro, the stored mode is toggled and
                // the row is refreshed; without it, onPurchasePro is called with a feature label
                // and nothing is stored.
                boolean isEnabled = LauncherSettings.Pro.isProEnabled();
                if (isEnabled) {
                    LauncherSettings.Calendar.onToggleTravelMode();
                    mArrivalEstimations.onUpdate();
                } else {
                    onPurchasePro(true, "estimation");
                }
            }
        });


        // The location prompt shows only while fine location is not granted; unlike the calendar
        // permission, there is no second view to swap with it.
        boolean hasLocationPermissons = mPermissionProvider.isFineLocationGranted();
        mPermissionLocation.setVisibility(hasLocationPermissons ? View.GONE : View.VISIBLE);

        mEventWeather.setListener(new SettingView.SettingListener<Boolean>() {
            @NonNull
            @Override
            public Boolean getCurrentSetting() {
                return LauncherSettings.Weather.isWeatherEnabled();
            }

            @Override
            public void onSetSetting(@NonNull Boolean value) {
                // Weather changes only with Pro. onUpdate runs after either branch, so the row is
                // refreshed even when the value was not stored.
                boolean isEnabled = LauncherSettings.Pro.isProEnabled();
                if (isEnabled) {
                    LauncherSettings.Weather.onSetWeather(value);
                } else {
                    onPurchasePro(true, "weather");
                }
                mEventWeather.onUpdate();
            }

            @Override
            public void onRequestChange() {

            }
        });

        mTemprature.setConverter(new SettingView.Converter<Integer, Integer>() {
            @Override
            public Integer onConvert(Integer currentSetting) {
                // When isTemprature(0) is true the celsius icon is chosen; otherwise the
                // fahrenheit icon is chosen.
                boolean isCelsius = LauncherSettings.Weather.isTemprature(0);
                return isCelsius ? R.drawable.ic_temperature_celsius : R.drawable.ic_temperature_fahrenheit;
            }
        });
        mTemprature.setListener(new SettingView.SettingListener<Integer>() {
            @NonNull
            @Override
            public Integer getCurrentSetting() {
                return LauncherSettings.Weather.getTemprature();
            }

            @Override
            public void onSetSetting(@NonNull Integer value) {

            }

            @Override
            public void onRequestChange() {
                // Flips the stored temperature unit, with no Pro check.
                LauncherSettings.Weather.onToggleTemprature();
            }
        });
    }

    /**
     * Counts taps on the location prompt for this fragment instance; this class only increments it
     * and never resets it.
     */
    private int mLocationClicked;

    @OnClick(R.id.permission_location)
    public void onRequestLocationPermission() {
        mLocationClicked++;
        ActivityCompat.requestPermissions(getBaseActivity(), new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, RequestCodes.REQ_LOCATION);

        // From the second tap on, each tap both requests the permission and opens the app details
        // screen for this app.
        if (mLocationClicked >= 2) {
            IntentHelper.openAppDetails(getBaseActivity());
        }
    }

    /**
     * Same tap-count rule as the location prompt, applied to the calendar read permission.
     */
    private int mCalendarClicked;

    @OnClick(R.id.permission_calendar)
    public void onRequestCalendarPermission() {
        mCalendarClicked++;
        ActivityCompat.requestPermissions(getBaseActivity(), new String[]{Manifest.permission.READ_CALENDAR}, RequestCodes.REQ_CAL_PERM);

        if (mCalendarClicked >= 2) {
            IntentHelper.openAppDetails(getBaseActivity());
        }
    }

    @OnClick(R.id.btn_select_calendars)
    public void onSelectCalendars() {
        // The result handler checks the activity, its fragment manager and a fragment tagged
        // "calendar" in turn, and quietly stops if any is null. Only when that fragment is found
        // is it removed and the rows rewired.
        CalendarSelectionDialogBuilder.show(getSettingsActivity(), new CalendarSelectionDialogBuilder.Callback() {
            @Override
            public void onResult() {
                BaseActivity activity = getBaseActivity();
                if (activity != null) {
                    FragmentManager fm = activity.getSupportFragmentManager();
                    if (fm != null) {
                        Fragment fragment = fm.findFragmentByTag("calendar");
                        if (fragment != null) {
                            fm.beginTransaction().remove(fragment).commit();
                            onUpdateSettings();
                        }
                    }
                }
            }
        });
    }
}
