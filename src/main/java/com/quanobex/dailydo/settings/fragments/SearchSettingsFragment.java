/*
 * Builds the search settings screen. onCreateContent attaches a listener to each of three
 * switches. Each listener reads its value from LauncherSettings.Search in getValue and writes it
 * back in onValueChanged, without any Pro check.
 */
package com.quanobex.dailydo.settings.fragments;

import android.support.v7.widget.SwitchCompat;

import butterknife.BindView;

import com.quanobex.dailydo.R;
import com.quanobex.dailydo.settings.LauncherSettings;
import com.quanobex.dailydo.views.SettingView;

public class SearchSettingsFragment extends BaseSettingsFragment {

    @BindView(R.id.ll_search)
    SettingView<SwitchCompat> mShowSearchBar;

    @BindView(R.id.ll_search_via_browser)
    SettingView<SwitchCompat> mSearchViaBrowser;

    @BindView(R.id.ll_voice_search)
    SettingView<SwitchCompat> mSearchVoice;

    @Override
    public int getLayoutResId() {
        return 2130968661;
    }

    @Override
    public void onCreateContent() {
        // super.onCreateContent() runs first, so the base state, including permissionProvider,
        // exists before the rows are wired.
        super.onCreateContent();
        mShowSearchBar.setListener(new SettingView.SettingListener<Boolean>() {
            public Boolean getShowSearchBar() {
                return LauncherSettings.Search.isSearchBarShown();
            }

            public void setShowSearchBar(Boolean showSearchBar) {
                // booleanValue() unboxes the value, so the Boolean passed in must not be null.
                LauncherSettings.Search.setSearchBarShown(showSearchBar.booleanValue());
            }

            @Override
            public void onValueChanged(Boolean value) {
                setShowSearchBar(value);
            }

            @Override
            public void onAction() {

            }

            @Override
            public Boolean getValue() {
                return getShowSearchBar();
            }
        });
        mSearchViaBrowser.setListener(new SettingView.SettingListener<Boolean>() {
            public Boolean getSearchViaBrowser() {
                return LauncherSettings.Search.isSearchViaBrowser();
            }

            public void setSearchViaBrowser(Boolean searchViaBrowser) {
                // The browser flag is stored as an int: true becomes 1 and false becomes 0. The
                // conditional unboxes the Boolean, so null is not accepted here either.
                LauncherSettings.Search.setSearchViaBrowser(searchViaBrowser ? 1 : 0);
            }

            @Override
            public void onValueChanged(Boolean value) {
                setSearchViaBrowser(value);
            }

            @Override
            public void onAction() {

            }

            @Override
            public Boolean getValue() {
                return getSearchViaBrowser();
            }
        });
        mSearchVoice.setListener(new SettingView.SettingListener<Boolean>() {
            public Boolean getSearchVoice() {
                return LauncherSettings.Search.isVoiceSearchEnabled();
            }

            public void setSearchVoice(Boolean searchVoice) {
                // Voice search is written with the Boolean as given, while the other two rows
                // convert it first.
                LauncherSettings.Search.setVoiceSearchEnabled(searchVoice);
            }

            @Override
            public void onValueChanged(Boolean value) {
                setSearchVoice(value);
            }

            @Override
            public void onAction() {

            }

            @Override
            public Boolean getValue() {
                return getSearchVoice();
            }
        });

    }
}
