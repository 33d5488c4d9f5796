/*
 * Shows a new-version row with a circle tinted in the primary color; tapping the clickable area
 * opens the change log screen.
 */
package com.quanobex.dailydo.features.agenda.holders;

import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quanobex.dailydo.ChangeLogActivity;
import com.quanobex.dailydo.R;
import com.quanobex.dailydo.features.agenda.AgendaAdapterItem;
import com.quanobex.dailydo.utils.android.ColorUtils;
import com.quanobex.dailydo.utils.android.PixelCalc;

public class NewVersionViewHolder extends BaseViewHolder {


    @BindView(R.id.circle)
    ImageView mCircleView;

    public NewVersionViewHolder(View view) {
        super(view);
    }

    @Override
    public void onBind(AgendaAdapterItem item) {
        super.onBind(item);

        // mutate gives this view its own drawable state, so the color and stroke set next do not
        // change other views sharing the same drawable resource; the cast requires the circle's
        // drawable to be a GradientDrawable.
        GradientDrawable drawable = (GradientDrawable) mCircleView.getDrawable().mutate();
        int c1 = R.color.colorPrimary;
        int c2 = ColorUtils.getColor(mCircleView.getContext(), c1);
        drawable.setColor(c2);
        // A 2dp stroke in the same color as the fill, converted to pixels for the device density
        // and truncated to int.
        drawable.setStroke(((int)PixelCalc.convertDpToPixel(2f, mCircleView.getContext())), c2);
        mCircleView.setImageDrawable(drawable);
    }

    @OnClick(R.id.clickable)
    public void onShowChangelog(final View v) {
        ChangeLogActivity.start(v.getContext());
    }

}
