/*
 * Lists the device's calendars in a recycler once calendar permission is granted, and reloads them
 * on every resume. loadCalendars checks the permission through a fresh PermissionProvider, then
 * queries the calendar provider and hands the result to a CalendarChoiceAdapter. The first time
 * the read succeeds while the calendar feature is off, it turns the feature on and shows all
 * calendars. Without permission the recycler is left untouched.
 */
package com.quanobex.dailydo.features.setup.fragments;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.quanobex.dailydo.App;
import com.quanobex.dailydo.BaseFragment;
import com.quanobex.dailydo.R;
import com.quanobex.dailydo.exceptions.ExceptionHandler;
import com.quanobex.dailydo.features.calendar.CalendarChoiceAdapter;
import com.quanobex.dailydo.features.calendar.CalendarTogglePref;
import com.quanobex.dailydo.settings.LauncherSettings;
import com.quanobex.dailydo.utils.PermissionProvider;

import java.util.ArrayList;
import java.util.List;

import me.everything.providers.android.calendar.Calendar;
import me.everything.providers.android.calendar.CalendarProvider;
import me.everything.providers.core.Data;

public class CalendarSetupFragment extends BaseFragment {
    @BindView(R.id.recycler_calendars)
    RecyclerView mRecyclerView;

    private PermissionProvider permissionProvider;
    private CalendarChoiceAdapter calendarAdapter;
    private CalendarProvider calendarProvider;
    private Data<Calendar> calendars;

    private void loadCalendars(){
        permissionProvider = new PermissionProvider(App.get(getContext()));
        if(permissionProvider.isCalendarGranted()) {
            // The provider is created once and reused on later resumes.
            if(calendarProvider == null) calendarProvider = new CalendarProvider(getContext());
                // A SecurityException, for example when permission is withdrawn between the check
                // and the query, is reported and leaves calendars as it was: null on the first
                // load, the previous result afterwards.
                try{ calendars = calendarProvider.getCalendars();
                } catch (SecurityException e){
                    ExceptionHandler.report(e);
                }

            // The layout manager is set only once, so later resumes keep it.
            if(mRecyclerView.getLayoutManager() == null)
                mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

            // Starts empty so the adapter still gets a non-null list when no calendars could be
            // read.
            List<Calendar> calendarsSafe = new ArrayList<>();
            if(calendars != null){
                calendarsSafe = calendars.getList();
                // Runs only after a successful read and only while the feature is off, so a user
                // who later turns calendars off is not overridden unless the feature is off again.
                if(!LauncherSettings.Calendar.isEnabled()){
                    // Enable by default
                    LauncherSettings.Calendar.setEnabled(true);
                    CalendarTogglePref.showAllCalendars(getBaseActivity());
                }
            }

            calendarAdapter = new CalendarChoiceAdapter(getContext(), calendarsSafe);
            if(mRecyclerView.getAdapter() == null)
                mRecyclerView.setAdapter(calendarAdapter);
        }
    }

    // Lifecycle

    @Override
    public void onCreate(Bundle saved) {
        super.onCreate(saved);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_setup_calendars;
    }

    @Override
    public void onResume() {
        super.onResume();
        loadCalendars();
    }
}
