/*
 * Shows the About screen: in onResume it fills the icon, title and version views, taking the icon
 * and title from a MaterialAboutTitleItem built from the app's name and launcher icon, and the
 * version from the package manager.
 */
package com.quanobex.dailydo;

import android.content.pm.PackageManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.danielstone.materialaboutlibrary.model.MaterialAboutTitleItem;

/**
 * About screen opened from the general settings: the app's icon, name and version.
 */
public class AboutActivity extends BaseActivity {

    @Override
    public int getLayoutResId() {
        // BaseActivity inflates this layout and binds its views in onCreate, because the id is not
        // 0.
        return R.layout.activity_about;
    }

    @Override
    protected boolean isFullscreen() {
        // Returning false keeps this screen's content clear of the status and navigation bars.
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The title item only carries the two resource ids, which are read straight back into
        // plain views. It is rebuilt on every resume.
        MaterialAboutTitleItem titleItem = new MaterialAboutTitleItem.Builder()
                .setTextRes(R.string.app_name)
                .setIconRes(R.drawable.ic_launcher)
                .build();
        ((ImageView) findViewById(R.id.about_icon)).setImageResource(titleItem.getIconRes());
        ((TextView) findViewById(R.id.about_title)).setText(titleItem.getTextRes());
        ((TextView) findViewById(R.id.about_version)).setText(getString(R.string.about_version, getVersionName()));
    }

    /**
     * The versionName of the manifest, or "?" when the package cannot be read.
     */
    private String getVersionName() {
        try {
            // Flags 0 ask for no extra package details; only versionName is read.
            return getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "?";
        }
    }
}
