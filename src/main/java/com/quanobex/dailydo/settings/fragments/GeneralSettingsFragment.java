/*
 * Builds the general settings screen. onCreateContent wires the scrolling wallpaper switch to
 * LauncherSettings.Wallpaper and hides the contacts rows once READ_CONTACTS is granted. Click
 * handlers bound by GeneralSettingsFragment_ViewBinding open the about screen, request contacts
 * access, reset the tutorial, restart the launcher or start the setup wizard.
 */
package com.quanobex.dailydo.settings.fragments;

import android.Manifest;
import android.content.Intent;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pixplicity.easyprefs.library.Prefs;
import com.quanobex.dailydo.AboutActivity;
import com.quanobex.dailydo.R;
import com.quanobex.dailydo.features.setup.SetupWizardActivity;
import com.quanobex.dailydo.features.tutorial.TutorialKeys;
import com.quanobex.dailydo.settings.LauncherSettings;
import com.quanobex.dailydo.utils.IntentHelper;
import com.quanobex.dailydo.utils.launcher.LauncherRestarter;
import com.quanobex.dailydo.views.SettingView;

public class GeneralSettingsFragment extends BaseSettingsFragment {

    @BindView(R.id.contacts)
    View mContacts;

    @BindView(R.id.permission_contacts)
    TextView mContactsPermission;

    @BindView(R.id.scrolling_wallpaper)
    SettingView<SwitchCompat> mScrollingWallpaper;

    @Override
    public int getLayoutResId() {
        return 2130968660;
    }

    @OnClick(R.id.about)
    public void onAbout(){
        startActivity(new Intent(getBaseActivity(), AboutActivity.class));
    }

    /**
     * Per-instance tap counter that starts at zero and is lost when the fragment is recreated.
     */
    private int contactsRequestCount;
    @OnClick(R.id.permission_contacts)
    public void onRequestContactsPermission(){
        contactsRequestCount++;
        // Request code 3 marks the contacts request in the result delivered to the host activity.
        ActivityCompat.requestPermissions(getBaseActivity(), new String[]{Manifest.permission.READ_CONTACTS}, 3);
        // From the second request on, also open the app's system details screen
        if(contactsRequestCount >= 2){
            IntentHelper.openAppDetails(getBaseActivity());
        }
    }

    @OnClick(R.id.reset_tutorial)
    public void onResetTutorial(){
        // Each of the five tutorial steps gets its seen flag set back to false under a key built
        // as "tutorial_" + key + "_seen". The host activity is finished only after all five are
        // written.
        Prefs.putBoolean("tutorial_" + TutorialKeys.FIRST + "_seen", false);
        Prefs.putBoolean("tutorial_"+TutorialKeys.SECOND+"_seen", false);
        Prefs.putBoolean("tutorial_"+TutorialKeys.THIRD+"_seen", false);
        Prefs.putBoolean("tutorial_"+TutorialKeys.FOURTH+"_seen", false);
        Prefs.putBoolean("tutorial_"+TutorialKeys.FIFTH+"_seen", false);
        getBaseActivity().finish();
    }

    @OnClick(R.id.restart_launcher)
    public void onRestartLauncher(){
        LauncherRestarter.restart(getBaseActivity());
    }

    @OnClick(R.id.long_swipe)
    public void onSetupWizard(){
        SetupWizardActivity.start(getBaseActivity());
    }

    public void setUpWallpaperSetting(){
        // getValue reads the stored flag and onValueChanged writes it straight through, with no
        // Pro check.
        mScrollingWallpaper.setListener(new SettingView.SettingListener<Boolean>() {

            public Boolean getScrollingWallpaper() {
                return LauncherSettings.Wallpaper.isScrolling();
            }

            public void setScrollingWallpaper(Boolean scrollingWallpaper) {
                LauncherSettings.Wallpaper.setScrolling(scrollingWallpaper);
            }

            @Override
            public void onValueChanged(Boolean value) {
                setScrollingWallpaper(value);
            }

            @Override
            public void onAction() {

            }

            @Override
            public Boolean getValue() {
                return getScrollingWallpaper();
            }
        });
    }

    @Override
    public void onCreateContent() {
        super.onCreateContent();
        setUpWallpaperSetting();
        // The contacts view and its permission button depend on the same check: both are hidden
        // when contacts are granted and both show otherwise. permissionProvider exists only after
        // super.onCreateContent().
        boolean hasContacts = permissionProvider.isContactsGranted();
        mContacts.setVisibility(hasContacts ? View.GONE : View.VISIBLE);
        mContactsPermission.setVisibility(hasContacts ? View.GONE : View.VISIBLE);
    }
}
