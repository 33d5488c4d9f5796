package com.quanobex.dailydo.features.setup.fragments;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.quanobex.dailydo.BaseFragment;
import com.quanobex.dailydo.R;
import com.quanobex.dailydo.features.todoist.ProjectChoiceAdapter;
import com.quanobex.dailydo.features.todoist.TodoistSyncer;
import com.quanobex.dailydo.features.todoist.models.TodoistProject;
import com.quanobex.dailydo.utils.PermissionProvider;

import java.util.ArrayList;

public class TodoistSetupFragment extends BaseFragment {
    @BindView
    RecyclerView mRecyclerView;

    private PermissionProvider permissionProvider;
    private ProjectChoiceAdapter projectAdapter;
    private ArrayList<TodoistProject> projects;

    private void loadProjects(){
        permissionProvider = new PermissionProvider(mContext);
        if(permissionProvider.hasTodoistAccess()) {
            // The project list is fetched again on every resume while access exists.
            projects = TodoistSyncer.getProjects();
            if(mRecyclerView.getLayoutManager() == null)
                mRecyclerView.setLayoutManager(new LinearLayoutManager(h()));

            // A new adapter is built each time, but only the first one is attached, so later
            // project lists are not shown.
            projectAdapter = new ProjectChoiceAdapter(h(), projects);
            if(mRecyclerView.getAdapter() == null)
                mRecyclerView.setAdapter(projectAdapter);
        }
    }

    // Lifecycle

    @Override
    public void d(Bundle saved) {
        super.d(saved);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_setup_todoist;
    }

    @Override
    public void q() {
        super.q();
        loadProjects();
    }
}
