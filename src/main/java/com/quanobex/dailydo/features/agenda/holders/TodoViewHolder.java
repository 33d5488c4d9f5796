/*
 * Binds one task to an agenda row and handles the row's touch and check input. onBind reads the
 * item and its project, picks colors and time texts through one of two helpers chosen by the due
 * time, draws a filled or hollow circle, and restores the checkbox or a progress bar from the
 * listener's per-task state. It also attaches a gesture detector and a touch listener to the
 * clickable area. A press held for 200 ms swaps the title for the project name, release restores
 * it after 500 ms, and a single tap toggles the checkbox. Checkbox changes reach the listener
 * through onItemCheck unless the row is binding or the task is syncing.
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
import butterknife.OnCheckedChanged;

import com.quanobex.dailydo.R;
import com.quanobex.dailydo.features.agenda.AgendaAdapterItem;
import com.quanobex.dailydo.features.agenda.AgendaHelper;
import com.quanobex.dailydo.features.flairs.FlairIconView;
import com.quanobex.dailydo.features.todoist.TodoistSyncer;
import com.quanobex.dailydo.features.todoist.models.TodoistItem;
import com.quanobex.dailydo.features.todoist.models.TodoistProject;
import com.quanobex.dailydo.features.weather.EventWeatherTextView;
import com.quanobex.dailydo.settings.LauncherSettings;
import com.quanobex.dailydo.utils.android.ColorUtils;
import com.quanobex.dailydo.utils.android.PixelCalc;

import org.joda.time.DateTime;
import org.joda.time.LocalDateTime;

import timber.log.Timber;

public class TodoViewHolder extends BaseViewHolder {

    /**
     * Supplies per-task checked and syncing state keyed by task id and receives check changes; set
     * once at construction.
     */
    private final TodoViewHolderListener mTodoViewHolderListener;
    @BindView(R.id.circle)
    ImageView mCircleView;
    @BindView(R.id.textView_title)
    TextView mTitle;
    @BindView(R.id.textView_alternative)
    TextView mAlternative;
    @BindView(R.id.textView_endTime)
    TextView mEndtime;
    @BindView(R.id.textView_emoji)
    FlairIconView mEmoji;
    @BindView(R.id.textView_time)
    TextView mTime;
    @BindView(R.id.textView_location)
    TextView mLocation;
    @BindView(R.id.textView_weather)
    EventWeatherTextView mWeather;
    @BindView(R.id.checkBox)
    CheckBox mCheckBox;
    @BindView(R.id.progressBar)
    ProgressBar mProgress;
    @BindView(R.id.clickable)
    View mClickable;
    /**
     * True only while onBind sets the checkbox itself, so onItemCheck ignores the change that call
     * causes.
     */
    private boolean mCheckListenerDisabled;
    private long mStartedTouch;
    /**
     * Whether a finger is on the clickable area; the delayed runnables posted from the touch
     * listener read it to decide whether to animate.
     */
    private boolean mTouching;
    private boolean mMoved;
    private Context mContext;
    private DateTime mDueDateUTC;
    private int mProjectColor;
    /**
     * Static, so shared by every row; reloaded from resources on each bind.
     */
    private static int sTimeColor = 0;
    private static int sTitleColor = 0;
    private static int sColorDue = 0;
    private TodoistProject mProject;
    /**
     * Day of the agenda section this row sits in; onBindAllDayTask requires it, and
     * onBindSpecificTimeTask reads it for due times already past.
     */
    private LocalDateTime mAgendaDate;
    private TodoistItem mTodoistItem;

    public TodoViewHolder(View itemView, TodoViewHolderListener todoViewHolderListener) {
        super(itemView);
        mTodoViewHolderListener = todoViewHolderListener;
    }

    @Override
    public void onViewRecycled() {
        super.onViewRecycled();
    }

    @Override
    public void onBind(AgendaAdapterItem item) {
        super.onBind(item);

        mContext = getContext();

        sTimeColor = ColorUtils.getColor(mContext, R.color.agenda_text_time_color);
        sTitleColor = ColorUtils.getColor(mContext, R.color.agenda_text_title_color);
        sColorDue = ColorUtils.getColor(mContext, R.color.color_due);

        // A recycled row may have shown location and weather, so both are hidden and the weather
        // tag is cleared before each bind.
        mLocation.setVisibility(View.GONE);
        mWeather.setVisibility(View.GONE);
        mWeather.setTag(null);

        mTodoistItem = item.getTodoItem();
        mAgendaDate = item.getTodoAgendaDate();

        mCheckBox.setTag(mTodoistItem.getId());
        // The project lookup may return null; in that case the code below uses a fixed fallback
        // color and an empty project name.
        mProject = TodoistSyncer.getProject(mTodoistItem.getProjectId());

        mProjectColor = mProject == null ? 0xFFE53E1B : mProject.getColorInt(true);
        mDueDateUTC = mTodoistItem.getDueDateTime();

        mTime.setTextColor(sTimeColor);
        mTitle.setTextColor(sTitleColor);

        // The project name sits at alpha 0 behind the title and only fades in during a held press,
        // while the title and time start fully visible.
        mAlternative.setText(mProject == null ? "" : mProject.getName());
        mTitle.setAlpha(1f);
        mAlternative.setAlpha(0);
        mTime.setAlpha(1f);
        mEndtime.setAlpha(0);

        if (mProject != null) {
            mProjectColor = mProject.getColorInt(true);
        }

        // A due time whose seconds equal 59 marks an all-day task: 23:59:59 goes to
        // onBindAllDayTask, while 14:30:00 goes to onBindSpecificTimeTask. Without a due date both
        // time texts are blank.
        if (mDueDateUTC == null) {
            mTime.setText("");
            mEndtime.setText("");
        } else if (mDueDateUTC.getSecondOfMinute() == 59) {
            onBindAllDayTask();
        } else {
            onBindSpecificTimeTask();
        }

        // Set after the helpers because they may replace mProjectColor with red for overdue tasks,
        // so the project name and end text follow that color too.
        mAlternative.setTextColor(mProjectColor);
        mEndtime.setTextColor(mProjectColor);

        String title = AgendaHelper.getTitle(mTodoistItem.getContent(), mListener.isCapitalized());

        mTitle.setText(title);
        // The repeat icon appears at the end of the title only when Pro is enabled and the task
        // repeats; passing 0 clears any icon left from an earlier bind.
        mTitle.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, LauncherSettings.Pro.isProEnabled() && mTodoistItem.isRepeating() ? R.drawable.ic_loop_grey_16dp : 0, 0);
        mEmoji.setIconFromTitle(title);

        // The row's own copy of the drawable is changed, so the layout's circle drawable must be a
        // GradientDrawable, or the cast throws. A task whose due time has passed gets a filled
        // circle, and any other task gets a ring.
        GradientDrawable drawable = (GradientDrawable) mCircleView.getDrawable().mutate();
        long now = System.currentTimeMillis();

        // Compared with the current time, so a task due a minute ago gets a filled circle while
        // one due later today gets a ring.
        boolean alreadyStarted = mDueDateUTC != null && mDueDateUTC.isBefore(now);
        if (alreadyStarted) {
            drawable.setColor(mProjectColor);
        } else {
            drawable.setColor(Color.TRANSPARENT);
        }

        // Stroke width of 2 dp converted to pixels for the screen's density.
        drawable.setStroke((int) PixelCalc.convertDpToPixel(2, mContext), mProjectColor);
        mCircleView.setImageDrawable(drawable);

        // Guard stays on while the checkbox is restored from the listener; otherwise setChecked
        // would fire onItemCheck and report the stored state back as a user change.
        mCheckListenerDisabled = true;
        mCheckBox.setChecked(mTodoViewHolderListener.isTaskChecked(mTodoistItem.getId()));
        boolean syncingTask = mTodoViewHolderListener.isSyncingTask(mTodoistItem.getId());
        // While the task syncs, the checkbox is hidden and the progress bar takes its place.
        mCheckBox.setVisibility(syncingTask ? View.GONE : View.VISIBLE);
        mProgress.setVisibility(syncingTask ? View.VISIBLE : View.GONE);
        mCheckListenerDisabled = false;

        Timber.i("BindView " + getClass().getSimpleName() + ": " + (System.currentTimeMillis() - startTime));


        // A new detector and touch listener are created on every bind, replacing those set for the
        // row's previous item.
        final GestureDetectorCompat mGestureDetector = new GestureDetectorCompat(getContext(), new GestureDetector.OnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return false;
            }

            @Override
            public void onShowPress(MotionEvent e) {

            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Toggling the checkbox fires onItemCheck, so a single tap on the row checks or
                // unchecks the task unless it is syncing.
                mCheckBox.setChecked(!mCheckBox.isChecked());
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

        mClickable.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        mStartedTouch = System.currentTimeMillis();

                        // The reveal is scheduled only when no press is active yet; mTouching is
                        // set true after this check.
                        if (!mTouching) {
                            // After 200 ms, if the finger is still down, the title slides left and
                            // fades while the project name fades in, both after a further 500 ms
                            // start delay; for tasks due in the past the time text also slides out
                            // and the end text fades in at once.
                            itemView.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (mTouching) {
                                        if (mDueDateUTC != null && mDueDateUTC.isBeforeNow()) {
                                            ViewCompat.animate(mTime).alpha(0).setDuration(300).start();
                                            ViewCompat.animate(mTime).translationXBy(-1 * mTime.getWidth()).setDuration(200).start();
                                            ViewCompat.animate(mEndtime).alpha(1f).setDuration(200).start();
                                        }

                                        ViewCompat.animate(mTitle).setStartDelay(500).alpha(0).setDuration(300).start();
                                        ViewCompat.animate(mTitle).setStartDelay(500).translationXBy(-1 * mTitle.getWidth()).setDuration(200).start();

                                        ViewCompat.animate(mAlternative).setStartDelay(500).alpha(1f).setDuration(200).start();
                                    }
                                }
                            }, 200);
                        }

                        mTouching = true;
                        mMoved = false;
                        break;

                    case MotionEvent.ACTION_MOVE:
                        mMoved = true;
                        break;

                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        // Restoring waits 500 ms and runs only if no new press began in the
                        // meantime, so a quick re-press keeps the revealed state.
                        if (mTouching) {
                            itemView.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (!mTouching) {
                                        ViewCompat.animate(mTime).translationX(0).setDuration(200).start();
                                        ViewCompat.animate(mTime).alpha(1f).setDuration(300).start();
                                        ViewCompat.animate(mEndtime).alpha(0).setDuration(200).start();

                                        ViewCompat.animate(mTitle).translationX(0).setStartDelay(500).setDuration(200).start();
                                        ViewCompat.animate(mTitle).alpha(1f).setStartDelay(500).setDuration(300).start();

                                        ViewCompat.animate(mAlternative).alpha(0).setStartDelay(500).setDuration(200).start();
                                    }
                                }
                            }, 500);
                        }

                        mTouching = false;
                        break;
                }
                // Every event also goes to the gesture detector so taps are recognized; returning
                // false lets the view's own touch handling run as well.
                mGestureDetector.onTouchEvent(event);
                // The press state is passed to the base holder's listener after every event.
                mListener.onSetTouching(mTouching);
                return false;
            }
        });
    }

    /**
     * Picks time texts for a task with a clock due time. Past due times turn red: if due before
     * midnight starting the agenda day, the time text shows the weekday and the end text the clock
     * time; if due earlier on the agenda day, the clock time and the due string are shown. A
     * future due time shows only the clock time. With a Tuesday agenda day, a task due Monday
     * 09:00 shows the weekday and 09:00 in red.
     */
    private void onBindSpecificTimeTask() {

        if (mDueDateUTC.isBeforeNow()) {
            // Midnight of the agenda date in the default zone separates the two overdue cases.
            if (mDueDateUTC.isBefore(mAgendaDate.withTime(0, 0, 0, 0).toDateTime())) {
                mProjectColor = ColorUtils.getColor(mContext, R.color.material_red500);
                mTime.setText(AgendaHelper.DateTimeFormatters.WEEKDAY_FORMATTER.print(mDueDateUTC));
                mEndtime.setText(AgendaHelper.DateTimeFormatters.TIME_FORMATTER.print(mDueDateUTC));
                mTime.setTextColor(mProjectColor);
                mTitle.setTextColor(mProjectColor);

                //Due before the agenda day: show weekday and time.
            } else {
                mProjectColor = ColorUtils.getColor(mContext, R.color.material_red500);
                mTime.setText(AgendaHelper.DateTimeFormatters.TIME_FORMATTER.print(mDueDateUTC));
                mEndtime.setText(R.string.agenda_time_due);
                mTime.setTextColor(mProjectColor);
                mTitle.setTextColor(mProjectColor);

                //Due earlier on the agenda day: show time and "due".
            }
        } else {
            mTime.setText(AgendaHelper.DateTimeFormatters.TIME_FORMATTER.print(mDueDateUTC));
            mEndtime.setText("");

            //Not due yet: show the time only.
        }
    }

    /**
     * Picks texts for an all-day task and throws if no agenda date was given. A due date before
     * the agenda date turns time and title red and shows the weekday with the due string;
     * otherwise both time texts are blank. Unlike the clock-time case, the comparison uses the
     * agenda date-time as given, not cut to midnight.
     */
    private void onBindAllDayTask() {

        if (mAgendaDate == null) {
            throw new RuntimeException("Task has dueDate but we have no agenda date");
        }

        if (mDueDateUTC.isBefore(mAgendaDate.toDateTime())) {
            mProjectColor = ColorUtils.getColor(mContext, R.color.material_red500);
            mTime.setText(AgendaHelper.DateTimeFormatters.WEEKDAY_FORMATTER.print(mDueDateUTC));
            mEndtime.setText(R.string.agenda_time_due);
            mTime.setTextColor(mProjectColor);
            mTitle.setTextColor(mProjectColor);

        } else {
            mTime.setText("");
            mEndtime.setText("");
        }
    }

    /**
     * Runs on every checkbox change, including changes set in code; changes made during binding
     * and changes to a syncing task are not passed on, though the checkbox itself still flips.
     */
    @OnCheckedChanged(R.id.checkBox)
    public void onItemCheck(boolean val) {
        if (!mCheckListenerDisabled) {
            long itemId = mTodoistItem.getId();
            if (!mTodoViewHolderListener.isSyncingTask(itemId)) {
                mTodoViewHolderListener.setTaskChecked(itemId, val);
            }
        }
    }

    /**
     * Implemented by the owner of the rows; all three methods key tasks by the item's id.
     */
    public interface TodoViewHolderListener {
        void setTaskChecked(long taskId, boolean checked);

        boolean isTaskChecked(long taskId);

        boolean isSyncingTask(long taskId);
    }
}
