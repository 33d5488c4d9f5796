package com.quanobex.dailydo.features.todoist;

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

import com.devspark.robototextview.widget.RobotoCheckBox;
import com.quanobex.dailydo.R;
import com.quanobex.dailydo.features.todoist.models.TodoistProject;

import java.util.List;

public class ProjectChoiceAdapter extends RecyclerView.Adapter<ProjectChoiceAdapter.CalendarChoiceViewHolder> {
    private final LayoutInflater mInflater;
    private final List<TodoistProject> mProjects;
    /**
     * Guard shared by the whole adapter. It is false only while onBind loads the checkbox from
     * preferences, so that change is not written back.
     */
    private boolean mListenersEnabled;

    public ProjectChoiceAdapter(Context context, List<TodoistProject> projects) {
        mInflater = LayoutInflater.from(context);
        // The list is held by reference, so getItemCount and binding read whatever it holds at
        // that moment.
        mProjects = projects;
    }

    @Override
    public int getItemCount() {
        return mProjects.size();
    }

    @Override
    public void onBindViewHolder(final ProjectChoiceAdapter.CalendarChoiceViewHolder calendarChoiceViewHolder, int position) {
        calendarChoiceViewHolder.onBind(mProjects.get(position));
    }

    @Override
    public CalendarChoiceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CalendarChoiceViewHolder(mInflater.inflate(R.layout.item_properties, parent, false));
    }

    public class CalendarChoiceViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_account)
        View mAccount;
        @BindView(R.id.item_calendar)
        View mCalendar;
        @BindView(R.id.item_divider)
        View mDivider;
        @BindView(R.id.account_icon)
        ImageView mAccountImage;
        @BindView(R.id.checkbox)
        RobotoCheckBox mCheckBox;
        @BindView(R.id.account_title)
        TextView mAccountTitle;
        @BindView(R.id.calendar_title)
        TextView mCalendarTitle;
        private Unbinder mUnbinder;

        public CalendarChoiceViewHolder(View itemView) {
            super(itemView);
        }

        public void onBind(final TodoistProject project) {
            // Binding is redone on each bind, so the fields always point into this holder's
            // itemView.
            mUnbinder = ButterKnife.bind(this, itemView);
            mDivider.setVisibility(View.VISIBLE);
            mAccount.setVisibility(View.GONE);
            mCalendar.setVisibility(View.VISIBLE);

            mCalendarTitle.setText(project.getName());
            // A one-entry state list that ties the project colour to the enabled state.
            ColorStateList colorStateList = new ColorStateList(
                    new int[][]{new int[]{android.R.attr.state_enabled}}, new int[]{project.getColorInt(true)}
            );
            mCheckBox.setSupportButtonTintList(colorStateList);

            // At this point a recycled holder's checkbox still carries the listener from its
            // previous project. Without the guard, setChecked would store this project's state
            // under the old project's id.
            mListenersEnabled = false;
            mCheckBox.setChecked(TodoistTogglePref.isProjectEnabled(project.getId()));
            mListenersEnabled = true;

            mCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (mListenersEnabled) {
                        TodoistTogglePref.setProjectEnabled(project.getId(), isChecked);
                    }
                }
            });
            // Going through the checkbox leaves a single path for saving, the change listener
            // above.
            mCalendar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mCheckBox.setChecked(!mCheckBox.isChecked());
                }
            });
        }
    }
}
