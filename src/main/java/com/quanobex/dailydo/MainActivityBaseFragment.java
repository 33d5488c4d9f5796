/*
 * Gives fragments of the main screen their host activity already cast to MainActivity.
 */
package com.quanobex.dailydo;

import com.quanobex.dailydo.launcher.MainActivity;

public abstract class MainActivityBaseFragment extends BaseFragment {
    protected MainActivity getMainActivity() {
        return (MainActivity) getBaseActivity();
    }
}
