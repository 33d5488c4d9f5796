/*
 * Supplies the five settings sections to the settings ViewPager. Each position from 0 to 4 maps to
 * one fragment class in getItem and one title string in getPageTitle, and getCount must stay equal
 * to the number of cases in both switches. getFragment finds the fragment already created for a
 * position, so callers can reach a live page without making a new one.
 */
package com.quanobex.dailydo.settings2;

import android.content.Context;
import android.support.annotation.IdRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.quanobex.dailydo.R;
import com.quanobex.dailydo.settings2.fragments.AccountsSettingsFragment;
import com.quanobex.dailydo.settings2.fragments.AgendaSettingsFragment;
import com.quanobex.dailydo.settings2.fragments.BaseSettingsFragment;
import com.quanobex.dailydo.settings2.fragments.CalendarSettingsFragment;
import com.quanobex.dailydo.settings2.fragments.GeneralSettingsFragment;
import com.quanobex.dailydo.settings2.fragments.SearchSettingsFragment;

public class SettingsPagerAdapter extends FragmentPagerAdapter {

    private final Context mContext;
    private final FragmentManager mFragmentManager;

    public SettingsPagerAdapter(Context context, FragmentManager fm) {
        super(fm);
        mContext = context;
        mFragmentManager = fm;
    }

    @Override
    public Fragment getItem(int position) {
        // Stays null for positions outside 0 to 4; the pager only asks for positions below
        // getCount.
        BaseSettingsFragment fragment = null;
        switch (position) {
            case 0:
                fragment = new GeneralSettingsFragment();
                break;
            case 1:
                fragment = new AgendaSettingsFragment();
                break;
            case 2:
                fragment = new CalendarSettingsFragment();
                break;
            case 3:
                fragment = new AccountsSettingsFragment();
                break;
            case 4:
                fragment = new SearchSettingsFragment();
                break;

        }

        return fragment;
    }

    @Override
    public int getCount() {
        return 5;
    }


    @Override
    public CharSequence getPageTitle(int position) {
        // Positions outside 0 to 4 get an empty title.
        String title = "";
        switch (position) {
            case 0:
                title = mContext.getString(R.string.settings_general);
                break;
            case 1:
                title = mContext.getString(R.string.settings_agenda);
                break;
            case 2:
                title = mContext.getString(R.string.settings_calendar);
                break;
            case 3:
                title = mContext.getString(R.string.settings_accounts);
                break;
            case 4:
                title = mContext.getString(R.string.settings_search);
                break;

        }
        return title;
    }

    // Looks up the fragment by the tag FragmentPagerAdapter assigns to its pages
    public BaseSettingsFragment getFragment(@IdRes int viewPagerId, int position) {
        // FragmentPagerAdapter tags each page with the pager's view id and the item id, which by
        // default equals the position. For a pager id of 42 and position 2, the tag is
        // android:switcher:42:2. The result is null until that page has been created.
        return (BaseSettingsFragment) mFragmentManager.findFragmentByTag(String.format("android:switcher:%d:%d",
                viewPagerId, position));
    }
}
