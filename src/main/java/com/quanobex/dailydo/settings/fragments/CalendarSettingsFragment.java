/*
 * Builds the calendar and weather settings screen. onCreateContent runs setUpSettings, which
 * attaches listeners that read and write LauncherSettings.Calendar and LauncherSettings.Weather.
 * It also shows either the permission prompts or the calendar selector, depending on what
 * permissionProvider reports. The permission rows request READ_CALENDAR or ACCESS_FINE_LOCATION
 * through the host activity, and a per-instance counter for each also opens the app details screen
 * from the second tap on. Choosing calendars removes the fragment tagged "calendar" and runs
 * setUpSettings again.
 */
package com.quanobex.dailydo.settings.fragments;

import android.Manifest;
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
import com.quanobex.dailydo.features.calendar.CalendarSelectionDialogBuilder;
import com.quanobex.dailydo.settings.LauncherSettings;
import com.quanobex.dailydo.utils.IntentHelper;
import com.quanobex.dailydo.views.SettingView;

public class CalendarSettingsFragment extends BaseSettingsFragment {

    @BindView(R.id.calendar_events)
    SettingView<SwitchCompat> mCalendarEvents;

    @BindView(R.id.declined_events)
    SettingView<SwitchCompat> mDeclinedEvents;

    @BindView(R.id.arrival_estimations)
    SettingView<SwitchCompat> mArrivalEstimations;

    @BindView(R.id.permission_location)
    TextView mPermissionLocation;

    @BindView(R.id.event_weather)
    SettingView<SwitchCompat> mEventWeather;

    @BindView(R.id.temperature)
    SettingView<ImageView> mTemprature;

    @BindView(R.id.calendar_selector)
    TextView mCalendarSelection;

    @BindView(R.id.permission_calendar)
    TextView mCalendarPermission;

    @Override
    public int getLayoutResId() {
        return 2130968659;
    }

    @OnClick(R.id.permission_calendar)
    public void onRequestCalendarPermission(){
        // The counter is raised before the request, so the first tap only asks for the permission
        // and the second tap also opens app details. Request code 0 marks this request in the
        // result the host activity receives.
        calendarRequestCount++;
        ActivityCompat.requestPermissions(getBaseActivity(), new String[]{Manifest.permission.READ_CALENDAR}, 0);
        // From the second request on, also open the app's system details screen
        if(calendarRequestCount >= 2){
            IntentHelper.openAppDetails(getBaseActivity());
        }
    }

    /**
     * Both tap counters exist only in this fragment instance and start at zero, so a recreated
     * fragment asks once more before opening app details.
     */
    private int calendarRequestCount, locationRequestCount;
    @OnClick(R.id.permission_location)
    public void onRequestLocationPermission(){
        locationRequestCount++;
        // Request code 5 tells this location request apart from the calendar request, which uses
        // 0.
        ActivityCompat.requestPermissions(getBaseActivity(), new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 5);
        if(locationRequestCount >= 2){
            IntentHelper.openAppDetails(getBaseActivity());
        }
    }

