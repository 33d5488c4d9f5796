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
import butterknife.OnCheckedChanged;

import com.quanobex.dailydo.R;
import com.quanobex.dailydo.features.agenda.AgendaHelper;
import com.quanobex.dailydo.features.agenda.recycler.AgendaAdapterItem;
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
     * Static, so all rows share these; bind reloads them from resources every time before using
     * them.
     */
    private static int defaultTimeColor = 0;
    private static int defaultTitleColor = 0;
    private static int placeholderColor = 0;
    private TodoistItem item;
    /**
     * Read by the delayed press and release runnables when they run, so a quick tap or a renewed
     * press stops the pending animation.
     */
    private boolean isPressed;
    private boolean hasMoved;
    private long pressTime;
    private DateTime dueDateTime;
    private Context context;
    private LocalDateTime agendaDate;
    @BindView(R.id.clickableLayout) View mClickable;
    @BindView(R.id.time) TextView mTime;
    @BindView(R.id.endtime) TextView mEndtime;
    @BindView(R.id.todoCircle) ImageView mCircleView;
    @BindView(R.id.title) TextView mTitle;
    @BindView(R.id.alternativeTime) TextView mAlternative;
    @BindView(R.id.location) TextView mLocation;
    @BindView(R.id.weather) EventWeatherTextView mWeather;
    @BindView(R.id.emoji) FlairIconView mEmoji;
    @BindView(R.id.checkBox) CheckBox mCheckBox;
    @BindView(R.id.progress) ProgressBar mProgress;
    private TodoistProject project;
    /**
     * Accent colour of the row: the project's colour, or a fixed constant when no project is
     * found, replaced by red for past-due tasks; it tints the end time, the project name and the
     * circle.
     */
    private int itemColor;
    private final TodoViewHolderListener listener;
    /**
     * True only while bind sets the checkbox state, so onItemCheck can ignore the change callback
     * that setChecked triggers.
     */
    private boolean isBinding;

    public TodoViewHolder(View convertView, TodoViewHolderListener defaultHolderListener) {
        super(convertView);
        this.listener = defaultHolderListener;
    }

    /**
     * For a past task, compares against midnight of agendaDate. Due yesterday 09:00 while the
     * agenda shows today gives the short day in mTime and 09:00 in mEndtime; due today 09:00 when
     * it is 10:00 gives 09:00 plus the due label. agendaDate must be set in the past case, since
     * withTime is called on it.
     */
    private void bindDueTime() {

        // Red is used only when isBeforeNow() is true; otherwise the time shows in the default colour with
        // an empty end text.
        if (dueDateTime.isBeforeNow()) {

            if (dueDateTime.isBefore(agendaDate.withTime(0, 0, 0, 0).toDateTime())) {

                itemColor = ColorUtils.getColor(context, R.color.todoistRed);
                mTime.setText(AgendaHelper.DateTimeFormatters.SHORT_DAY_FORMAT.print(dueDateTime));
                mEndtime.setText(AgendaHelper.DateTimeFormatters.TIME_FORMAT.print(dueDateTime));

                mTime.setTextColor(itemColor);
                mTitle.setTextColor(itemColor);


            } else {

                itemColor = ColorUtils.getColor(context, R.color.todoistRed);
                mTime.setText(AgendaHelper.DateTimeFormatters.TIME_FORMAT.print(dueDateTime));
                mEndtime.setText(R.string.appbar_text_due);

                mTime.setTextColor(itemColor);
                mTitle.setTextColor(itemColor);

            }

        } else {

            mTime.setText(AgendaHelper.DateTimeFormatters.TIME_FORMAT.print(dueDateTime));
            // Cleared explicitly because a reused row may still hold the previous row's end text.
            mEndtime.setText("");

        }

    }

    /**
     * Handles a task due all day, which never shows a clock time. Only a task due before
     * agendaDate gets the short day and the due label; the comparison uses the full agenda
     * date-time, not midnight. A null agendaDate throws.
     */
    private void bindAllDayTime() {

        if (agendaDate == null) {
            throw new RuntimeException("Task has dueDate but we have no agenda date");
        }

        if (dueDateTime.isBefore(agendaDate.toDateTime())) {

            itemColor = ColorUtils.getColor(context, R.color.todoistRed);
            mTime.setText(AgendaHelper.DateTimeFormatters.SHORT_DAY_FORMAT.print(dueDateTime));
            mEndtime.setText(R.string.appbar_text_due);

            mTime.setTextColor(itemColor);
            mTitle.setTextColor(itemColor);

        } else {

            // Not yet due: both time texts stay empty and the colours keep bind's defaults.
            mTime.setText("");
            mEndtime.setText("");

        }

    }

    @Override
    public void recycle() {
        super.recycle();
    }

    @Override
    public void bind(AgendaAdapterItem agendaAdapterItem) {
        super.bind(agendaAdapterItem);
        // Cached for bindDueTime and bindAllDayTime, which read it.
        context = getContext();

        defaultTimeColor = ColorUtils.getColor(context, R.color.black_secondary);
        defaultTitleColor = ColorUtils.getColor(context, R.color.black);
        placeholderColor = ColorUtils.getColor(context, R.color.text_repeats_colour);

        // Reset on every bind because a reused row keeps whatever visibility and tag it last had.
        mLocation.setVisibility(View.GONE);
        mWeather.setVisibility(View.GONE);
        mWeather.setTag(null);

        item = agendaAdapterItem.getTodoistItem();
        agendaDate = agendaAdapterItem.getExtraDateTime();
        mCheckBox.setTag(item.getId());
        project = TodoistSyncer.getProject(item.getProjectId());
        // Without a project for the id, a fixed colour constant is used instead of the project
        // colour.
        itemColor = project == null ? -1753573 : project.getColorInt(true);
        dueDateTime = item.getDueDateTime();

        // Defaults are restored before the time branches because only the past-due paths recolour
        // mTime and mTitle; without this, a reused row would stay red.
        mTime.setTextColor(defaultTimeColor);
        mTitle.setTextColor(defaultTitleColor);
        mAlternative.setText(project == null ? "" : project.getName());


        // Reset alphas left over from the press animation
        mTitle.setAlpha(1);
        // The project name and end time start hidden; the press animation fades them in.
        mAlternative.setAlpha(0);
        mTime.setAlpha(1);
        mEndtime.setAlpha(0);

        if (dueDateTime == null) {
            mTime.setText("");
            mEndtime.setText("");
        } else if (dueDateTime.getSecondOfMinute() == 59) { // 59 marks a task that is due all day
            bindAllDayTime();
        } else {
            bindDueTime();
        }

        // Applied after the time branches so that a red override from them also reaches the
        // project name and end time.
        mAlternative.setTextColor(itemColor);
        mEndtime.setTextColor(itemColor);

        String title = AgendaHelper.sanitizeText(item.getContent(), TodoViewHolder.super.listener.isCapitalized());
        mTitle.setText(title);
        // Shows the repeat icon at the end edge only for repeating tasks when the Pro setting is
        // on; 0 removes any icon a reused row had.
        mTitle.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, LauncherSettings.Pro.isEnabled() && item.isRepeating() ? R.drawable.ic_repeat_black_18dp : 0, 0);
        mEmoji.setIconFromTitle(title);
        // mutate() gives this row its own drawable state, so setting fill and stroke does not
        // change circles in other rows that use the same drawable resource.
        GradientDrawable drawable = (GradientDrawable) mCircleView.getDrawable().mutate();
        // Compared with the current instant, unlike the time texts, which also use agendaDate. An
        // overdue task gets a filled circle and other tasks only a 2dp outline, both in itemColor.
        boolean isOverdue = dueDateTime != null && dueDateTime.isBefore(System.currentTimeMillis());
        if (isOverdue)
            drawable.setColor(itemColor);
        else
            drawable.setColor(Color.TRANSPARENT);
        drawable.setStroke(PixelCalc.dpToPx(2, context), itemColor);
        mCircleView.setImageDrawable(drawable);

        // Guard around setChecked, which fires onItemCheck through the checkbox change listener.
        isBinding = true;
        mCheckBox.setChecked(listener.isChecked(item.getId()));
        boolean syncing = listener.isSyncing(item.getId());
        // While the task syncs, the progress spinner replaces the checkbox so it cannot be
        // toggled.
        mCheckBox.setVisibility(syncing ? View.GONE : View.VISIBLE);
        mProgress.setVisibility(syncing ? View.VISIBLE : View.GONE);
        isBinding = false;

        Timber.i("BindView " + getClass().getSimpleName() + ": " + (System.currentTimeMillis() - bindTime));

        // Recreated on each bind. A single tap flips the checkbox, which then reports through
        // onItemCheck like a direct click.
        final GestureDetectorCompat gestureDetector = new GestureDetectorCompat(getContext(), new GestureDetector.OnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return false;
            }

            @Override
            public void onShowPress(MotionEvent e) {

            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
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
            public boolean onTouch(View view, MotionEvent motionEvent) {

                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        pressTime = System.currentTimeMillis();
                        // Only the first down of a press schedules the reveal. After 200 ms it
                        // runs only if the finger is still down, so a tap released at 150 ms shows
                        // no animation.
                        if (!isPressed) {
                            itemView.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (isPressed) {
                                        // The time slides out only when isBeforeNow() is true, matching the
                                        // rows that have a visible end text.
                                        if (dueDateTime != null && dueDateTime.isBeforeNow()) {
                                            ViewCompat.animate(mTime).alpha(0.0F).setDuration(300L).start();
                                            ViewCompat.animate(mTime).translationXBy(mTime.getWidth() * -1).setDuration(200L).start();
                                            ViewCompat.animate(mEndtime).alpha(1.0F).setDuration(200L).start();
                                        }
                                        // The title and project name swap after a further 500 ms
                                        // start delay, so a long hold reveals the end time first
                                        // and the project name after it.
                                        ViewCompat.animate(mTitle).setStartDelay(500).alpha(0.0F).setDuration(300L).start();
                                        ViewCompat.animate(mTitle).setStartDelay(500).translationXBy(mTitle.getWidth() * -1).setDuration(200L).start();
                                        ViewCompat.animate(mAlternative).setStartDelay(500).alpha(1.0F).setDuration(200L).start();
                                    }
                                }
                            }, 200);
                        }
                        isPressed = true;
                        hasMoved = false;
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        // The restore is scheduled 500 ms after release and is skipped if a new
                        // press has begun by then.
                        if (isPressed) {
                            itemView.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (!isPressed) {
                                        ViewCompat.animate(mTime).translationX(0.0F).setDuration(200L).start();
                                        ViewCompat.animate(mTime).alpha(1.0F).setDuration(300L).start();
                                        ViewCompat.animate(mEndtime).alpha(0.0F).setDuration(200L).start();
                                        ViewCompat.animate(mTitle).translationX(0.0F).setStartDelay(500).setDuration(200L).start();
                                        ViewCompat.animate(mTitle).alpha(1.0F).setStartDelay(500).setDuration(300L).start();
                                        ViewCompat.animate(mAlternative).alpha(0.0F).setStartDelay(500).setDuration(200L).start();
                                    }
                                }
                            }, 500);
                        }
                        isPressed = false;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        hasMoved = true;
                        break;
                }
                // The detector sees every action so it can recognise single taps; onSetTouching
                // then reports whether the row is currently held.
                gestureDetector.onTouchEvent(motionEvent);
                TodoViewHolder.super.listener.onSetTouching(isPressed);
                // false leaves the event unconsumed for the view's own handling.
                return false;
            }
        });

    }

    @OnCheckedChanged(R.id.checkBox)
    public void onItemCheck(boolean isChecked) {
        // Ignores changes made during bind and any toggle while the task syncs; only otherwise is
        // the new state passed on with the task id.
        if (!isBinding) {
            long id = item.getId();
            if (!listener.isSyncing(id))
                listener.onItemChecked(id, isChecked);
        }
    }

    /**
     * Owner of per-task check and sync state, looked up by task id. bind reads from it and
     * onItemCheck reports user toggles to it.
     */
    public interface TodoViewHolderListener {
        void onItemChecked(long id, boolean isChecked);

        boolean isChecked(long id);

        boolean isSyncing(long id);
    }

}
