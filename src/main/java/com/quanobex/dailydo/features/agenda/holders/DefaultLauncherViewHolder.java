/*
 * Shows a set-home button row in the agenda; binding adds nothing beyond the base holder, and
 * tapping the button hands the click's context to DefaultLauncherHelper to reset the default
 * launcher.
 */
package com.quanobex.dailydo.features.agenda.holders;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.quanobex.dailydo.R;
import com.quanobex.dailydo.features.agenda.AgendaAdapterItem;
import com.quanobex.dailydo.utils.launcher.DefaultLauncherHelper;

public class DefaultLauncherViewHolder extends BaseViewHolder {

    @BindView(R.id.btn_set_home)
    Button mSetHome;

    public DefaultLauncherViewHolder(View view) {
        super(view);
    }

    @Override
    public void onBind(AgendaAdapterItem item) {
        super.onBind(item);
    }

    /**
     * Reached through the debouncing listener that the generated binding class attaches, not
     * through a listener set in this class.
     */
    @OnClick(R.id.btn_set_home)
    public void onSetHome(final View v) {
        final Context ctx = v.getContext();
        DefaultLauncherHelper.onResetDefaultLauncher(ctx);
    }
}
