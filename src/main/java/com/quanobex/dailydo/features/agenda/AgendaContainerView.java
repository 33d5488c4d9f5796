/*
 * Agenda container that inflates its layout into itself and binds the background, agenda list,
 * dock page indicator and peek-height icon, whichever constructor is used. The bound fields are
 * package-visible, so AgendaBottomSheet reads and styles them directly. The activity reaches the
 * list through attachActivity and detachActivity.
 */
package com.quanobex.dailydo.features.agenda;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rd.PageIndicatorView;
import com.quanobex.dailydo.R;
import com.quanobex.dailydo.launcher.MainActivity;

public class AgendaContainerView extends FrameLayout {
    @BindView(R.id.ag_background)
    View mBackgroundView;
    @BindView(R.id.ag_recycler_view)
    AgendaRecyclerView mAgendaRecyclerView;
    @BindView(R.id.ag_app_dock_indicator)
    PageIndicatorView mAppDockIndicator;
    @BindView(R.id.ag_peak_height_icon)
    ImageView mPeekHeightIcon;

    public AgendaContainerView(Context context) {
        super(context);
        initViews();
    }

    public AgendaContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public AgendaContainerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        // Inflation has to come first: binding looks the views up by id in the inflated tree, and
        // the required lookups fail if they are absent.
        inflate(getContext(), R.layout.agenda_container, this);
        ButterKnife.bind(this);
    }

    public void attachActivity(MainActivity activity) {
        mAgendaRecyclerView.setupWithActivity(activity);
    }

    public void detachActivity(MainActivity activity) {
        mAgendaRecyclerView.detach(activity);
    }

    public AgendaRecyclerView getRecyclerView() {
        return mAgendaRecyclerView;
    }
}
