/*
 * Supplies the setup wizard's six pages by position. Each call to getItem creates a new fragment
 * for its position, and getCount fixes the pager at six pages.
 */
package com.quanobex.dailydo.features.setup;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;

import com.quanobex.dailydo.features.setup.fragments.AllDoneFragment;
import com.quanobex.dailydo.features.setup.fragments.CalendarSetupFragment;
import com.quanobex.dailydo.features.setup.fragments.PermissionsFragment;
import com.quanobex.dailydo.features.setup.fragments.ServicesFragment;
import com.quanobex.dailydo.features.setup.fragments.TodoistSetupFragment;
import com.quanobex.dailydo.features.setup.fragments.WelcomeFragment;

/**
 * The wizard's pages in order: welcome, permissions, services, calendars, Todoist projects and
 * all done. SetupWizardActivity acts on page 1 (permissions) and on the last page.
 */
public class SetupWizardAdapter extends FragmentPagerAdapter {

    public SetupWizardAdapter(SetupWizardActivity activity) {
        // Pages live in the activity's support fragment manager.
        super(activity.getSupportFragmentManager());
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return new WelcomeFragment();
            case 1:
                return new PermissionsFragment();
            case 2:
                return new ServicesFragment();
            case 3:
                return new CalendarSetupFragment();
            case 4:
                return new TodoistSetupFragment();
            // The default covers position 5. Any position past that would also get
            // AllDoneFragment.
            default:
                return new AllDoneFragment();
        }
    }

    @Override
    public int getCount() {
        // The count must agree with the switch. Raising it to 7 without a new case would show
        // AllDoneFragment twice.
        return 6;
    }
}
