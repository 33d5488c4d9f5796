/*
 * Shows one icon pack as a list row with the pack app's label and app icon, looked up through the
 * PackageManager by package name. onBind stores the pack and the listener, and a tap on the row's
 * clickable view hands that pack to the listener. onBind must run before any tap, since the
 * listener is only set there.
 */
package com.quanobex.dailydo.settings.iconpack;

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
import com.quanobex.dailydo.exception.ExceptionHandler;
import com.quanobex.dailydo.features.agenda.holders.BaseViewHolder;

public class IconPackViewHolder extends BaseViewHolder {

    @BindView(R.id.textView) TextView mTitle;
    @BindView(R.id.icon) ImageView mIcon;
    private Unbinder mUnbinder;
    private IconPackManager.IconPack mIconPack;
    private IconPackListener mListener;

    public IconPackViewHolder(View view) {
        super(view);
    }

    public void onBind(IconPackManager.IconPack iconPack, IconPackListener listener) {
        mListener = listener;
        mIconPack = iconPack;
        // Views are bound here rather than in the constructor, so mTitle and mIcon stay null until
        // the first onBind; binding runs again each time a recycled row is rebound.
        mUnbinder = ButterKnife.bind(this, itemView);
        PackageManager packageManager = itemView.getContext().getPackageManager();
        try {
            // A pack uninstalled since the list was built throws here; the row then shows the
            // package name with no image.
            ApplicationInfo info = packageManager.getApplicationInfo(iconPack.packageName, PackageManager.GET_META_DATA);
            mTitle.setText(info.loadLabel(packageManager));
            mIcon.setImageDrawable(info.loadIcon(packageManager));
        } catch (PackageManager.NameNotFoundException e) {
            ExceptionHandler.onCatch(e);
            mTitle.setText(iconPack.packageName);
            mIcon.setImageDrawable(null);
        }
    }

    @OnClick(R.id.clickable)
    public  void onClick() {
        mListener.onClick(mIconPack);
    }

}
