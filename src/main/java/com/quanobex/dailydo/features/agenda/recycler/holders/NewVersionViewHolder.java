/*
 * Agenda row announcing a new app version. bind tints the circle icon dark green. A tap on the
 * clickable area opens ChangeLogActivity through the binding's click listener.
 */
package com.quanobex.dailydo.features.agenda.recycler.holders;

import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quanobex.dailydo.ChangeLogActivity;
import com.quanobex.dailydo.R;
import com.quanobex.dailydo.features.agenda.recycler.AgendaAdapterItem;
import com.quanobex.dailydo.utils.android.ColorUtils;
import com.quanobex.dailydo.utils.android.PixelCalc;

public class NewVersionViewHolder extends BaseViewHolder {

    @BindView(R.id.circle)
    ImageView mCircleView;

    public NewVersionViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bind(AgendaAdapterItem item) {
        super.bind(item);

        // The cast needs the circle's drawable to be a GradientDrawable. mutate gives this view
        // its own copy, so the color change does not spread to other views sharing the same
        // drawable resource.
        GradientDrawable background = (GradientDrawable) mCircleView.getDrawable().mutate();
        int fillColor = ColorUtils.getColor(mCircleView.getContext(), R.color.dark_green);
        background.setColor(fillColor);
        // The 2dp stroke uses the fill color, so the edge matches the fill.
        background.setStroke(PixelCalc.dpToPx(2, mCircleView.getContext()), fillColor);

        mCircleView.setImageDrawable(background);
    }


    @OnClick(R.id.clickable)
    public void onShowChangelog(View v) {
        ChangeLogActivity.start(v.getContext());
    }
}
