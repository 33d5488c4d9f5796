/*
 * General settings screen. onResume wires four rows: wallpaper switch, dock page count, theme and
 * icon pack. Each row gets a converter that turns the stored value into display text and a
 * listener that reads LauncherSettings or DockPref and reacts to taps. Theme and icon pack changes
 * require Pro and otherwise call onPurchasePro; the dock count and icon pack rows open dialogs
 * whose callbacks refresh the row. Three buttons open the setup wizard, restart the launcher or
 * show the about screen.
 */
package com.quanobex.dailydo.settings2.fragments;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.SwitchCompat;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quanobex.dailydo.AboutActivity;
import com.quanobex.dailydo.R;
import com.quanobex.dailydo.features.app.dock.DockPref;
import com.quanobex.dailydo.features.setup.SetupWizardActivity;
import com.quanobex.dailydo.settings.DockPageCountSelector;
import com.quanobex.dailydo.settings.LauncherSettings;
import com.quanobex.dailydo.features.iconpack.IconPackListener;
import com.quanobex.dailydo.features.iconpack.IconPackSelector;
import com.quanobex.dailydo.utils.launcher.LauncherRestarter;
import com.quanobex.dailydo.utils.theme.ThemeResolver;
import com.quanobex.iconpack.IconPack;
import com.quanobex.dailydo.views.SettingView;

public class GeneralSettingsFragment extends BaseSettingsFragment {

    @BindView(R.id.setting_wallpaper_scroll)
    SettingView<SwitchCompat> mScrollingWallpaper;

    @BindView(R.id.setting_dock_pages)
    SettingView<TextView> mDockPages;

    @BindView(R.id.setting_theme)
    SettingView<TextView> mThemeSetting;

    @BindView(R.id.setting_iconpack)
    SettingView<TextView> mIconPackSetting;


    @Override
    public CharSequence getTitle() {
        return getString(R.string.settings_general);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_settings_general;
    }

    @Override
    public void onResume() {
        // Rows are rewired on every resume; the order of the four calls does not matter, since
        // each one touches only its own row.
        super.onResume();

        initWallpaper();
        initDockPages();
        initTheme();
        initIconPack();
    }

    @OnClick(R.id.button_setup_wizard)
    public void onSetupWizard() {
        SetupWizardActivity.start(getBaseActivity());
    }

    @OnClick(R.id.button_restart)
    public void onRestartLauncher() {
        LauncherRestarter.restart(getBaseActivity());
    }

    @OnClick(R.id.button_about)
    public void onAbout() {
        startActivity(new Intent(getBaseActivity(), AboutActivity.class));
    }

    public void initIconPack() {
        // The converter ignores its argument and asks LauncherSettings for the pack's display
        // name, using the fragment's context.
        mIconPackSetting.setConverter(new SettingView.Converter<Object, String>() {
            @Override
            public String onConvert(Object currentSetting) {
                return LauncherSettings.Theme.getIconPackName(getContext());
            }
        });
        mIconPackSetting.setListener(new SettingView.SettingListener<String>() {
            @NonNull
            @Override
            public String getCurrentSetting() {
                return LauncherSettings.Theme.getIconPack();
            }

            @Override
            public void onSetSetting(@NonNull String value) {

            }

            @Override
            public void onRequestChange() {
                boolean isProEnabled = LauncherSettings.Pro.isProEnabled();
                if (isProEnabled) {
                    // Two callbacks are passed. onPackPicked stores the chosen pack's package
                    // name, and onDismiss refreshes the row, so the label changes once the dialog
                    // closes rather than at pick time.
                    IconPackSelector.show(getSettingsActivity(), false, new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            mIconPackSetting.onUpdate();
                        }
                    }, new IconPackListener() {
                        @Override
                        public void onPackPicked(IconPack iconPack) {
                            LauncherSettings.Theme.setIconPack(iconPack.getPackageName());
                        }
                    });
                } else {
                    onPurchasePro(true, "icon packs");
                }
            }
        });
    }

    public void initTheme() {
        // Maps the stored theme number to a string resource through ThemeResolver, then to text.
        mThemeSetting.setConverter(new SettingView.Converter<Integer, String>() {
            @Override
            public String onConvert(Integer currentSetting) {
                return getString(ThemeResolver.getThemeNameResId(currentSetting));
            }
        });
        mThemeSetting.setListener(new SettingView.SettingListener<Integer>() {
            @NonNull
            @Override
            public Integer getCurrentSetting() {
                return LauncherSettings.Theme.getCurrentThemeSetting();
            }

            @Override
            public void onSetSetting(@NonNull Integer value) {

            }

            @Override
            public void onRequestChange() {
                // With Pro, the stored theme is toggled first. ThemeResolver.applyNightMode then
                // runs, and the activity's AppCompatDelegate.applyDayNight applies the resulting
                // night mode, which may recreate the activity. Without Pro, only onPurchasePro
                // runs.
                boolean isEnabled = LauncherSettings.Pro.isProEnabled();
                if (isEnabled) {
                    LauncherSettings.Theme.onToggleTheme();
                    ThemeResolver.applyNightMode();
                    getBaseActivity().getDelegate().applyDayNight();
                } else {
                    onPurchasePro(true, "theme");
                }
            }
        });
    }

    public void initDockPages() {
        mDockPages.setConverter(new SettingView.Converter<Integer, String>() {
            @Override
            public String onConvert(Integer currentSetting) {
                // Shows the count as plain digits; for example, 3 becomes "3".
                return String.valueOf(currentSetting);
            }
        });
        mDockPages.setListener(new SettingView.SettingListener<Integer>() {
            @NonNull
            @Override
            public Integer getCurrentSetting() {
                return DockPref.getPageCount();
            }

            @Override
            public void onSetSetting(@NonNull Integer value) {

            }

            @Override
            public void onRequestChange() {
                // The callback refreshes the row so it shows the count DockPref holds after the
                // dialog.
                DockPageCountSelector.onSelectDockPageCount(getBaseActivity(), new DockPageCountSelector.Callback() {
                    @Override
                    public void onCallback() {
                        mDockPages.onUpdate();
                    }
                });
            }
        });
    }

    public void initWallpaper() {
        // The switch writes straight to the live earth flag, with no Pro check, unlike the theme
        // and icon pack rows.
        mScrollingWallpaper.setListener(new SettingView.SettingListener<Boolean>() {
            @Override
            public void onSetSetting(@NonNull Boolean value) {
                LauncherSettings.Wallpaper.setLiveEarthEnabled(value);
            }

            @Override
            public void onRequestChange() {

            }

            @NonNull
            @Override
            public Boolean getCurrentSetting() {
                return LauncherSettings.Wallpaper.isLiveEarthEnabled();
            }
        });
    }
}
