/*
 * Settings screen that pages between settings sections, with a tab strip above a ViewPager. Other
 * activities open it through onStartActivity, which starts it for a result under the settings
 * change request code.
 */
package com.quanobex.dailydo.settings2;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.quanobex.dailydo.BaseActivity;
import com.quanobex.dailydo.R;
import com.quanobex.dailydo.constants.RequestCodes;
import com.quanobex.dailydo.settings.BaseSettingsActivity;

public class NewSettingsActivity extends BaseSettingsActivity {
    @BindView(R.id.tabs) TabLayout mTabLayout;
    @BindView(R.id.viewPager) ViewPager mViewPager;
    private SettingsPagerAdapter mAdapter;

    @Override
    protected boolean isFullscreen() {
        return false;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_settings_new;
    }

    @Override
    protected void onResume() {
        super.onResume();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Attach the adapter only when the pager has none, so returning to the screen keeps the
        // current page instead of rebuilding the pages; the adapter itself is made once and
        // reused.
        if (mViewPager.getAdapter() == null) {
            if (mAdapter == null) {
                mAdapter = new SettingsPagerAdapter(getApplicationContext(), getSupportFragmentManager());
            }
            mViewPager.setAdapter(mAdapter);
        }

        mTabLayout.setupWithViewPager(mViewPager, true);
    }

    public static void onStartActivity(BaseActivity activity) {
        Intent intent = new Intent(activity, NewSettingsActivity.class);
        activity.startActivityForResult(intent, RequestCodes.REQ_SETTINGS_CHANGE);
    }
}
