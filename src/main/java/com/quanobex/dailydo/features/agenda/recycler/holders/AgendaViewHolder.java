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

/**
 * Row for one calendar instance. Holding a press swaps the time, title, location and weather views
 * for mEndtime, mAlternative and mDirections. Releasing swaps them back.
 */
public class AgendaViewHolder extends BaseViewHolder {

    @BindView
    View mClickable;
    @BindView
    TextView mTime;
    @BindView
    TextView mEndtime;
    @BindView
    DirectionsTextView mDirections;
    @BindView
    TextView mAlternative;
    @BindView
    ImageView mCircleView;
    @BindView
    TextView mTitle;
    @BindView
    TextView mLocation;
    @BindView
    EventWeatherTextView mWeather;
    @BindView
    FlairIconView mEmoji;
    @BindView
    CheckBox mCheckBox;
    @BindView
    ProgressBar mProgressBar;
    private Context context;

    /**
     * Static, so all holders share one value. Every bind reloads both colors from resources.
     */
    private static int timeColor;
    private static int titleColor;
    private boolean touching;
    private boolean moved;
    private long touchDownTime;
    private boolean directionsShown;

    public AgendaViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bind(AgendaAdapterItem item) {
        super.bind(item);
        // A reused view could still show the progress bar from an earlier row, so bind always
        // hides it first.
        mProgressBar.setVisibility(View.GONE);

        context = getContext();

        timeColor = ColorUtils.getColor(context, R.color.event_time_text_color);
        titleColor = ColorUtils.getColor(context, R.color.title_text_color);

        final Instance instance = item.getInstance();

        Event event = item.getEvent();

        DateTime startDateTime = new DateTime(instance.d);
        String topText = startDateTime.a(AgendaHelper.DateTimeFormatters.TIME_FORMAT);

        String title = AgendaHelper.sanitizeText(event.i, listener.isEditMode());
        boolean isAllDay = event.d;

        long now = System.currentTimeMillis();
        // Both comparisons are strict. When now equals instance.d the row is not yet in progress,
        // and when now equals instance.e it no longer is.
        boolean startedPreviously = now > instance.d;
        boolean isInProgress = instance.e > now
                && startedPreviously;

        LocalDateTime dateTime = item.getDateTime();

        Interval oneDayInterval = new Interval(dateTime.e().j_()
                , dateTime.b(1).c(1).e());


        // Inside oneDayInterval, both time views are filled, or both left empty for all-day
        // events. Outside it, mTime is empty and only mEndtime carries text.
        if(oneDayInterval.a(startDateTime)) {
            if(isAllDay) {
                mTime.setText("");
                mEndtime.setText("");
            }
            else {
                mTime.setText(topText);
                mEndtime.setText(new DateTime(instance.e).a(AgendaHelper.DateTimeFormatters.TIME_FORMAT));
            }
        }
        else {
            mTime.setText("");
            String btmText = new DateTime(instance.e).a(AgendaHelper.DateTimeFormatters.TIME_FORMAT);
            mEndtime.setText(btmText);
        }

        mTime.setTextColor(timeColor);

        mTitle.setText(title);
        mTitle.setTextColor(titleColor);
        // A null calendar is reported, but binding goes on with a fallback label rather than
        // failing.
        Calendar calendar = calendarProvider.a(event.e);
        if(calendar != null) {
            mAlternative.setText(calendar.d);
        }
        else {
            ExceptionHandler.report(new RuntimeException("Calendar is unavailable on in viewholder"));
            mAlternative.setText(R.string.r_the_calendar);
        }
        mAlternative.setTextColor(event.c);
        mEndtime.setTextColor(timeColor);

        // Resting state. These three are visible and the next three sit at alpha 0. The press
        // handlers below move between these two sets.
        mTime.setAlpha(1f);
        mLocation.setAlpha(1f);
        mWeather.setAlpha(1f);
        mEndtime.setAlpha(0f);
        mAlternative.setAlpha(0f);
        mDirections.setAlpha(0f);

        GradientDrawable circleDrawable = (GradientDrawable) mCircleView.getDrawable();
        // The fill uses event.c only while the instance is in progress. The stroke in the same
        // color is always drawn, so other rows show an outline only.
        if(isInProgress) {
            circleDrawable.setColor(event.c);
        }
        else {
            circleDrawable.setColor(Color.TRANSPARENT);
        }

        int strokeWidth = (int) PixelCalc.dpToPx(2, context);
        circleDrawable.setStroke(strokeWidth, event.c);

        mCircleView.setImageDrawable(circleDrawable);

        mEmoji.setIconFromTitle(event.i);

        // Reset before the branch so a reused row never keeps the previous event's location,
        // weather or tag.
        mLocation.setVisibility(View.GONE);
        mWeather.setVisibility(View.GONE);
        mWeather.setTag(null);

        if(event.f != null && !event.f.isEmpty()) {
            // Newlines become spaces, then each pair of spaces becomes one. For example "a\n\nb" →
            // "a  b" → "a b". A run of three spaces ends as two.
            String address = event.f.replace("\n", " ").replace("  ", " ").trim();
            mLocation.setText(address);
            mLocation.setVisibility(View.VISIBLE);
            mDirections.setVisibility(View.VISIBLE);
            // All-day events pass a value taken from item.getDateTime() instead of instance.d.
            mWeather.setWeatherLocationAddress(address
                    , isAllDay ? item.getDateTime().e().a() : instance.d);
        }
        else {
            mDirections.setVisibility(View.GONE);
        }


        int imageResId = 0;

        // An event.h that is null or not an integer makes parseInt throw. The catch leaves
        // flaglevel at 0, so no flag icon is shown.
        int flaglevel = 0;
        try {
            flaglevel = Integer.parseInt(event.h);
        }
        catch(Exception e) {}

        // With Pro enabled, a non-null event.g takes priority over any flag icon, because the flag
        // switch runs only while imageResId is still 0.
        if(LauncherSettings.Pro.isEnabled()) {
            String href = event.g;

            if(href != null) {
                imageResId = R.drawable.ic_healing_black_24px;
            }
        }

        // Only levels 2 and 3 map to icons. Any other level leaves imageResId at 0.
        if(flaglevel > 0 && imageResId == 0) {
            switch(flaglevel) {
                case 2: imageResId = R.drawable.ic_star_black_24px; break;
                case 3: imageResId = R.drawable.ic_person_black_24px; break;
            }
        }

        // Passing 0 for every slot also removes a drawable left from a previous bind.
        mTitle.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, imageResId, 0);

