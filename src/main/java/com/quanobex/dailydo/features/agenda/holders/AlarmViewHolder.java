/*
 * Binds the agenda row that shows the next system alarm clock. onBind fills the time and title
 * from the item's AlarmClockInfo, tints the circle grey when an alarm exists or makes it
 * transparent otherwise, and makes the row open the clock app's alarm list. The four view fields
 * are assigned by AlarmViewHolder_ViewBinding, which looks them up by id in the row layout.
 */
package com.quanobex.dailydo.features.agenda.holders;

import android.app.AlarmManager;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.quanobex.dailydo.R;
import com.quanobex.dailydo.features.agenda.AgendaAdapterItem;
import com.quanobex.dailydo.utils.DateTimeFormatters;
import com.quanobex.dailydo.utils.IntentHelper;

import org.joda.time.DateTime;

import timber.log.Timber;

public class AlarmViewHolder extends BaseViewHolder {

    @BindView(R.id.clickable) View mClickable;
    @BindView(R.id.textView_time) TextView mTime;
    @BindView(R.id.circle) ImageView mCircleView;
    @BindView(R.id.textView_title) TextView mTitle;

    public AlarmViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void onBind(final AgendaAdapterItem item) {
        super.onBind(item);
        // The row's own copy of the drawable is recoloured, so every bind must set a colour on both
        // branches or a recycled holder keeps the previous one.
        GradientDrawable drawable = (GradientDrawable) mCircleView.getDrawable().mutate();
        AlarmManager.AlarmClockInfo alarm = item.getNextAlarm();
        if (alarm != null) {
            // The trigger time is epoch milliseconds, turned into a DateTime in the default zone
            // and printed with the shared TIME_FORMATTER.
            DateTime dateTime = new DateTime(alarm.getTriggerTime());
            mTime.setText(dateTime.toString(DateTimeFormatters.TIME_FORMATTER));
            mTitle.setText("Next Alarm");
            drawable.setColor(mCircleView.getResources().getColor(R.color.material_grey500));

        } else {
            // The time is cleared rather than left alone, so a recycled row does not keep an
            // earlier alarm's time under the "No Alarm Set" title.
            mTime.setText("");
            mTitle.setText("No Alarm Set");
            drawable.setColor(Color.TRANSPARENT);
        }
        mCircleView.setImageDrawable(drawable);

        // A new listener replaces the old one on each bind, and it reads the context from the view
        // at click time.
        mClickable.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentHelper.onStartClockShowAlarms(mClickable.getContext());
            }
        });
        // Logs the milliseconds elapsed since startTime, a field this class inherits from
        // BaseViewHolder.
        Timber.i("BindView " + this.getClass().getSimpleName() + ": " + (System.currentTimeMillis() - startTime));
    }


}
