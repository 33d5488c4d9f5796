/*
 * Lists the device's calendars grouped by account, with one header row per account and one
 * checkable row per calendar. The constructor sorts the list and builds a CalendarSectionIndexer
 * over it; section counts, item counts and header positions all come from that indexer. A single
 * holder type serves both kinds of row and changes which parts are visible on each bind. Checkbox
 * changes are saved through CalendarTogglePref, keyed by calendar id.
 */
package com.quanobex.dailydo.features.calendar;

import android.content.Context;
import android.content.res.ColorStateList;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.afollestad.sectionedrecyclerview.SectionedRecyclerViewAdapter;
import com.afollestad.sectionedrecyclerview.SectionedViewHolder;
import com.devspark.robototextview.widget.RobotoCheckBox;
import com.quanobex.dailydo.R;
import com.quanobex.dailydo.settings.LauncherSettings;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import me.everything.providers.android.calendar.Calendar;

public class CalendarChoiceAdapter extends SectionedRecyclerViewAdapter {

    private final LayoutInflater inflater;
    /**
     * The caller's list, sorted in place by the constructor; the section starts from the indexer
     * are indices into it.
     */
    private final List<Calendar> calendars;
    private final CalendarSectionIndexer sectionIndexer;
    /**
     * One flag shared by every holder, so that a checkbox state set from code is not mistaken for
     * a change by the user.
     */
    private boolean checkListenerEnabled;

    public CalendarChoiceAdapter(Context context, List<Calendar> calendars) {
        this.inflater = LayoutInflater.from(context);
        this.calendars = calendars;

        // Sorts the caller's list in place, by accountName and then by accountType, ignoring
        // case. CalendarSectionIndexer groups only consecutive entries with matching accountName
        // and accountType, so it depends on this order.
        Collections.sort(this.calendars, new Comparator<Calendar>() {
            @Override
            public int compare(Calendar lhs, Calendar rhs) {

                int compareAccount = lhs.accountName.compareToIgnoreCase(rhs.accountName);
                // Accounts are compared by name and then by type, ignoring case: "alice" sorts
                // before "Bob", and two entries both named "bob" are ordered by their types.
                return compareAccount == 0 ? lhs.accountType.compareToIgnoreCase(rhs.accountType) : compareAccount;
            }
        });

        // The indexer must be built after sorting, because it only groups neighbouring entries.
        this.sectionIndexer = new CalendarSectionIndexer(this.calendars);
    }

    @Override
    public int getSectionCount() {
        return sectionIndexer.getSectionCount();
    }

    @Override
    public int getItemCount(int section) {
        return sectionIndexer.getSectionItemCount(section);
    }

    public CalendarChoiceViewHolder inflateChoiceHolder(ViewGroup parent, int viewType) {
        // The same layout is inflated for headers and items, and viewType is not used.
        return new CalendarChoiceViewHolder(inflater.inflate(R.layout.item_calendar_choice, parent, false));
    }

    @Override
    public void onBindViewHolder(SectionedViewHolder holder, int section, int relativePosition, int absolutePosition) {
        bindItem((CalendarChoiceViewHolder) holder, section, relativePosition, absolutePosition);
    }

    @Override
    public void onBindHeaderViewHolder(SectionedViewHolder holder, int section, boolean expanded) {
        bindHeader((CalendarChoiceViewHolder) holder, section, expanded);
    }

    public void bindItem(CalendarChoiceViewHolder holder, int section, int relativePosition, int absolutePosition) {
        // The calendar is looked up by absolutePosition; section and relativePosition are not
        // used.
        Calendar calendar = calendars.get(absolutePosition);

        holder.bindCalendar(calendar);
    }

    public void bindHeader(CalendarChoiceViewHolder holder, int section, boolean expanded) {
        // A header shows the account of its section's first calendar: for sections (start 0, count
        // 2) and (start 2, count 1), section 1 reads calendars.get(2).
        int headerStartPos = sectionIndexer.getSectionStart(section);
        Calendar calendar = calendars.get(headerStartPos);

        holder.bindAccount(calendar);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateChoiceHolder(parent, viewType);
    }

    public class CalendarChoiceViewHolder extends SectionedViewHolder {

        @BindView(R.id.two_lines_account_view)
        View mAccount;
        @BindView(R.id.two_lines_text1)
        TextView mAccountTitle;
        @BindView(R.id.two_lines_image)
        ImageView mAccountImage;
        @BindView(R.id.two_lines_calendar_view)
        View mCalendar;
        @BindView(R.id.two_lines_text2)
        TextView mCalendarTitle;
        @BindView(R.id.two_lines_checkbox)
        RobotoCheckBox mCheckBox;
        @BindView(R.id.two_lines_divider)
        View mDivider;

        private Unbinder unbinder;

        public CalendarChoiceViewHolder(View itemView) {
            super(itemView);
        }

        public void bindCalendar(final Calendar calendar) {
            // The fields are bound again on every bind, and the unbinder from the previous bind is
            // replaced.
            this.unbinder = ButterKnife.bind(this, this.itemView);

            // A recycled holder may have last shown a header, so every bind sets the visibility of
            // all three parts.
            mDivider.setVisibility(View.VISIBLE);
            mAccount.setVisibility(View.GONE);
            mCalendar.setVisibility(View.VISIBLE);

            mCalendarTitle.setText(calendar.displayName);

            // Tint the checkbox with the calendar color
            ColorStateList colorStateList = new ColorStateList(
                    new int[][]{
                            new int[]{ android.R.attr.state_enabled}, // enabled
                    },
                    new int[] { calendar.calendarColor }
            );

            mCheckBox.setSupportButtonTintList(colorStateList);

            // Suppress the listener while the stored state is applied
            checkListenerEnabled = false;
            // A recycled checkbox still carries the listener from its previous bind, which holds
            // the previous calendar; with the flag off, this setChecked cannot write that
            // calendar's preference. Calendars with no stored value show as checked.
            mCheckBox.setChecked(CalendarTogglePref.isShown(calendar.id));
            checkListenerEnabled = true;
            mCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                    if (checkListenerEnabled) {
                        CalendarTogglePref.setShown(calendar.id, isChecked);

                        if (isChecked) {
                            // Checking any calendar also turns the calendar setting on; unchecking
                            // never turns it off.
                            LauncherSettings.Calendar.setEnabled(true);
                        }
                    }
                }
            });
            mCalendar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the row toggles the checkbox, so the save goes through the listener
                    // above.
                    mCheckBox.setChecked(!mCheckBox.isChecked());
                }
            });
        }

        public void bindAccount(Calendar calendar) {
            this.unbinder = ButterKnife.bind(this, this.itemView);

            mDivider.setVisibility(View.GONE);
            mAccount.setVisibility(View.VISIBLE);
            mCalendar.setVisibility(View.GONE);

            mAccountTitle.setText(calendar.accountName);

            // Only the account type "com.google" gets the Google icon; any other type passes
            // resource 0.
            boolean isGoogle = calendar.accountType.contentEquals("com.google");
            int resId = isGoogle ? R.drawable.ic_google : 0;
            mAccountImage.setImageResource(resId);
        }
    }
}
