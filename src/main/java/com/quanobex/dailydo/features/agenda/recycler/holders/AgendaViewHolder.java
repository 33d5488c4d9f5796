/*
 * Fills an agenda row for one calendar event instance and runs a press-and-hold swap between two
 * sets of views. bind reads the instance and event from the AgendaAdapterItem and sets the times,
 * title, calendar name, colored circle, location, weather and status icon. It also resets every
 * alpha to the resting layout. It then installs a touch listener that feeds a gesture detector, so
 * a single tap opens the event. Holding the row slides the start time, title, weather and location
 * away and fades in the end time, calendar name and directions. The touching flag is shared
 * between the touch listener and the delayed runnables it posts, and listener.onSetTouching
 * receives it after each event.
 */
package com.quanobex.dailydo.features.agenda.recycler.holders;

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
import com.quanobex.dailydo.features.agenda.AgendaHelper;
import com.quanobex.dailydo.features.agenda.recycler.AgendaAdapterItem;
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

    @BindView(R.id.clickable)
    View mClickable;
    @BindView(R.id.time)
    TextView mTime;
    @BindView(R.id.endtime)
    TextView mEndtime;
    @BindView(R.id.directions)
    DirectionsTextView mDirections;
    @BindView(R.id.alternative)
    TextView mAlternative;
    @BindView(R.id.imageView)
    ImageView mCircleView;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.location)
    TextView mLocation;
    @BindView(R.id.weather)
    EventWeatherTextView mWeather;
    @BindView(R.id.emoji)
    FlairIconView mEmoji;
    @BindView(R.id.checkbox)
    CheckBox mCheckBox;
    @BindView(R.id.progress)
    ProgressBar mProgressBar;
    private Context context;

    /**
     * Static, so the value is shared by every instance; each bind reloads it from the bound row's
     * resources.
     */
    private static int timeColor;
    private static int titleColor;
    /**
     * True from ACTION_DOWN until ACTION_UP or ACTION_CANCEL. The delayed reveal and restore
     * runnables read it when they run, not when they are posted. So a release before 200 ms stops
     * the reveal, and a new press within 500 ms of a release stops the restore.
     */
    private boolean touching;
    private boolean moved;
    private long touchDownTime;
    /**
     * Passed to mDirections.onSetLocation on each reveal; it is set from outside through
     * setDirectionsShown and kept across binds.
     */
    private boolean directionsShown;

    public AgendaViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bind(AgendaAdapterItem item) {
        // super.bind must run first because it binds the annotated views and records bindTime;
        // mProgressBar and every later view field need that.
        super.bind(item);
        mProgressBar.setVisibility(View.GONE);

        context = getContext();

        timeColor = ColorUtils.getColor(context, R.color.event_time_text_color);
        titleColor = ColorUtils.getColor(context, R.color.title_text_color);

        final Instance instance = item.getInstance();

        Event event = item.getEvent();

        DateTime startDateTime = new DateTime(instance.begin);
        // Used as the top time only when the instance begins inside the item's day interval below.
        String topText = startDateTime.toString(AgendaHelper.DateTimeFormatters.TIME_FORMAT);

        // listener must be set through setListener before bind, since its isCapitalized value is
        // passed to sanitizeText here.
        String title = AgendaHelper.sanitizeText(event.title, listener.isCapitalized());
        boolean isAllDay = event.allDay;

        long now = System.currentTimeMillis();
        // Both comparisons are strict. When now equals instance.begin the row is not yet in progress,
        // and when now equals instance.end it no longer is.
        boolean startedPreviously = now > instance.begin;
        boolean isInProgress = instance.end > now
                && startedPreviously;

        LocalDateTime dateTime = item.getDateTime();

        // Starts at midnight of the item's day and ends one millisecond before the same time of
        // day on the next day. For an item at 00:00 that is 00:00 to 23:59:59.999 of one day.
        Interval oneDayInterval = new Interval(dateTime.toDateTime().withTimeAtStartOfDay()
                , dateTime.plusDays(1).minusMillis(1).toDateTime());


        // There are three cases. A timed instance starting inside the interval shows start over
        // end, and an all-day instance starting inside shows neither. An instance starting outside
        // it, such as one that began on an earlier day, shows only its end time.
        if(oneDayInterval.contains(startDateTime)) {
            if(isAllDay) {
                mTime.setText("");
                mEndtime.setText("");
            }
            else {
                mTime.setText(topText);
                mEndtime.setText(new DateTime(instance.end).toString(AgendaHelper.DateTimeFormatters.TIME_FORMAT));
            }
        }
        else {
            mTime.setText("");
            String btmText = new DateTime(instance.end).toString(AgendaHelper.DateTimeFormatters.TIME_FORMAT);
            mEndtime.setText(btmText);
        }

        mTime.setTextColor(timeColor);

        mTitle.setText(title);
        mTitle.setTextColor(titleColor);
        // Looked up through the static CalendarProvider that BaseViewHolder.bind creates on the
        // first bind.
        Calendar calendar = calendarProvider.getCalendar(event.calendarId);
        if(calendar != null) {
            mAlternative.setText(calendar.displayName);
        }
        else {
            // A missing calendar is reported but does not stop the bind; the row falls back to a
            // generic string resource.
            ExceptionHandler.report(new RuntimeException("Calendar is unavailable on in viewholder"));
            mAlternative.setText(R.string.r_the_calendar);
        }
        mAlternative.setTextColor(event.calendarColor);
        mEndtime.setTextColor(timeColor);

        // A recycled holder may still carry alphas left by a press animation, so each bind
        // restores the resting layout. Start time, location and weather are shown; end time,
        // calendar name and directions stay hidden until a hold reveals them.
        mTime.setAlpha(1f);
        mLocation.setAlpha(1f);
        mWeather.setAlpha(1f);
        mEndtime.setAlpha(0f);
        mAlternative.setAlpha(0f);
        mDirections.setAlpha(0f);

        // mutate gives this row its own drawable state, so changing fill and stroke does not
        // recolor other views that share the same drawable resource.
        GradientDrawable circleDrawable = (GradientDrawable) mCircleView.getDrawable().mutate();
        // The fill uses event.calendarColor only while the instance is in progress. The stroke in the same
        // color is always drawn, so other rows show an outline only.
        if(isInProgress) {
            // For example, with begin 1000, end 2000 and now 1500, the circle is filled with the
            // calendar color.
            circleDrawable.setColor(event.calendarColor);
        }
        else {
            circleDrawable.setColor(Color.TRANSPARENT);
        }

        // 2 dp converted to pixels for the current display density, so the outline has the same
        // physical width on each screen.
        int strokeWidth = PixelCalc.dpToPx(2, context);
        circleDrawable.setStroke(strokeWidth, event.calendarColor);

        mCircleView.setImageDrawable(circleDrawable);

        // The icon is chosen from the raw event.title, not from the sanitized title shown above.
        mEmoji.setIconFromTitle(event.title);

        // Location and weather are hidden and the weather tag is cleared on every bind, so a
        // recycled row shows neither unless this event has a location.
        mLocation.setVisibility(View.GONE);
        mWeather.setVisibility(View.GONE);
        mWeather.setTag(null);

        if(event.eventLocation != null && !event.eventLocation.isEmpty()) {
            // Newlines become spaces, then each double space becomes one in a single pass, so
            // "A\nB" becomes "A B" and three spaces in a row become two. trim then removes spaces
            // at the ends.
            String address = event.eventLocation.replace("\n", " ").replace("  ", " ").trim();
            mLocation.setText(address);
            mLocation.setVisibility(View.VISIBLE);
            mDirections.setVisibility(View.VISIBLE);
            // All-day events pass a value taken from item.getDateTime() instead of instance.begin.
            mWeather.setWeatherLocationAddress(address
                    , isAllDay ? item.getDateTime().toDateTime().getMillis() : instance.begin);
        }
        else {
            mDirections.setVisibility(View.GONE);
        }


        // Resource id of the end-side icon on the title, where 0 means none. Passing 0 below also
        // clears an icon left by an earlier bind.
        int imageResId = 0;

        // An event.selfAttendeeStatus that is null or not an integer makes parseInt throw. The catch leaves
        // flaglevel at 0, so no flag icon is shown.
        int flaglevel = 0;
        try {
            flaglevel = Integer.parseInt(event.selfAttendeeStatus);
        }
        catch(Exception e) {}

        // With Pro enabled, a non-null event.rRule takes priority over any flag icon, because the flag
        // switch runs only while imageResId is still 0.
        if(LauncherSettings.Pro.isEnabled()) {
            String href = event.rRule;

            if(href != null) {
                imageResId = R.drawable.ic_healing_black_24px;
            }
        }

        // A status of 2 gives the star and 3 the person icon. 1 or any other positive value leaves
        // imageResId at 0, so no icon is shown.
        if(flaglevel > 0 && imageResId == 0) {
            switch(flaglevel) {
                case 2: imageResId = R.drawable.ic_star_black_24px; break;
                case 3: imageResId = R.drawable.ic_person_black_24px; break;
            }
        }

        mTitle.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, imageResId, 0);

        // Logs the milliseconds since BaseViewHolder.bind set bindTime, which is how long this
        // bind took.
        Timber.i("BindView " + getClass().getSimpleName() + ": " + (System.currentTimeMillis() - bindTime));


        // A new detector is built on each bind, so its tap handler captures this bind's instance
        // and context.
        final GestureDetectorCompat gestureDetector =
                new GestureDetectorCompat(getContext(), new GestureDetector.OnGestureListener() {
                    @Override
                    public boolean onDown(MotionEvent motionEvent) {
                        return false;
                    }

                    @Override
                    public void onShowPress(MotionEvent motionEvent) {

                    }

                    @Override
                    public boolean onSingleTapUp(MotionEvent motionEvent) {
                        // The calendar event opens 200 ms after the finger lifts, on the item
                        // view's message queue, not inside the touch callback.
                        itemView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                IntentHelper.Calendar.openCalendarEvent(context, instance);
                            }
                        }, 200);
                        return false;
                    }

                    @Override
                    public boolean onScroll(MotionEvent motionEvent, MotionEvent motionEvent2, float v, float v2) {
                        // onScroll and onFling return true, but onTouch discards the detector's
                        // result, so these return values do not affect the row.
                        return true;
                    }

                    @Override
                    public void onLongPress(MotionEvent motionEvent) {

                    }

                    @Override
                    public boolean onFling(MotionEvent motionEvent, MotionEvent motionEvent2, float v, float v2) {
                        return true;
                    }
                });

        // For every event it updates the touch state, then feeds the detector, then reports
        // touching to listener. It returns false, so the event is not consumed here.
        mClickable.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch(motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        touchDownTime = System.currentTimeMillis();
                        // Only a DOWN that arrives while touching is false posts a reveal; a
                        // repeated DOWN during the same press posts nothing.
                        if(!touching) {
                            // After 200 ms of holding, the start time fades and slides left by its
                            // own width while the end time fades in. After a further 500 ms,
                            // title, weather and location do the same, and the calendar name and
                            // directions fade in.
                            itemView.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // Prevents animation after finger has already lifted
                                    if(touching) {
                                        mDirections.onSetLocation(event.eventLocation, instance.begin, directionsShown);
                                        mDirections.setTouching(true);
                                        ViewCompat.animate(mTime).alpha(0f).setDuration(300).start();
                                        ViewCompat.animate(mTime).translationXBy(-mTime.getWidth()).setDuration(200).start();
                                        ViewCompat.animate(mEndtime).alpha(1f).setDuration(200).start();
                                        ViewCompat.animate(mTitle).alpha(0f).setStartDelay(500).setDuration(300).start();
                                        ViewCompat.animate(mTitle).translationXBy(-mTitle.getWidth()).setStartDelay(500).setDuration(200).start();
                                        ViewCompat.animate(mAlternative).alpha(1f).setStartDelay(500).setDuration(200).start();

                                        // Location-related views animate only when event.eventLocation is
                                        // non-empty. This matches bind, which hides mDirections
                                        // otherwise.
                                        if(event.eventLocation != null && !event.eventLocation.isEmpty()) {
                                            ViewCompat.animate(mWeather).alpha(0f).setStartDelay(500).setDuration(300).start();
                                            ViewCompat.animate(mWeather).translationXBy(-mWeather.getWidth()).setStartDelay(500).setDuration(200).start();
                                            ViewCompat.animate(mLocation).alpha(0f).setDuration(300).setStartDelay(500).start();
                                            ViewCompat.animate(mLocation).translationXBy(-mLocation.getWidth()).setStartDelay(500).setDuration(200).start();
                                            ViewCompat.animate(mDirections).alpha(1f).setDuration(200).setStartDelay(500).start();
                                        }
                                    }
                                }
                            }, 200);
                        }
                        // Set after posting; the runnable reads the field when it fires 200 ms
                        // later, not now.
                        touching = true;
                        moved = false;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        moved = true;
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        // The restore is posted only if a press was active, and it acts 500 ms
                        // later only if no new press has begun. It uses absolute targets,
                        // translationX 0 and fixed alphas, so it lands on the resting layout even
                        // when the reveal never ran, for example on a release after 150 ms.
                        if(touching) {
                            itemView.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if(!touching) {
                                        ViewCompat.animate(mTime).translationX(0f).setDuration(200).start();
                                        ViewCompat.animate(mTime).alpha(1f).setDuration(300).start();
                                        ViewCompat.animate(mEndtime).alpha(0f).setDuration(200).start();
                                        ViewCompat.animate(mTitle).translationX(0f).setStartDelay(500).setDuration(200).start();
                                        ViewCompat.animate(mTitle).alpha(1f).setStartDelay(500).setDuration(300).start();
                                        ViewCompat.animate(mAlternative).alpha(0f).setStartDelay(500).setDuration(200).start();
                                        ViewCompat.animate(mWeather).translationX(0f).setStartDelay(500).setDuration(200).start();
                                        ViewCompat.animate(mWeather).alpha(1f).setStartDelay(500).setDuration(300).start();
                                        ViewCompat.animate(mLocation).translationX(0f).setStartDelay(500).setDuration(200).start();
                                        ViewCompat.animate(mLocation).alpha(1f).setStartDelay(500).setDuration(300).start();
                                        ViewCompat.animate(mDirections).alpha(0f).setStartDelay(500).setDuration(200).start();
                                        mDirections.setTouching(false);
                                    }
                                }
                            }, 500);
                        }
                        touching = false;
                        break;
                }

                // The detector gets the event after touching is updated, and listener receives the
                // new touching value.
                gestureDetector.onTouchEvent(motionEvent);
                listener.onSetTouching(touching);
                return false;
            }
        });
    }

    /**
     * Read on the next reveal only; changing it does not redraw directions that are already shown.
     */
    public void setDirectionsShown(boolean directionsShown) {
        this.directionsShown = directionsShown;
    }
}
