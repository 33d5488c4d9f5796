package com.quanobex.dailydo.features.todoist.api;

import com.quanobex.dailydo.features.todoist.models.TodoistItem;
import com.quanobex.dailydo.features.todoist.models.TodoistProject;
import com.quanobex.dailydo.features.todoist.models.User;

import java.util.ArrayList;

/**
 * The resources a sync answers; the whole object is what TodoistSyncer caches in Prefs todoist_json.
 */
public class TodoistSyncResponse {

    /**
     * Each field is null when the answer lacks that resource type, so callers must check before
     * use.
     */
    private ArrayList<TodoistItem> items;

    private ArrayList<TodoistProject> projects;

    private User user;

    public ArrayList<TodoistItem> getItems() {
        return items;
    }

    public ArrayList<TodoistProject> getProjects() {
        return projects;
    }

    public User getUser() {
        return user;
    }
}
