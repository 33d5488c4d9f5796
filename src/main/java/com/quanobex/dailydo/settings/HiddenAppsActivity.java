/*
 * Settings screen listing hidden apps, opened through start from any BaseActivity. On the first
 * resume it gives the list a vertical layout and a new adapter. On later resumes it keeps that
 * adapter and reloads it, so apps hidden or unhidden while the screen was in the background show
 * up.
 */
package com.quanobex.dailydo.settings;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.quanobex.dailydo.BaseActivity;
import com.quanobex.dailydo.R;

public class HiddenAppsActivity extends BaseActivity {
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    public static void start(BaseActivity activity) {
        Intent intent = new Intent(activity, HiddenAppsActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Assigned only when the list has no adapter yet; the refresh branch in onResume runs only
     * after that assignment.
     */
    private HiddenAppsAdapter adapter;

    @Override
    protected boolean isFullscreen() {
        return false;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_hidden_apps;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle(R.string.hidden_apps_title);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The layout manager is set once; a later resume must not replace it and lose the scroll
        // state.
        if (mRecyclerView.getLayoutManager() == null) {
            mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        }

        if (mRecyclerView.getAdapter() == null) {
            adapter = new HiddenAppsAdapter(this);
            mRecyclerView.setAdapter(adapter);
        }
        else {
            adapter.refresh();
        }
    }
}
