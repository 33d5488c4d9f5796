/*
 * Shared base for the settings screens: it creates permissionProvider in onCreateContent and opens
 * the purchase dialog through the host activity.
 */
package com.quanobex.dailydo.settings.fragments;

import com.quanobex.dailydo.BaseBillingActivity;
import com.quanobex.dailydo.BaseFragment;
import com.quanobex.dailydo.utils.PermissionProvider;

public abstract class BaseSettingsFragment extends BaseFragment {

    protected PermissionProvider permissionProvider;

    @Override
    public void onCreateContent() {
        super.onCreateContent();
        permissionProvider = new PermissionProvider(mContext);
    }

    protected void showProPrompt(boolean canCancel, String feature){
        getBillingActivity().showPurchaseDialog(canCancel, feature);
    }

    /**
     * The cast throws ClassCastException if the host activity is not a BaseBillingActivity.
     */
    protected BaseBillingActivity getBillingActivity(){
        return (BaseBillingActivity)getBaseActivity();
    }

}