        Timber.b("BindView " + getClass().getSimpleName() + ": " + (System.currentTimeMillis() - bindTime));


        // Each bind builds a new detector and sets a new touch listener, replacing the previous
        // one on mClickable.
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
                        // The event opens 200 ms later from the view's message queue, not inside
                        // touch dispatch.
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

        mClickable.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch(motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        touchDownTime = System.currentTimeMillis();
                        // Only one reveal is scheduled per press. The runnable checks touching
                        // again, so a press released within 200 ms never starts the reveal.
                        if(!touching) {
                            itemView.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // Prevents animation after finger has already lifted
                                    if(touching) {
                                        mDirections.onSetLocation(event.f, instance.d, directionsShown);
                                        mDirections.setTouching(true);
                                        ViewCompat.q(mTime).a(0f).a(300).c();
                                        ViewCompat.q(mTime).e(-mTime.getWidth()).a(200).c();
                                        ViewCompat.q(mEndtime).a(1f).a(200).c();
                                        ViewCompat.q(mTitle).a(0f).b(500).a(300).c();
                                        ViewCompat.q(mTitle).e(-mTitle.getWidth()).b(500).a(200).c();
                                        ViewCompat.q(mAlternative).a(1f).b(500).a(200).c();

                                        // Location-related views animate only when event.f is
                                        // non-empty. This matches bind, which hides mDirections
                                        // otherwise.
                                        if(event.f != null && !event.f.isEmpty()) {
                                            ViewCompat.q(mWeather).a(0f).b(500).a(300).c();
                                            ViewCompat.q(mWeather).e(-mWeather.getWidth()).b(500).a(200).c();
                                            ViewCompat.q(mLocation).a(0f).a(300).b(500).c();
                                            ViewCompat.q(mLocation).e(-mLocation.getWidth()).b(500).a(200).c();
                                            ViewCompat.q(mDirections).a(1f).a(200).b(500).c();
                                        }
                                    }
                                }
                            }, 200);
                        }
                        touching = true;
                        moved = false;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        moved = true;
                        break;
                    // UP and CANCEL both restore the resting state after 500 ms. If a new press
                    // has begun by then, touching is true and the restore is skipped.
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        if(touching) {
                            itemView.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if(!touching) {
                                        ViewCompat.q(mTime).b(0f).a(200).c();
                                        ViewCompat.q(mTime).a(1f).a(300).c();
                                        ViewCompat.q(mEndtime).a(0f).a(200).c();
                                        ViewCompat.q(mTitle).b(0f).b(500).a(200).c();
                                        ViewCompat.q(mTitle).a(1f).b(500).a(300).c();
                                        ViewCompat.q(mAlternative).a(0f).b(500).a(200).c();
                                        ViewCompat.q(mWeather).b(0f).b(500).a(200).c();
                                        ViewCompat.q(mWeather).a(1f).b(500).a(300).c();
                                        ViewCompat.q(mLocation).b(0f).b(500).a(200).c();
                                        ViewCompat.q(mLocation).a(1f).b(500).a(300).c();
                                        ViewCompat.q(mDirections).a(0f).b(500).a(200).c();
                                        mDirections.setTouching(false);
                                    }
                                }
                            }, 500);
                        }
                        touching = false;
                        break;
                }

                // Every event reaches the detector. Returning false leaves the event unconsumed,
                // so mClickable's own handling also runs.
                gestureDetector.onTouchEvent(motionEvent);
                // The listener gets true from down until up or cancel, and false after that.
                listener.onLoadingChanged(touching);
                return false;
            }
        });
    }

    /**
     * Read when the reveal runnable fires, so a change made before that applies to the current
     * press.
     */
    public void setDirectionsShown(boolean directionsShown) {
        this.directionsShown = directionsShown;
    }
}
