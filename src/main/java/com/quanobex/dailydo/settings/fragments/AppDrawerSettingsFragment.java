/*
 * Builds the app drawer settings screen. onCreateContent runs the base setup first, then attaches
 * a listener to each of the five bound SettingView rows. Each listener reads its value from
 * LauncherSettings.AppDrawer or DockPref in getValue and writes it back in onValueChanged or
 * onAction. The rows are filled in by AppDrawerSettingsFragment_ViewBinding, so they must be bound
 * before onCreateContent runs. The labels, store button and dock switches store a change only when
 * LauncherSettings.Pro.isPro() holds; otherwise they open the purchase dialog through
 * showProPrompt.
 */
package com.quanobex.dailydo.settings.fragments;

import android.support.v7.widget.SwitchCompat;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quanobex.dailydo.R;
import com.quanobex.dailydo.features.app.dock.DockPref;
import com.quanobex.dailydo.settings.DockPageCountSelector;
import com.quanobex.dailydo.settings.HiddenAppsActivity;
import com.quanobex.dailydo.settings.LauncherSettings;
import com.quanobex.dailydo.views.SettingView;

public class AppDrawerSettingsFragment extends BaseSettingsFragment {

    @BindView(R.id.hide_dock)
    SettingView<SwitchCompat> mHideDock;

    @BindView(R.id.dock_pages)
    SettingView<TextView> mDockPages;

    @BindView(R.id.drawer_span)
    SettingView<TextView> mDrawerSpan;

    @BindView(R.id.hide_labels)
    SettingView<TextView> mHideLabels;

    @BindView(R.id.play_store_button)
    SettingView<SwitchCompat> mPlayStoreButton;

    @Override
    public int getLayoutResId() {
        return 2130968658;
    }

    @OnClick(R.id.hidden_apps)
    public void onHiddenApps(){
        HiddenAppsActivity.start(getBaseActivity());
    }

    private void setUpDrawerSpan(){
        // Shows the span as its plain number, so a span of 4 reads "4".
        mDrawerSpan.setConverter(new SettingView.Converter<Integer, String>() {
            @Override
            public String convert(Integer drawerSpan) {
                return String.valueOf(drawerSpan);
            }
        });
        // getValue reads the stored span from LauncherSettings.AppDrawer each time rather than
        // keeping a local copy, and every change is written straight back there.
        mDrawerSpan.setListener(new SettingView.SettingListener<Integer>() {

            public Integer getSpan() {
                return LauncherSettings.AppDrawer.getDrawerSpan();
            }

            public void setSpan(Integer span) {
                LauncherSettings.AppDrawer.setDrawerSpan(span);
            }

            @Override
            public void onValueChanged(Integer value) {
                setSpan(value);
            }

            @Override
            public void onAction() {
                // Step up to 9 columns, then wrap around
                int span = getSpan();
                // Any span below 9 steps up by one, so 8 becomes 9; a span of 9 or more goes back
                // to getMinDrawerSpan().
                if(span < 9){
                    setSpan(span + 1);
                }else{
                    setSpan(LauncherSettings.AppDrawer.getMinDrawerSpan());
                }
                // Asks the row to refresh after the new span was written directly to the settings
                // instead of through onValueChanged.
                mDrawerSpan.updateControl();
            }

            @Override
            public Integer getValue() {
                return getSpan();
            }
        });
    }

    private void setUpHideLabels() {
        mHideLabels.setListener(new SettingView.SettingListener<Boolean>() {

            public Boolean getHideLabels() {
                return LauncherSettings.AppDrawer.isLabelsHidden();
            }

            public void setHideLabels(Boolean hideLabels) {
                // Without Pro, the stored flag is left unchanged and only the purchase dialog
                // opens, with the given feature name.
                if(LauncherSettings.Pro.isPro()) {
                    LauncherSettings.AppDrawer.setLabelsHidden(hideLabels);
                }else {
                    showProPrompt(true, "App Drawer Labels");
                }
            }

            @Override
            public void onValueChanged(Boolean value) {
                setHideLabels(value);
            }

            @Override
            public void onAction() {

            }

            @Override
            public Boolean getValue() {
                return getHideLabels();
            }
        });
    }

    private void setUpPlayStoreButton() {
        mPlayStoreButton.setListener(new SettingView.SettingListener<Boolean>() {

            public Boolean getPlayStoreButton() {
                return LauncherSettings.AppDrawer.isPlayStoreButtonShown();
            }

            public void setPlayStoreButton(Boolean playStoreButton) {
                // Uses the same gate as the labels row: a non-Pro user gets the purchase prompt,
                // and the stored flag stays as it was.
                if(LauncherSettings.Pro.isPro()) {
                    LauncherSettings.AppDrawer.setPlayStoreButtonShown(playStoreButton);
                }else{
                    showProPrompt(true, "show play store");
                }

            }

            @Override
            public void onValueChanged(Boolean value) {
                setPlayStoreButton(value);
            }

            @Override
            public void onAction() {

            }

            @Override
            public Boolean getValue() {
                return getPlayStoreButton();
            }
        });
    }

    private void setUpHideDock() {
        mHideDock.setListener(new SettingView.SettingListener<Boolean>() {

            public Boolean getHideDock() {
                return LauncherSettings.AppDrawer.isDockHidden();
            }

            public void setHideDock(Boolean hideDlock) {
                // The dock switch uses the same Pro gate, and its flag is kept in
                // LauncherSettings.AppDrawer rather than in DockPref, which here supplies only the
                // page count.
                if(LauncherSettings.Pro.isPro()) {
                    LauncherSettings.AppDrawer.setDockHidden(hideDlock);
                }else{
                    showProPrompt(true, "show dock");
                }
            }

            @Override
            public void onValueChanged(Boolean value) {
                setHideDock(value);
            }

            @Override
            public void onAction() {

            }

            @Override
            public Boolean getValue() {
                return getHideDock();
            }
        });
    }

    private void setUpDockPages() {
        // Shows the page count as its plain number.
        mDockPages.setConverter(new SettingView.Converter<Integer, String>() {
            @Override
            public String convert(Integer integer) {
                return String.valueOf(integer);
            }
        });
        mDockPages.setListener(new SettingView.SettingListener<Integer>() {

            public Integer getPageCount() {
                return DockPref.getPageCount();
            }

            public void setPageCount(Integer pageCount) {

            }

            @Override
            public void onValueChanged(Integer value) {
                setPageCount(value);
            }

            // Tapping the row opens DockPageCountSelector instead of cycling a value. When the
            // selector reports a selection, the row refreshes and reads the count again from
            // DockPref through getValue.
            @Override
            public void onAction() {
                DockPageCountSelector.show(getBaseActivity(), new DockPageCountSelector.Callback() {
                    @Override
                    public void onPageCountSelected() {
                        mDockPages.updateControl();
                    }
                });
            }

            @Override
            public Integer getValue() {
                return getPageCount();
            }
        });
    }

    @Override
    public void onCreateContent() {
        super.onCreateContent();
        // Every row gets its listener here, after super.onCreateContent() has set up the base
        // state such as permissionProvider.
        setUpHideDock();
        setUpDockPages();
        setUpDrawerSpan();
        setUpHideLabels();
        setUpPlayStoreButton();
    }
}
