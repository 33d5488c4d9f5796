/*
 * Holds one icon pack row. bind stores the pack and listener, binds the views with ButterKnife,
 * and fills the row with the label and icon of the app installed under the pack's package name. A
 * tap on the clickable area hands the stored pack to the stored listener, so bind must run before
 * any click.
 */
package com.quanobex.dailydo.features.iconpack;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.quanobex.dailydo.R;
import com.quanobex.dailydo.exceptions.ExceptionHandler;
import com.quanobex.dailydo.features.agenda.recycler.holders.BaseViewHolder;
import com.quanobex.iconpack.IconPack;

public class IconPackViewHolder extends BaseViewHolder {

    @BindView(R.id.icon)
    ImageView mIcon;

    @BindView(R.id.textView)
    TextView mTitle;

    private Unbinder unbinder;
    private IconPackListener listener;
    private IconPack pack;

    public IconPackViewHolder(View itemView) {
        super(itemView);
    }

    public void bind(IconPack pack, IconPackListener listener) {
        this.listener = listener;
        this.pack = pack;
        // Views are bound on each bind rather than in the constructor, so mIcon and mTitle stay
        // null until the first bind.
        unbinder = ButterKnife.bind(this, itemView);
        PackageManager pm = itemView.getContext().getPackageManager();
        try {
            // If the package cannot be found the error is reported and the row shows the package
            // name with no image.
            ApplicationInfo ai = pm.getApplicationInfo(pack.getPackageName(), PackageManager.GET_META_DATA);
            CharSequence packName = ai.loadLabel(pm);
            mTitle.setText(packName);
            mIcon.setImageDrawable(ai.loadIcon(pm));
        } catch (PackageManager.NameNotFoundException e) {
            ExceptionHandler.report(e);
            mTitle.setText(pack.getPackageName());
            mIcon.setImageDrawable(null);
        }
    }

    @OnClick(R.id.clickable)
    public void onClick() {
        // Uses the pack and listener from the latest bind, so a recycled row reports the pack it
        // currently shows.
        listener.onPackPicked(pack);
    }
}
