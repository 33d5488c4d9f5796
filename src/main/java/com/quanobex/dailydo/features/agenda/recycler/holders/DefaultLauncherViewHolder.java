/*
 * Agenda row that offers to make the app the default home screen. The ButterKnife binding wires
 * the set-home button to onSetHome, which passes the clicked view's context on to the launcher
 * helper.
 */
package com.quanobex.dailydo.features.agenda.recycler.holders;

import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.quanobex.dailydo.R;
import com.quanobex.dailydo.features.agenda.recycler.AgendaAdapterItem;
import com.quanobex.dailydo.utils.launcher.DefaultLauncherHelper;

/**
 * Agenda row with one button that hands off to DefaultLauncherHelper.requestDefaultLauncher.
 */
public class DefaultLauncherViewHolder extends BaseViewHolder {

    @BindView(R.id.set_home_button)
    Button mSetHome;

    public DefaultLauncherViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * Adds nothing to the base binding, since this row shows no data taken from the item.
     */
    @Override
    public void bind(AgendaAdapterItem item) {
        super.bind(item);
    }

    @OnClick(R.id.set_home_button)
    public void onSetHome(View v) {
        DefaultLauncherHelper.requestDefaultLauncher(v.getContext());
    }

}
