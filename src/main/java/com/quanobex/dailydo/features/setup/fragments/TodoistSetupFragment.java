package com.quanobex.dailydo.features.setup.fragments;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.quanobex.dailydo.App;
import com.quanobex.dailydo.BaseFragment;
import com.quanobex.dailydo.R;
import com.quanobex.dailydo.features.todoist.ProjectChoiceAdapter;
import com.quanobex.dailydo.features.todoist.TodoistSyncer;
import com.quanobex.dailydo.features.todoist.models.TodoistProject;
import com.quanobex.dailydo.utils.PermissionProvider;

import java.util.ArrayList;

public class TodoistSetupFragment extends BaseFragment {
    @BindView(R.id.recycler_projects)
    RecyclerView mRecyclerView;

    private PermissionProvider permissionProvider;
    private ProjectChoiceAdapter projectAdapter;
    private ArrayList<TodoistProject> projects;

    private void loadProjects(){
        // Re-created each time so a link made since the last resume is seen.
        permissionProvider = new PermissionProvider(App.get(getContext()));
        if(permissionProvider.isTodoistLinked()) {
            projects = TodoistSyncer.getProjects();
            // The layout manager is set once and reused by every later adapter.
            if(mRecyclerView.getLayoutManager() == null)
                mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

            // A new adapter is built and attached each time, so the latest project list shows.
            projectAdapter = new ProjectChoiceAdapter(getContext(), projects);
            mRecyclerView.setAdapter(projectAdapter);
        }
    }

    // Lifecycle

    @Override
    public void onCreate(Bundle saved) {
        super.onCreate(saved);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_setup_todoist;
    }

    @Override
    public void onResume() {
        super.onResume();
        loadProjects();
    }
}
