/*
 * Fills one agenda row from a calendar event instance and makes the row react to touch. onBind
 * relies on BaseViewHolder to bind the views and the shared calendar provider. It then sets the
 * times, title, calendar name, location, weather, status icon and a ring that is filled while the
 * event runs. A touch listener keeps a mTouching flag that delayed runnables reread: holding for
 * 200 ms slides time, title, location and weather out and fades in end time, calendar name and
 * directions, and release restores them 500 ms later unless a new press began. A single tap opens
 * the event after 200 ms, and onBindListener must be called before onBind.
 */
package com.quanobex.dailydo.features.agenda.holders;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.GestureDetectorCompat;
import android.support.v4.view.ViewCompat;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.quanobex.dailydo.R;
import com.quanobex.dailydo.exceptions.ExceptionHandler;
import com.quanobex.dailydo.features.agenda.AgendaAdapterItem;
import com.quanobex.dailydo.features.agenda.AgendaHelper;
import com.quanobex.dailydo.features.directions.DirectionsTextView;
import com.quanobex.dailydo.features.flairs.FlairIconView;
import com.quanobex.dailydo.features.weather.EventWeatherTextView;
import com.quanobex.dailydo.settings.LauncherSettings;
import com.quanobex.dailydo.utils.IntentHelper;
import com.quanobex.dailydo.utils.android.ColorUtils;
import com.quanobex.dailydo.utils.android.PixelCalc;

import me.everything.providers.android.calendar.Calendar;
import me.everything.providers.android.calendar.Event;
import me.everything.providers.android.calendar.Instance;

import org.joda.time.DateTime;
import org.joda.time.Interval;
import org.joda.time.LocalDateTime;

import timber.log.Timber;

public class AgendaViewHolder extends BaseViewHolder {

    /**
     * Shared by every row: both colors are reread from resources on each bind, written to these
     * static fields, then applied to the time, end time and title.
     */
    private static int sTimeColor;
    private static int sTitleColor;

    /**
     * Milliseconds to wait after release before the revealed views slide back.
     */
    public static final int DELAY_500 = 500;
    public static final int DELAY_1000 = 1000;

    private Context mContext;
    private boolean mMoved;
    private long mStartedTouch;
    /**
     * True from ACTION_DOWN until ACTION_UP or ACTION_CANCEL; the delayed reveal and restore
     * runnables check it when they run, so a short tap never reveals and a new press inside the
     * restore delay keeps the revealed state.
     */
    private boolean mTouching;
    /**
     * Set by onBindPermission and handed to the directions view when a hold reveals it.
     */
    private boolean mLocationPermission;
    //region Widgets
    @BindView(R.id.clickable) View mClickable;
    @BindView(R.id.textView_time) TextView mTime;
    /**
     * End time, kept transparent until a hold fades it in.
     */
    @BindView(R.id.textView_endTime) TextView mEndtime;
    @BindView(R.id.textView_directions) DirectionsTextView mDirections;
    @BindView(R.id.textView_alternative) TextView mAlternative;
    @BindView(R.id.circle) ImageView mCircleView;
    @BindView(R.id.textView_title) TextView mTitle;
    @BindView(R.id.textView_location) TextView mLocation;
    @BindView(R.id.textView_weather) EventWeatherTextView mWeather;
    @BindView(R.id.textView_emoji) FlairIconView mEmoji;
    @BindView(R.id.checkBox) CheckBox mCheckBox;
    @BindView(R.id.progressBar) ProgressBar mProgressBar;
    //endregion

    public AgendaViewHolder(View v) {
        super(v);
    }

