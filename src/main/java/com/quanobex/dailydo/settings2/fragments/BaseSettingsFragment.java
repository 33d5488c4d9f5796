/*
 * Base for settings pages: each page supplies a title, gets a fresh PermissionProvider on every
 * resume, and sends Pro purchases to the hosting settings activity.
 */
package com.quanobex.dailydo.settings2.fragments;

import com.quanobex.dailydo.App;
import com.quanobex.dailydo.BaseFragment;
import com.quanobex.dailydo.settings.BaseSettingsActivity;
import com.quanobex.dailydo.utils.PermissionProvider;

public abstract class BaseSettingsFragment extends BaseFragment {
    protected PermissionProvider mPermissionProvider;

    @Override
    public void onResume() {
        super.onResume();

        // The provider is set here, so subclasses must call super.onResume before they use it.
        mPermissionProvider = new PermissionProvider(App.get(getBaseActivity()));

    }

    public abstract CharSequence getTitle();

    protected void onPurchasePro(boolean reportAnalytics, String viaFeature) {
        getSettingsActivity().onPurchasePro(reportAnalytics, viaFeature);
    }

    protected BaseSettingsActivity getSettingsActivity() {
        // The host activity must be a BaseSettingsActivity; any other host makes this cast throw
        // ClassCastException.
        return (BaseSettingsActivity) getBaseActivity();
    }
}
