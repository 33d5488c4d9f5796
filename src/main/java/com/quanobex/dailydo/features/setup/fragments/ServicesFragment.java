package com.quanobex.dailydo.features.setup.fragments;

import android.content.pm.PackageManager;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.quanobex.dailydo.App;
import com.quanobex.dailydo.BaseFragment;
import com.quanobex.dailydo.R;
import com.quanobex.dailydo.features.todoist.TodoistAuthorizer;
import com.quanobex.dailydo.features.todoist.TodoistSyncer;
import com.quanobex.dailydo.utils.PermissionProvider;

public class ServicesFragment extends BaseFragment {
    @BindView(R.id.btn_todoist)
    Button mTodoist;

    @BindView(R.id.text_todoist)
    TextView mTodoistText;

    @BindView(R.id.text_asana)
    TextView mAsanaText;

    private PermissionProvider permissionProvider;

    private void updateServiceViews(){
        // refresh re-reads the link state so the label matches any change made elsewhere.
        permissionProvider.refresh(App.get(getContext()));
        // Todoist
        mTodoist.setText(permissionProvider.isTodoistLinked() ? R.string.setup_disable_todoist : R.string.setup_enable_todoist);

        // The installed or not-installed string acts as a format, with the service's display name
        // as its argument.
        mTodoistText.setText(String.format(
                getString(isPackageInstalled("com.todoist") ? R.string.app_installed : R.string.app_not_installed),
                getString(R.string.service_todoist)
        ));

        // Asana
        mAsanaText.setText(String.format(
                getString(isPackageInstalled("com.asana.app") ? R.string.app_installed : R.string.app_not_installed),
                getString(R.string.service_asana)
        ));
    }

    /**
     * getPackageInfo throws NameNotFoundException for a package that is not installed, which maps
     * to false. Flag 0 asks for no extra package details.
     */
    private boolean isPackageInstalled(String packagename) {
        try {
            getActivity().getPackageManager().getPackageInfo(packagename, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_setup_services;
    }

    // Todoist

    @OnClick(R.id.btn_todoist)
    public void onTodoistClick(){
        if(!permissionProvider.isTodoistLinked()) {
            TodoistAuthorizer.startAuthorization(getBaseActivity());
            Answers.getInstance().logCustom(new CustomEvent("Vote").putCustomAttribute("service", "Todoist"));
        } else {
            TodoistSyncer.onLogoutTodoist();
        }
        // The views refresh right away using whatever link state the provider reads at that
        // moment.
        updateServiceViews();
    }

    @Override
    public void onResume() {
        super.onResume();
        permissionProvider = new PermissionProvider(App.get(getContext()));
        updateServiceViews();
    }


}