    /**
     * super.onBind must run first, because it binds the widget fields and creates the shared
     * calendar provider used below; mListener must already be set through onBindListener, since
     * title capitalization and the touch state both go through it.
     */
    @Override
    public void onBind(final AgendaAdapterItem item) {
        super.onBind(item);

        this.mProgressBar.setVisibility(View.GONE);

        this.mContext = this.getContext();

        this.sTimeColor = ColorUtils.getColor(this.mContext, R.color.agenda_text_time_color);
        this.sTitleColor = ColorUtils.getColor(this.mContext, R.color.agenda_text_title_color);

        final Instance instance = item.getEventInstance();
        final Event event = item.getEvent();

        final DateTime beginTime = new DateTime(instance.begin);
        final String startTime = beginTime.toString(AgendaHelper.DateTimeFormatters.TIME_FORMATTER);
        final String title = AgendaHelper.getTitle(event.title, this.mListener.isCapitalized());

        final boolean allDay = event.allDay;
        // Instance begin and end are epoch milliseconds, and ongoing means strictly after begin
        // and strictly before end: with begin 10:00 and end 11:00, now 10:30 is ongoing, while now
        // exactly 10:00 is not yet started.
        final long now = System.currentTimeMillis();
        final boolean isStarted = now > instance.begin;
        final boolean notEnded = instance.end > now;
        final boolean isOngoing = notEnded && isStarted;

        LocalDateTime selectedTime = item.getDayTimestamp();
        // The interval starts at midnight of the selected day and ends one millisecond before the
        // same clock time a day after selectedTime, so a midnight timestamp gives 00:00 to
        // 23:59:59.999 of that day.
        final Interval dayInterval = new Interval(selectedTime.toDateTime().withTimeAtStartOfDay(), selectedTime.plusDays(1).minusMillis(1).toDateTime());

        // An instance that begins on the shown day shows its start and end, or nothing for all-day
        // events; one beginning outside it, such as a multi-day event seen on a later day, shows
        // only its end time.
        if (dayInterval.contains(beginTime)) {
            if (allDay) {
                this.mTime.setText("");
                this.mEndtime.setText("");
            } else {
                this.mTime.setText(startTime);
                this.mEndtime.setText(new DateTime(instance.end).toString(AgendaHelper.DateTimeFormatters.TIME_FORMATTER));
            }
        } else {
            this.mTime.setText("");
            final String endTime = new DateTime(instance.end).toString(AgendaHelper.DateTimeFormatters.TIME_FORMATTER);
            this.mEndtime.setText(endTime);
        }

        this.mTime.setTextColor(this.sTimeColor);
        this.mTitle.setText(title);
        this.mTitle.setTextColor(this.sTitleColor);

        // The calendar is found by id through the provider shared by all holders; a missing
        // calendar is reported to ExceptionHandler and a placeholder string replaces its name.
        Calendar calendar = this.sCalProvider.getCalendar(event.calendarId);
        if (calendar != null) {
            this.mAlternative.setText(calendar.displayName);
        } else {
            ExceptionHandler.onCatch(new RuntimeException("Calendar is unavailable on in viewholder"));
            this.mAlternative.setText(R.string.agenda_error_calendar_unavailable);
        }

        this.mAlternative.setTextColor(event.calendarColor);
        this.mEndtime.setTextColor(this.sTimeColor);


        // Alphas are reset on each bind so a recycled row starts at rest, with time, location and
        // weather visible and end time, calendar name and directions transparent until a hold
        // swaps them.
        this.mTime.setAlpha(1f);
        this.mLocation.setAlpha(1f);
        this.mWeather.setAlpha(1f);

        this.mEndtime.setAlpha(0f);
        this.mAlternative.setAlpha(0f);
        this.mDirections.setAlpha(0f);

        // The row's own copy of the drawable is changed, so the ring is filled only for ongoing
        // events and hollow otherwise.
        GradientDrawable drawable = (GradientDrawable) mCircleView.getDrawable().mutate();
        if (isOngoing) {
            drawable.setColor(event.calendarColor);
        } else {
            drawable.setColor(Color.TRANSPARENT);
        }

        // A 2 dp border in the calendar color is drawn whether or not the ring is filled.
        drawable.setStroke((int) PixelCalc.convertDpToPixel(2f, mContext), event.calendarColor);
        this.mCircleView.setImageDrawable(drawable);

        this.mEmoji.setIconFromTitle(event.title);

        // Location and weather start hidden and the weather tag is cleared, so a recycled row
        // keeps nothing from its previous event.
        this.mLocation.setVisibility(View.GONE);
        this.mWeather.setVisibility(View.GONE);
        this.mWeather.setTag(null);

        String location = event.eventLocation;
        // Only a non-empty location is shown: newlines become spaces, double spaces are merged in
        // one pass and the ends are trimmed, so "Room 4\nMain St " becomes "Room 4 Main St".
        if (!(location == null || location.isEmpty())) {
            location = event.eventLocation.replace("\n", " ").replace("  ", " ").trim();
            this.mLocation.setText(location);
            this.mLocation.setVisibility(View.VISIBLE);
            this.mDirections.setVisibility(View.VISIBLE);

            // Weather is looked up for the shown day's timestamp when the event is all day,
            // otherwise for the instance start.
            long time = allDay ? item.getDayTimestamp().toDateTime().getMillis() : instance.begin;
            this.mWeather.setWeatherLocationAddress(location, time);
        } else {
            // Without a location the directions view is removed; with one it is visible but
            // transparent until a hold.
            this.mDirections.setVisibility(View.GONE);
        }

        // The status arrives as a string; null or non-numeric text leaves 0, which skips the
        // status icons below.
        int selfAttendeeStatus = 0;
        try {
            selfAttendeeStatus = Integer.parseInt(event.selfAttendeeStatus);
        } catch (Exception e) {
            // Don't care
        }

        int checkboxDrawable = 0;
        // For Pro users an event with any recurrence rule gets the loop icon, and that icon wins
        // over the attendee icons because the switch below only runs while the drawable is still
        // 0.
        if (LauncherSettings.Pro.isProEnabled()) {
            if (event.rRule != null) {
                checkboxDrawable = R.drawable.ic_loop_grey_16dp;
            }
        }

        // Only the two listed statuses get an icon; any other positive status falls to the empty
        // default.
        if ((selfAttendeeStatus > 0) && (checkboxDrawable == 0)) {
            switch (selfAttendeeStatus) {
                case 2: { //STATUS_DECLINED
                    checkboxDrawable = R.drawable.ic_event_declined_red_16dp;
                    break;
                }
                case 3: { //STATUS_INVITED
                    checkboxDrawable = R.drawable.ic_error_red_invited_16dp;
                    break;
                }
                default: {

                }
                //do nothing.
            }
        }

        // The chosen icon goes at the end side of the title; passing 0 clears any icon left from
        // the row's previous event.
        this.mTitle.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, checkboxDrawable, 0);
        Timber.i("BindView " + this.getClass().getSimpleName() + ": "  + (System.currentTimeMillis() - this.startTime));

