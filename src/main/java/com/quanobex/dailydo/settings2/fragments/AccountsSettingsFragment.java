package com.quanobex.dailydo.settings2.fragments;

import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quanobex.dailydo.BaseActivity;
import com.quanobex.dailydo.R;
import com.quanobex.dailydo.features.todoist.ProjectSelectionDialogBuilder;
import com.quanobex.dailydo.features.todoist.TodoistAuthorizer;
import com.quanobex.dailydo.features.todoist.TodoistPref;
import com.quanobex.dailydo.features.todoist.TodoistSyncer;
import com.quanobex.dailydo.features.todoist.models.User;

public class AccountsSettingsFragment extends BaseSettingsFragment
{
    @BindView(R.id.fab_add)
    FloatingActionButton mAdd;
    @BindView(R.id.delete) ImageView mDelete;
    @BindView(R.id.text_todoist) TextView mTodoistText;
    @BindView(R.id.btn_select_projects) View mSelectProjects;

    public AccountsSettingsFragment()
    {
    }

    @Override
    public CharSequence getTitle()
    {
        return getString(R.string.settings_accounts);
    }

    @Override
    public int getLayoutResId()
    {
        return R.layout.fragment_settings_accounts;
    }

    @Override
    public void onResume()
    {
        super.onResume();

        // The row is redrawn on every resume so it follows the current token, which can change
        // while this fragment is not visible.
        initTodoistViews();
    }

    @OnClick(R.id.something)
    public void onTodoistRow()
    {
        // One row serves both states: with a token it opens project selection, and without one it
        // starts login, just as the add button does.
        if (hasAccessToken())
        {
            onSelectProjects();
        }
        else
        {
            onAddTodoist();
        }
    }

    @OnClick(R.id.fab_add)
    public void onAddTodoist()
    {
        TodoistAuthorizer.startAuthorization(getBaseActivity());
    }

    @OnClick(R.id.delete)
    public void onDelete()
    {
        TodoistSyncer.onLogoutTodoist();
        // Logout changes the token state, so the views are redrawn at once rather than on the next
        // resume.
        initTodoistViews();
    }

    private void initTodoistViews()
    {
        // Each branch sets every one of the four bound views, so the row is fully consistent
        // whichever state it was in before.
        if (hasAccessToken())
        {
            mAdd.hide();
            mDelete.setVisibility(View.VISIBLE);
            mSelectProjects.setVisibility(View.VISIBLE);
            final User user = TodoistSyncer.getUser();
            // With a token but no loaded user, the row shows an error text in place of the email
            // address.
            if (user != null)
            {
                mTodoistText.setText(user.getEmail());
            }
            else
            {
                mTodoistText.setText("Error Loading User");
            }
        }
        else
        {
            mDelete.setVisibility(View.GONE);
            mAdd.show();
            mTodoistText.setText("Todoist Login");
            mSelectProjects.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.btn_select_projects)
    public void onSelectProjects()
    {
        ProjectSelectionDialogBuilder.show(getBaseActivity(), new ProjectSelectionDialogBuilder.Callback()
        {
            @Override
            public void onComplete()
            {
                // The synced projects are reset before the tagged fragment is removed.
                TodoistSyncer.onResetProjects();
                final BaseActivity activity = getBaseActivity();
                // The null checks cover the case where getBaseActivity, or its fragment manager,
                // returns null by the time the dialog reports completion.
                if (activity != null)
                {
                    final FragmentManager fragmentManager = activity.getSupportFragmentManager();
                    if (fragmentManager != null)
                    {
                        final Fragment todoist = fragmentManager.findFragmentByTag("todoist");
                        // Nothing is removed when the activity holds no fragment with that tag.
                        if (todoist != null)
                        {
                            fragmentManager.beginTransaction().remove(todoist).commit();
                        }
                    }
                }
            }
        });
    }

    private boolean hasAccessToken()
    {
        // Any non-null token counts as logged in, and its contents are not checked.
        return TodoistPref.getToken() != null;
    }
}
