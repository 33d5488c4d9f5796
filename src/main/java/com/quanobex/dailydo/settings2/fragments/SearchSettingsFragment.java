/*
 * Search settings screen with two switches wired on each resume. One shows or hides the search
 * bar, and the other chooses whether searches go through the browser. Both read and write
 * LauncherSettings.Search directly.
 */
package com.quanobex.dailydo.settings2.fragments;

import android.support.annotation.NonNull;
import android.support.v7.widget.SwitchCompat;

import butterknife.BindView;

import com.quanobex.dailydo.R;
import com.quanobex.dailydo.settings.LauncherSettings;
import com.quanobex.dailydo.views.SettingView;

public class SearchSettingsFragment extends BaseSettingsFragment {

    @BindView(R.id.setting_search_show)
    SettingView<SwitchCompat> mShowSearchBar;

    @BindView(R.id.setting_search_browser)
    SettingView<SwitchCompat> mSearchViaBrowser;

    @Override
    public CharSequence getTitle() {
        return getString(R.string.settings_search);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_settings_search;
    }

    @Override
    public void onResume() {
        super.onResume();

        mShowSearchBar.setListener(new SettingView.SettingListener<Boolean>() {
            @NonNull
            @Override
            public Boolean getCurrentSetting() {
                return LauncherSettings.Search.getShowSearch();
            }

            @Override
            public void onSetSetting(@NonNull Boolean value) {
                LauncherSettings.Search.setShowSearch(value);
            }

            @Override
            public void onRequestChange() {

            }
        });

        mSearchViaBrowser.setListener(new SettingView.SettingListener<Boolean>() {
            @NonNull
            @Override
            public Boolean getCurrentSetting() {
                return LauncherSettings.Search.getSearchViaBrowser();
            }

            @Override
            public void onSetSetting(@NonNull Boolean value) {
                // The browser choice is stored as a number, with true as 1 and false as 0, while
                // getSearchViaBrowser hands it back as a boolean.
                LauncherSettings.Search.setSearchVia(value ? 1 : 0);
            }

            @Override
            public void onRequestChange() {

            }
        });
    }
}