        // A new detector is made on each bind and fed every event by the touch listener; only its
        // single-tap callback acts.
        GestureDetectorCompat mGestureDetector = new GestureDetectorCompat(this.getContext(), new GestureDetector.OnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return false;
            }

            @Override
            public void onShowPress(MotionEvent e) {

            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // The calendar app is opened for this instance 200 ms after the tap.
                AgendaViewHolder.this.itemView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        IntentHelper.Calendar.onStartCalendarEvent(AgendaViewHolder.this.mContext, instance);
                    }
                }, 200);

                return false;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {

            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                return true;
            }
        });
        // setOnTouchListener replaces the listener from an earlier bind, so rebinding does not
        // stack handlers; returning false lets the view still handle the events itself.
        this.mClickable.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        AgendaViewHolder.this.mStartedTouch = System.currentTimeMillis();
                        // The reveal is scheduled only if no press is already tracked and runs 200
                        // ms later only if the finger is still down: a press released at 120 ms
                        // leaves mTouching false at 200 ms, and nothing moves.
                        if (!AgendaViewHolder.this.mTouching) {
                            AgendaViewHolder.this.itemView.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (AgendaViewHolder.this.mTouching) {
                                        AgendaViewHolder.this.mDirections.onSetLocation(event.eventLocation, instance.begin, AgendaViewHolder.this.mLocationPermission);

                                        AgendaViewHolder.this.mDirections.setTouching(true);

                                        // Time slides left by its own width and fades while the
                                        // end time fades in at once; title, calendar name and the
                                        // location views follow after a 500 ms start delay.
                                        ViewCompat.animate(AgendaViewHolder.this.mTime).alpha(0f).setDuration(300).start();
                                        ViewCompat.animate(AgendaViewHolder.this.mTime).translationXBy(AgendaViewHolder.this.mTime.getWidth() * -1).setDuration(200).start();

                                        ViewCompat.animate(AgendaViewHolder.this.mEndtime).alpha(1f).setDuration(200).start();

                                        ViewCompat.animate(AgendaViewHolder.this.mTitle).alpha(0f).setStartDelay(500).setDuration(300).start();
                                        ViewCompat.animate(AgendaViewHolder.this.mTitle).translationXBy(AgendaViewHolder.this.mTitle.getWidth() * -1).setStartDelay(500).setDuration(200).start();

                                        ViewCompat.animate(AgendaViewHolder.this.mAlternative).alpha(1f).setStartDelay(500).setDuration(200).start();

                                        // Location, weather and directions only swap when the
                                        // event has a location.
                                        if (!(event.eventLocation == null || event.eventLocation.isEmpty())) {
                                            ViewCompat.animate(AgendaViewHolder.this.mWeather).alpha(0f).setStartDelay(500).setDuration(300).start();
                                            ViewCompat.animate(AgendaViewHolder.this.mWeather).translationXBy(AgendaViewHolder.this.mWeather.getWidth() * -1).setStartDelay(500).setDuration(200).start();

                                            ViewCompat.animate(AgendaViewHolder.this.mLocation).alpha(0f).setDuration(300).setStartDelay(500).start();
                                            ViewCompat.animate(AgendaViewHolder.this.mLocation).translationXBy(AgendaViewHolder.this.mLocation.getWidth() * -1).setStartDelay(500).setDuration(200).start();

                                            ViewCompat.animate(AgendaViewHolder.this.mDirections).alpha(1f).setDuration(200).setStartDelay(500).start();
                                        }
                                    }
                                }
                            }, 200);
                        }
                        AgendaViewHolder.this.mTouching = true;
                        AgendaViewHolder.this.mMoved = false;

                        break;
                    }
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL: {
                        if (AgendaViewHolder.this.mTouching) {
                            // The restore is posted 500 ms after release and skipped if a new
                            // press began meanwhile: release at 0 ms and a press at 300 ms leave
                            // mTouching true at 500 ms, so the row stays revealed.
                            AgendaViewHolder.this.itemView.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (!AgendaViewHolder.this.mTouching) {
                                        ViewCompat.animate(AgendaViewHolder.this.mTime).translationX(0).setDuration(200).start();
                                        ViewCompat.animate(AgendaViewHolder.this.mTime).alpha(1f).setDuration(300).start();

                                        ViewCompat.animate(AgendaViewHolder.this.mEndtime).alpha(0f).setDuration(200).start();

                                        ViewCompat.animate(AgendaViewHolder.this.mTitle).translationX(0).setStartDelay(500).setDuration(200).start();
                                        ViewCompat.animate(AgendaViewHolder.this.mTitle).alpha(1f).setStartDelay(500).setDuration(300).start();

                                        ViewCompat.animate(AgendaViewHolder.this.mAlternative).alpha(0f).setStartDelay(500).setDuration(200).start();

                                        ViewCompat.animate(AgendaViewHolder.this.mWeather).translationX(0).setStartDelay(500).setDuration(200).start();
                                        ViewCompat.animate(AgendaViewHolder.this.mWeather).alpha(1f).setStartDelay(500).setDuration(300).start();

                                        ViewCompat.animate(AgendaViewHolder.this.mLocation).translationX(0).setStartDelay(500).setDuration(200).start();
                                        ViewCompat.animate(AgendaViewHolder.this.mLocation).alpha(1f).setStartDelay(500).setDuration(300).start();

                                        ViewCompat.animate(AgendaViewHolder.this.mDirections).alpha(0f).setStartDelay(500).setDuration(200).start();

                                        AgendaViewHolder.this.mDirections.setTouching(false);
                                    }
                                }
                            }, DELAY_500);
                        }
                        AgendaViewHolder.this.mTouching = false;

                        break;
                    }
                    case MotionEvent.ACTION_MOVE: {
                        AgendaViewHolder.this.mMoved = true;

                        break;
                    }
                    default: {

                    }
                }
                // Every event reaches the gesture detector after the flags are updated, and the
                // listener is told the current touching state.
                mGestureDetector.onTouchEvent(motionEvent);
                AgendaViewHolder.this.mListener.onSetTouching(AgendaViewHolder.this.mTouching);
                return false;
            }
        });
    }

    /**
     * Stores the location permission flag; it is read only when a hold fires, so it must be set
     * before then.
     */
    public void onBindPermission(boolean locationPermission) {
        this.mLocationPermission = locationPermission;
    }
}
