/*
 * Shows the travel time to an event location in a text view. onSetLocation records the start time,
 * tags the view with the destination, shows a loading message and posts a task that hands
 * onLoadDirections to RoundsExecutor. onLoadDirections builds the origin from the app's current
 * location and makes a blocking directions request. It posts a successful reply back through the
 * handler, where onShowDirections writes the duration, the arrival time and an icon for the travel
 * mode. The tag check drops replies for a destination the view no longer shows.
 */
package com.quanobex.dailydo.features.directions;

import android.content.Context;
import android.location.Location;
import android.os.Handler;
import android.text.Html;
import android.util.AttributeSet;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.devspark.robototextview.widget.RobotoTextView;
import com.pixplicity.easyprefs.library.Prefs;
import com.quanobex.dailydo.App;
import com.quanobex.dailydo.R;
import com.quanobex.dailydo.features.agenda.AgendaHelper;
import com.quanobex.dailydo.settings.LauncherSettings;
import com.quanobex.iconpack.utils.RoundsExecutor;

import java.io.IOException;
import java.util.ArrayList;

import org.joda.time.DateTime;

import retrofit2.Call;
import retrofit2.Response;

public class DirectionsTextView extends RobotoTextView {

    /**
     * Set in onSetLocation and read by onLoadDirections and onShowDirections, so onSetLocation
     * must run before either of them.
     */
    private App mApp;
    private boolean mTouching;
    /**
     * Event start in epoch milliseconds, used as the base for the arrival time shown.
     */
    private long mStartTime;

    public DirectionsTextView(Context context) {
        super(context);
    }

    public DirectionsTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DirectionsTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private void onShowDirections(String destination, final DirectionsResponse response, final String mode) {
        Object tag = getTag();
        // The tag holds the latest destination set by onSetLocation, and contentEquals compares it
        // exactly, so a reply for any other destination is ignored.
        if (tag == null || !(tag instanceof String)
                || !destination.contentEquals((String) tag)) {
            return; // Destination is no longer being displayed
        }
        ArrayList<DirectionsResponse.Route> routes = response.routes;
        if (routes != null && !routes.isEmpty()) {
            // Only the first route and the first leg of that route are used.
            ArrayList<DirectionsResponse.Leg> legs = routes.get(0).legs;
            if (legs != null && !legs.isEmpty()) {
                DirectionsResponse.Leg leg = legs.get(0);
                // Example: with a start at 10:00 and a duration value of 900 seconds, the arrival
                // time shows as 10:15.
                CharSequence spanned = Html.fromHtml(
                        String.format(mApp.getString(R.string.widget_calendar_travel_time),
                                leg.duration.text, new DateTime(mStartTime)
                                .plusSeconds(leg.duration.value).toString(AgendaHelper.DateTimeFormatters.TIME_FORMAT)));
                setText(spanned);
                // The icon follows the mode string that was sent with the request; any other value
                // keeps the pin icon set by onSetLocation.
                switch (mode) {
                    case "driving":
                        setCompoundDrawablesRelativeWithIntrinsicBounds(
                                R.drawable.ic_directions_car_black_24dp, 0, 0, 0);
                        break;
                    case "bicycling":
                        setCompoundDrawablesRelativeWithIntrinsicBounds(
                                R.drawable.ic_directions_bike_black_24dp, 0, 0, 0);
                        break;
                    case "transit":
                        setCompoundDrawablesRelativeWithIntrinsicBounds(
                                R.drawable.ic_directions_transit_black_24dp, 0, 0, 0);
                        break;
                    case "walking":
                        setCompoundDrawablesRelativeWithIntrinsicBounds(
                                R.drawable.ic_directions_walk_black_24dp, 0, 0, 0);
                        break;
                }
            }
            if (mTouching) {
                onShowView();
            }
        } else {
            // A missing or empty route list shows the no-directions message with the pin icon.
            setText(R.string.widget_calendar_no_directions_available);
            setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_pin_drop_black_24dp, 0, 0, 0);
        }
    }

    private void onShowView() {
    }

    /**
     * execute() blocks until the reply arrives, and every view change is posted through handler
     * rather than made directly. A null context returns at once and leaves the text unchanged.
     */
    public void onLoadDirections(Context context, final String destination, final long startTime, Handler handler) {
        if(context == null) return;
        final Location location = mApp.getLocation();
        // With no known location, no request is sent and the text asks the user to turn location
        // on.
        if (location == null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    setText(R.string.widget_calendar_travel_time_turn_on_location);
                }
            });
            return;
        }
        final DirectionsService service = DirectionsAPI.createService(context, DirectionsService.class);
        // Example: latitude 51.5 and longitude -0.12 give the origin "51.5,-0.12".
        final String origin = location.getLatitude() + "," + location.getLongitude();
        final String mode = LauncherSettings.Calendar.getTravelMode();
        // startTime is in milliseconds and arrival_time takes seconds, so 90,000 ms is sent as 90.
        final Call<DirectionsResponse> directions = service.getDirections(origin, destination, mode, startTime / 1000L,
                "YOUR_GOOGLE_MAPS_API_KEY");


        // Logs a request event tagged with the stored uuid preference, or with null if none is
        // stored.
        Answers.getInstance().logCustom(new CustomEvent("Directions Request").putCustomAttribute("User", Prefs.getString("uuid", null)));

        try {
            Response<DirectionsResponse> response = directions.execute();
            // An unsuccessful HTTP reply posts nothing, so the loading text stays as it is.
            if (response.isSuccessful()) {
                final DirectionsResponse body = response.body();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        Answers.getInstance().logCustom(new CustomEvent("Directions Response").putCustomAttribute("User", Prefs.getString("uuid", null)));

                        onShowDirections(destination, body, mode);
                    }
                });
            }
        } catch (IOException e) {
            // Network and other failures are only printed, so the loading text stays in place.
            e.printStackTrace();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onSetLocation(final String location, final long startTime, boolean shouldLoad) {
        // These fields are read later by the load task and by the reply handler, so they are set
        // before anything is posted.
        mStartTime = startTime;
        mApp = App.get(getContext());
        setTag(location);
        setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_pin_drop_black_24dp, 0, 0, 0);
        setText(R.string.widget_calendar_getting_travel_time);
        // When loading is off, the not-available message replaces the loading text at once.
        if (!shouldLoad) {
            setText(R.string.widget_calendar_travel_time_not_available);
            onShowView();
        } else {
            // The handler belongs to the calling thread's looper, so replies are posted back to
            // that thread. A zero delay still defers the start until after the current message.
            final Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The context is read on the handler's thread before the task is handed to
                    // RoundsExecutor.
                    final Context context = DirectionsTextView.this.getContext();
                    RoundsExecutor.execute(new Runnable() {
                        @Override
                        public void run() {
                            onLoadDirections(context, location, startTime, handler);
                        }
                    });
                }
            }, 0);
        }
    }

    /**
     * Only stores the flag; it is checked when a directions reply has been shown.
     */
    public void setTouching(boolean touching) {
        mTouching = touching;
    }
}
