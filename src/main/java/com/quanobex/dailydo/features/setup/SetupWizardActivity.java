/*
 * Only the Next button, Back and the permission result move the pager. onNext acts on two pages.
 * On page 1 it requests permissions, and onRequestPermissionsResult advances the pager once the
 * answer arrives. On the last page it marks setup complete, closes the wizard and asks to become
 * the default launcher. The page-change listener keeps the Next label in step with the page. It is
 * added in onResume and removed in onPause, so it is never registered twice.
 */
package com.quanobex.dailydo.features.setup;

import android.Manifest;
import android.content.Intent;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.ViewPager;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.rd.PageIndicatorView;
import com.quanobex.dailydo.BaseActivity;
import com.quanobex.dailydo.R;
import com.quanobex.dailydo.exceptions.ExceptionHandler;
import com.quanobex.dailydo.features.calendar.CalendarSelectionDialogBuilder;
import com.quanobex.dailydo.settings.LauncherSettings;
import com.quanobex.dailydo.utils.PermissionProvider;
import com.quanobex.dailydo.utils.launcher.DefaultLauncherHelper;
import com.quanobex.dailydo.views.LockableViewPager;

/**
 * Setup pages: the permissions page asks for calendar, location and contacts access, and the
 * last page offers to become the default launcher.
 */
public class SetupWizardActivity extends BaseActivity {

    @BindView(R.id.setup_pager)
    LockableViewPager mViewPager;
    @BindView(R.id.btn_next)
    Button mNext;
    @BindView(R.id.page_indicator)
    PageIndicatorView mIndicator;
    private SetupWizardAdapter adapter;
    private PermissionProvider mPermissionProvider;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_setup_wizard;
    }

    @Override
    protected boolean isFullscreen() {
        return false;
    }

    @Override
    protected void onPause() {
        mViewPager.removeOnPageChangeListener(pageChangeListener);
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();

        mPermissionProvider = new PermissionProvider(mApp);

        // Configure view pager.
        if (adapter == null) {
            adapter = new SetupWizardAdapter(this);
        }

        // The adapter and indicator are attached once, so later resumes keep the pager's current
        // page.
        if (mViewPager.getAdapter() == null) {
            mViewPager.setAdapter(adapter);
            mIndicator.setViewPager(mViewPager);
        }

        // With swiping off, page changes come only from code in this class.
        mViewPager.setSwipeEnabled(false);
        mViewPager.addOnPageChangeListener(pageChangeListener);
    }

    /**
     * super is never called, so Back never closes the wizard, and on page 0 it does nothing. On
     * page 2, for example, Back shows page 1.
     */
    @Override
    public void onBackPressed() {
        int currentPage = mViewPager.getCurrentItem();
        if (currentPage > 0) {
            mViewPager.setCurrentItem(currentPage - 1, true);
        }
    }

    @SuppressWarnings("unused")
    @OnClick(R.id.btn_next)
    public void onNext() {
        int currentPage = mViewPager.getCurrentItem();
        // Page 1 is treated as the permissions page.
        if (currentPage == 1) {
            // Request permissions to access contacts, calendar and locations.
            if (!mPermissionProvider.isCalendarGranted() && !mPermissionProvider.isFineLocationGranted() && !mPermissionProvider.isContactsGranted()) {
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.READ_CALENDAR, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_CONTACTS},
                        10);
                return;
            }
        } else if (currentPage == adapter.getCount() - 1) {
            // Set as default launcher.
            onSkip();

            if (!DefaultLauncherHelper.isDefaultLauncher(this)) {
                DefaultLauncherHelper.requestDefaultLauncher(this);
            }
        }

        goToNextPage();
    }

    /**
     * Any exception from moving the pager is reported instead of being left to propagate.
     */
    private void goToNextPage() {
        try {
            mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1, true);
        } catch (Exception e) {
            ExceptionHandler.report(e);
        }
    }

    @SuppressWarnings("unused")
    @OnClick(R.id.btn_skip)
    public void onSkip() {
        LauncherSettings.Setup.setCompleted(true);
        finish();
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // The provider is made here if onResume has not run yet.
        if (mPermissionProvider == null) {
            mPermissionProvider = new PermissionProvider(mApp);
        }

        // The grants have just changed, so the provider re-reads them before the checks below.
        mPermissionProvider.refresh(mApp);

        switch (requestCode) {
            // Request code 0 turns the calendar on and shows the calendar picker, but does not
            // move the pager.
            case 0:
                if (mPermissionProvider.isCalendarGranted()) {
                    LauncherSettings.Calendar.setEnabled(true);
                    CalendarSelectionDialogBuilder.show(this, new CalendarSelectionDialogBuilder.Callback() {
                        @Override
                        public void onResult() {

                        }
                    });
                }
                break;
            case 10:
                // Only the calendar grant decides the flow; the location and contacts answers do
                // not change it.
                if (mPermissionProvider.isCalendarGranted()) {
                    LauncherSettings.Calendar.setEnabled(true);
                    // The page is captured now, so the step is from the page that asked, even if
                    // the pager moves while the dialog is open.
                    final int page = mViewPager.getCurrentItem();
                    CalendarSelectionDialogBuilder.show(this, new CalendarSelectionDialogBuilder.Callback() {
                        @Override
                        public void onResult() {
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // The dialog reports on its button and on its dismissal, so
                                    // the page after the one that asked is set, not stepped to.
                                    mViewPager.setCurrentItem(page + 1, true);
                                }
                            }, 200);
                        }
                    });
                } else {
                    // If the calendar is refused, the wizard still moves on after the same 200 ms
                    // delay used on the granted path.
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            goToNextPage();
                        }
                    }, 200);
                }
                break;
        }
    }

    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // On the last page the button reads as the default-launcher action, matching the last-page
            // branch in onNext.
            if (position == adapter.getCount() - 1) {
                mNext.setText(R.string.setup_set_default_launcher);
            } else {
                mNext.setText(R.string.wizard_next);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    /**
     * Opens the wizard from any BaseActivity.
     */
    public static void start(BaseActivity activity) {
        activity.startActivity(new Intent(activity, SetupWizardActivity.class));
    }
}
