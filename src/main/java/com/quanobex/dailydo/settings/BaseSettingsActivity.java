package com.quanobex.dailydo.settings;

import com.quanobex.dailydo.BaseBillingActivity;

/**
 * Base of the settings screens: the settings pages send Pro features to the purchase dialog
 * through it.
 */
public abstract class BaseSettingsActivity extends BaseBillingActivity {

    /**
     * Both arguments are passed to showPurchaseDialog unchanged.
     */
    public void onPurchasePro(boolean reportAnalytics, String viaFeature) {
        showPurchaseDialog(reportAnalytics, viaFeature);
    }
}
