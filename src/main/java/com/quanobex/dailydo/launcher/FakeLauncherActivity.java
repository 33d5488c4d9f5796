/*
 * An activity that reports layout resource 0 and non-fullscreen mode, adding nothing else to
 * BaseActivity.
 */
package com.quanobex.dailydo.launcher;

import com.quanobex.dailydo.BaseActivity;

public class FakeLauncherActivity extends BaseActivity {

    @Override
    public int getLayoutResId() {
        return 0;
    }

    @Override
    protected boolean isFullscreen() {
        return false;
    }

}
