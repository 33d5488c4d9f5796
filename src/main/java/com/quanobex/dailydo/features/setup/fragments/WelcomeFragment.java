package com.quanobex.dailydo.features.setup.fragments;

import com.quanobex.dailydo.BaseFragment;
import com.quanobex.dailydo.R;

/**
 * just shows the first page of the wizard without any functionality
 */
public class WelcomeFragment extends BaseFragment {

    /**
     * Has no behaviour beyond its layout.
     */
    @Override
    public int getLayoutResId() {
        return R.layout.wizard_page_welcome;
    }
}