    /**
     * Public and callable more than once: onSelectCalendars runs it again, setting every listener
     * and the permission-dependent visibility anew. It reads permissionProvider, so it must run
     * after BaseSettingsFragment.onCreateContent.
     */
    public void setUpSettings(){
        mCalendarEvents.setListener(new SettingView.SettingListener<Boolean>() {
            public Boolean getCalendarEvents() {
                return LauncherSettings.Calendar.isEventsEnabled();
            }

            public void setCalendarEvents(Boolean calendarEvents) {
                LauncherSettings.Calendar.setEventsEnabled(calendarEvents);
            }

            @Override
            public void onValueChanged(Boolean value) {
                setCalendarEvents(value);
            }

            @Override
            public void onAction() {

            }

            @Override
            public Boolean getValue() {
                return getCalendarEvents();
            }
        });

        // Exactly one of the permission button and the calendar selector is visible. Without
        // READ_CALENDAR only the button shows; with it, only the selector shows.
        boolean hasCalendar = permissionProvider.isCalendarGranted();
        mCalendarPermission.setVisibility(hasCalendar ? View.GONE : View.VISIBLE);
        mCalendarSelection.setVisibility(hasCalendar ? View.VISIBLE : View.GONE);

        mDeclinedEvents.setListener(new SettingView.SettingListener<Boolean>() {
            public Boolean getDeclinedEvents() {
                return LauncherSettings.Calendar.isShowDeclinedEvents();
            }

            public void setDeclinedEvents(Boolean declinedEvents) {
                LauncherSettings.Calendar.setShowDeclinedEvents(declinedEvents);
            }

            @Override
            public void onValueChanged(Boolean value) {
                setDeclinedEvents(value);
            }

            @Override
            public void onAction() {

            }

            @Override
            public Boolean getValue() {
                return getDeclinedEvents();
            }
        });

        // The converter ignores its input and always asks LauncherSettings for the current label,
        // so the text follows the stored mode rather than the raw value.
        mArrivalEstimations.setConverter(new SettingView.Converter() {
            @Override
            public Object convert(Object o) {
                return LauncherSettings.Calendar.getArrivalEstimationsLabel(mContext);
            }
        });
        mArrivalEstimations.setListener(new SettingView.SettingListener<String>() {

            public String getArrivalEstimations() {
                return LauncherSettings.Calendar.getArrivalEstimations();
            }

            @Override
            public void onValueChanged(String value) {
                setArrivalEstimations(value);
            }

            public void setArrivalEstimations(String arrivalEstimations) {

            }

            // Tapping advances LauncherSettings to the next arrival estimation mode and then
            // redraws the row.
            @Override
            public void onAction() {
                LauncherSettings.Calendar.nextArrivalEstimations();
                mArrivalEstimations.updateControl();
            }

            @Override
            public String getValue() {
                return getArrivalEstimations();
            }
        });

        // Hides the location permission button once fine location is granted.
        mPermissionLocation.setVisibility(permissionProvider.isFineLocationGranted() ? View.GONE : View.VISIBLE);

        mEventWeather.setListener(new SettingView.SettingListener<Boolean>() {
            public Boolean getEventWeather() {
                return LauncherSettings.Weather.isEventWeatherEnabled();
            }

            public void setEventWeather(Boolean eventWeather) {
                // updateControl runs after both branches, so the row is refreshed even when the
                // non-Pro path stores nothing.
                if(LauncherSettings.Pro.isPro()) {
                    LauncherSettings.Weather.setEventWeatherEnabled(eventWeather);
                }else{
                    showProPrompt(true, "weather");
                }
                mEventWeather.updateControl();
            }

            @Override
            public void onValueChanged(Boolean value) {
                setEventWeather(value);
            }

            @Override
            public void onAction() {

            }

            @Override
            public Boolean getValue() {
                return getEventWeather();
            }
        });

        // The converter ignores the incoming unit and picks between two resource constants by
        // testing whether unit 0 is the stored temperature unit.
        mTemprature.setConverter(new SettingView.Converter<Integer, Integer>() {
            @Override
            public Integer convert(Integer integer) {
                return LauncherSettings.Weather.isTemperatureUnit(0) ? 2130837752 : 2130837753;
            }
        });
        mTemprature.setListener(new SettingView.SettingListener<Integer>() {

            public Integer getTemperature() {
                return LauncherSettings.Weather.getTemperatureUnit();
            }

            public void setTemperature(Integer temperature) {

            }

            @Override
            public void onValueChanged(Integer value) {
                setTemperature(value);
            }

            @Override
            public void onAction() {
                // The control is redrawn here, like the arrival estimations setting.
                LauncherSettings.Weather.toggleTemperatureUnit();
                mTemprature.updateControl();
            }

            @Override
            public Integer getValue() {
                return getTemperature();
            }
        });
    }

    @Override
    public void onCreateContent() {
        super.onCreateContent();
        setUpSettings();
    }

    @OnClick(R.id.calendar_selector)
    public void onSelectCalendars(){
        CalendarSelectionDialogBuilder.show(getBillingActivity(), new CalendarSelectionDialogBuilder.Callback() {
            @Override
            public void onCalendarsSelected() {
                // The callback may come back after the fragment has lost its activity, so the
                // activity, the manager and the tagged fragment are each checked for null. If no
                // fragment tagged "calendar" exists, nothing is removed and setUpSettings is not
                // run again.
                BaseActivity activity = getBaseActivity();
                if(activity != null) {
                    FragmentManager fragmentManager = activity.getSupportFragmentManager();
                    if (fragmentManager != null) {
                        Fragment fragment = fragmentManager.findFragmentByTag("calendar");
                        if (fragment != null) {
                            // commit() schedules the removal; setUpSettings then reapplies the
                            // listeners and the permission-dependent visibility on this fragment's
                            // own rows.
                            fragmentManager
                                    .beginTransaction()
                                    .remove(fragment)
                                    .commit();
                            setUpSettings();
                        }
                    }
                }
            }
        });
    }
}
