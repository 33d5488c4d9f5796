/*
 * Final setup wizard page. On each resume it checks whether this package is the preferred home app
 * and shows matching instructions, and its button marks setup done and opens the home screen.
 */
package com.quanobex.dailydo.features.setup.fragments;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quanobex.dailydo.BaseFragment;
import com.quanobex.dailydo.R;
import com.quanobex.dailydo.settings.LauncherSettings;

import java.util.ArrayList;
import java.util.List;

/**
 * the last page of the wizard
 */
public class AllDoneFragment extends BaseFragment {

    @BindView(R.id.textView_instructions)
    TextView mInstructions;

    @Override
    public int getLayoutResId() {
        return R.layout.wizard_page_all_done;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The check runs on every resume, so the text updates after the user comes back from
        // changing the default home app.
        mInstructions.setText(
                isMyLauncherDefault() ? R.string.instructions_already_default : R.string.instructions_not_default
        );
    }

    @OnClick(R.id.btn_get_started)
    public void onStartLauncher(){
        // The completed flag is written first. The wizard then closes, and a HOME intent lets the
        // system open the preferred home app or ask the user to pick one.
        LauncherSettings.Setup.setCompleted(true);
        getBaseActivity().finish();
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        getBaseActivity().startActivity(intent);
    }

    private boolean isMyLauncherDefault() {
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_HOME);

        List<IntentFilter> filters = new ArrayList<IntentFilter>();
        filters.add(filter);

        final String myPackageName = getBaseActivity().getPackageName();
        List<ComponentName> activities = new ArrayList<ComponentName>();
        final PackageManager packageManager = getBaseActivity().getPackageManager();

        // Fills activities with this package's preferred activities that match the HOME filter; a
        // non-empty list means this app was chosen as the default home.
        packageManager.getPreferredActivities(filters, activities, myPackageName);

        return activities.size() > 0;
    }
}
