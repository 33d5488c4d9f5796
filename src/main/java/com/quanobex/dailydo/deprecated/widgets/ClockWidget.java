/*
 * Clock widget showing the current time and date. A Timer ticks every PERIOD ms and posts each
 * tick to the UI thread. There, invalidate() formats the current instant into the two bound
 * TextViews. onResume starts the ticking and onPause stops it, so the two must be called in pairs.
 */
package com.quanobex.dailydo.deprecated.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.quanobex.dailydo.R;
import com.quanobex.dailydo.utils.DateTimeFormatters;
import com.quanobex.dailydo.utils.IntentHelper;

import java.util.Timer;
import java.util.TimerTask;

import org.joda.time.DateTime;

public class ClockWidget extends BaseWidget<ViewGroup> {


    @BindView(R.id.textView_clock)
    TextView mTime;

    @BindView(R.id.textView_date)
    TextView mDate;

    private Timer mTimer;
    private TimerTask mTimerTask;

    public static final int DELAY = 0;
    public static final int PERIOD = 250;


    public ClockWidget(Context context) {
        super(context);

        setTag("clock");
        // Data needs no loading. Setting this after super() means the later content inflation
        // callback finds data ready and refreshes at once.
        mWidgetDataReady = true;
    }

    public ClockWidget(Context context, AttributeSet attrs) {
        super(context, attrs);

        setTag("clock");
        mWidgetDataReady = true;
    }

    public ClockWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        setTag("clock");
        mWidgetDataReady = true;
    }

    public ClockWidget(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        setTag("clock");
        mWidgetDataReady = true;
    }


    @Override
    public String getWidgetTitle() {
        return "Clock";
    }

    @Override
    protected int getContainerLayoutResId() {
        return R.layout.widget_clock;
    }

    @Override
    protected boolean showTitleForWidget() {
        // Returns a constant because the base constructor calls this before this class's fields
        // exist.
        return false;
    }

    private DateTime mNow;

    @Override
    public void invalidate() {
        // The base override does nothing, so this call triggers no framework redraw.
        super.invalidate();

        // The instant is kept in a field so that a later date click opens the calendar at the most
        // recently displayed time.
        mNow = new DateTime();

        // Bound fields are null before content inflation and after unbinding, so ticks in those
        // windows skip the update. Only mTime is checked because both fields are bound and cleared
        // together.
        if (mTime != null) {
            mTime.setText(mNow.toString(DateTimeFormatters.TIME_FORMATTER));
            mTime.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    IntentHelper.onStartClockShowAlarms(view.getContext());
                }
            });
            mDate.setText(mNow.toString(DateTimeFormatters.CLOCK_DATE_FORMATTER));
            mDate.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    IntentHelper.Calendar.onStartCalendarAtTime(getContext(), mNow.getMillis());
                }
            });
        }
    }

    public void onResume() {
        // A cancelled Timer cannot be rescheduled, so any running one is stopped and a fresh one
        // is made. This keeps only one tick source alive.
        if (mTimer != null)
            mTimer.cancel();
        mTimer = new Timer();

        mTimerTask = new TimerTask() {
            @Override
            public void run() {
                // TimerTask runs on a background thread. post() moves each update to the UI
                // thread, where TextViews may be changed.
                post(new Runnable() {
                    @Override
                    public void run() {

                        // This check skips ticks that land before the content has been inflated.
                        if (mWidgetDataReady && mWidgetViewReady) {
                            invalidate();
                        }
                    }
                });
            }
        };
        // With DELAY 0 the first tick fires immediately. At 250 ms the minute shown lags a real
        // change by at most about a quarter second.
        mTimer.scheduleAtFixedRate(mTimerTask, DELAY, PERIOD);
    }

    public void onPause() {
        if (mTimer != null)
            mTimer.cancel();
    }


}
