/*
 * Builds the theme settings screen from four SettingView rows whose fields are filled by
 * ThemeSettingsFragment_ViewBinding. Each row gets a listener that reads the stored value, writes
 * changes back through LauncherSettings or Prefs, and handles taps. onCreateContent attaches all
 * the listeners after the base class has run. Changes that affect icons reload the shared
 * AppsCache. The theme and icon pack rows act only for pro users and show a pro prompt to everyone
 * else.
 */
package com.quanobex.dailydo.settings.fragments;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.SwitchCompat;
import android.widget.TextView;

import butterknife.BindView;

import com.pixplicity.easyprefs.library.Prefs;
import com.quanobex.dailydo.R;
import com.quanobex.dailydo.features.app.AppsCache;
import com.quanobex.dailydo.features.app.IconCache;
import com.quanobex.dailydo.features.iconpack.IconPackListener;
import com.quanobex.dailydo.features.iconpack.IconPackSelector;
import com.quanobex.dailydo.settings.LauncherSettings;
import com.quanobex.dailydo.utils.launcher.LauncherRestarter;
import com.quanobex.dailydo.utils.theme.ThemeResolver;
import com.quanobex.dailydo.views.SettingView;
import com.quanobex.iconpack.IconPack;

public class ThemeSettingsFragment extends BaseSettingsFragment {

  //region VIEWS

  @BindView(R.id.ll_theme)
  SettingView<TextView> mThemeSetting;

  @BindView(R.id.ll_nav_bar)
  SettingView<SwitchCompat> mNavbar;

  @BindView(R.id.ll_icon_pack_picker)
  SettingView<TextView> mIconPackSetting;

  @BindView(R.id.ll_icon_pack_mask)
  SettingView<SwitchCompat> mIconPackMasking;


  //endregion

  //region SETUP

  private void setupIconPackMasking() {
    // A toggle stores the flag and then reloads AppsCache, so the app list is rebuilt with the new
    // masking setting; this row has no tap action.
    mIconPackMasking.setListener(new SettingView.SettingListener<Boolean>() {
      @Override
      public Boolean readValue() {
        return LauncherSettings.Theme.isIconPackMaskingEnabled();
      }

      @Override
      public void onValueChanged(Boolean value) {
        LauncherSettings.Theme.setIconPackMaskingEnabled(value);
        AppsCache.getInstance(mActivity).reload();
      }

      @Override
      public void onAction() {

      }
    });
  }

  private void setupNavbar() {
    mNavbar.setListener(new SettingView.SettingListener<Boolean>() {
      @Override
      public Boolean readValue() {
        return Prefs.a("transparent_navbar", false);
      }

      @Override
      public void onValueChanged(Boolean value) {
        // The flag is written before the dialog appears, so it stays saved whichever button is
        // chosen.
        Prefs.b("transparent_navbar", value);

        // Ask whether the launcher should restart to apply the navigation bar change
        AlertDialog.Builder builder = new AlertDialog.Builder(getBaseActivity());
        builder.a(2131361940);
        builder.b(2131361939);
        builder.a(2131361937, new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            // This button restarts the launcher through LauncherRestarter; the other listener is
            // empty, so that button only closes the dialog with the new value still stored.
            LauncherRestarter.restart(getBaseActivity());
          }
        });
        builder.c(2131361909, new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {

          }
        });
        builder.c();
      }

      @Override
      public void onAction() {

      }
    });
  }

  public void setupIconPackSetting() {
    // The row's label is looked up through LauncherSettings.Theme.getIconPackName instead of
    // showing the raw package string.
    mIconPackSetting.setConverter(new SettingView.Converter() {
      @Override
      public Object convert(Object value) {
        String value2 = getIconPackName(value);
        return value2;
      }

      public String getIconPackName(Object value) {
        return LauncherSettings.Theme.getIconPackName(h());
      }
    });

    mIconPackSetting.setListener(new SettingView.SettingListener<String>() {
      @Override
      public String readValue() {
        return LauncherSettings.Theme.getIconPackPackage();
      }

      @Override
      public void onValueChanged(String value) {

      }

      @Override
      public void onAction() {
        if (LauncherSettings.Pro.isPro()) {
          // Whenever the picker closes, whether or not a pack was picked, updateControl re-reads
          // the stored package so the row matches it.
          IconPackSelector.show(ab(), false, new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
              mIconPackSetting.updateControl();
            }
          }, new IconPackListener() {
            @Override
            public void onPackPicked(IconPack p) {
              // Order matters: the icon cache is emptied and the new package is stored before
              // AppsCache reloads, so the reload runs with the picked pack saved and no icons left
              // from before.
              IconCache.getInstance(getBaseActivity()).clear();
              LauncherSettings.Theme.setIconPackPackage(p.getPackageName());
              AppsCache.getInstance(getBaseActivity()).reload();
            }
          });
        } else {
          showProPrompt(true, "icon packs");
        }
      }
    });
  }

  public void setupThemeSetting() {
    // Maps the stored theme number to its display name through the string resource id that
    // ThemeResolver gives for it.
    mThemeSetting.setConverter(new SettingView.Converter<Integer, String>() {
      @Override
      public String convert(Integer value) {
        return a(ThemeResolver.getThemeNameResId(value));
      }
    });

    mThemeSetting.setListener(new SettingView.SettingListener<Integer>() {
      @Override
      public Integer readValue() {
        return LauncherSettings.Theme.getTheme();
      }

      @Override
      public void onValueChanged(Integer value) {

      }

      @Override
      public void onAction() {
        if (LauncherSettings.Pro.isPro()) {
          // The theme is changed by the tap itself, through switchTheme, and night mode is then
          // re-applied; that is why onValueChanged does nothing for this row.
          LauncherSettings.Theme.switchTheme();
          ThemeResolver.applyNightMode();
          getBaseActivity().getDelegate().i();
        } else {
          showProPrompt(true, "theme");
        }
      }
    });
  }

  //endregion

  @Override
  public int getLayoutResId() {
    return 2130968662;
  }

  @Override
  public void onCreateContent() {
    // The setup calls dereference the bound SettingView fields, so those fields must be non-null
    // by the time this runs.
    super.onCreateContent();
    setupThemeSetting();
    setupNavbar();
    setupIconPackSetting();
    setupIconPackMasking();
  }
}
