/*
 * The agenda pane is a FrameLayout that inflates its own layout into itself and binds the child
 * views with ButterKnife, whichever constructor the view system calls. Lifecycle calls from
 * MainActivity pass straight to the inner recycler view, and callers reach the list through
 * getRecyclerView.
 */
package com.quanobex.dailydo.features.agenda;

import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rd.PageIndicatorView;
import com.quanobex.dailydo.R;
import com.quanobex.dailydo.launcher.MainActivity;

public class AgendaView extends FrameLayout {

    @BindView(R.id.agenda_bg)
    View mBackgroundView;

    @BindView(R.id.agenda_recyclerView)
    AgendaRecyclerView mAgendaRecyclerView;

    @BindView(R.id.circleIndicator)
    PageIndicatorView mAppDockIndicator;

    @BindView(R.id.icon_peek_height)
    ImageView mPeekHeightIcon;


    public AgendaView(@NonNull Context context) {
        super(context);
        initView();
    }

    public AgendaView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public AgendaView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Runs from every constructor. Binding must come after inflation, because the views it looks
     * up exist only once the layout has been inflated.
     */
    private void initView() {

        inflate(getContext(), R.layout.pane_agenda, this);
        ButterKnife.bind(this);

    }

    /**
     * The activity must forward its own resume and pause calls here, or the recycler view never
     * receives them.
     */
    public void onResume(MainActivity mainActivity){
        mAgendaRecyclerView.onResume(mainActivity);
    }

    public void onPause(MainActivity mainActivity){
        mAgendaRecyclerView.onPause(mainActivity);
    }

    public AgendaRecyclerView getRecyclerView() {

        return mAgendaRecyclerView;

    }
}
