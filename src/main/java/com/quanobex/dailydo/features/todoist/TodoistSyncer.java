package com.quanobex.dailydo.features.todoist;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.util.LongSparseArray;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.pixplicity.easyprefs.library.Prefs;
import com.quanobex.dailydo.exceptions.ExceptionHandler;
import com.quanobex.dailydo.features.todoist.api.TodoistAPI;
import com.quanobex.dailydo.features.todoist.api.TodoistService;
import com.quanobex.dailydo.features.todoist.api.TodoistSyncResponse;
import com.quanobex.dailydo.features.todoist.models.TodoistItem;
import com.quanobex.dailydo.features.todoist.models.TodoistProject;
import com.quanobex.dailydo.features.todoist.models.User;
import com.quanobex.iconpack.utils.RoundsExecutor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

import timber.log.Timber;

public class TodoistSyncer {

    static Gson gson = new GsonBuilder().create();

    private static LongSparseArray<Boolean> sEnabledProjectsMap;
    private static HashMap<Long, TodoistProject> sProjectMap;
    private static ArrayList<TodoistItem> sItems;
    private static User sUser;
    private static ArrayList<TodoistProject> sProjects;

    /**
     * sIsSyncing marks a sync request in flight; sShouldSyncAgain records that onSync was called
     * while one was running.
     */
    private static boolean sIsSyncing;
    private static boolean sShouldSyncAgain;


    /**
     * Returns the shared sItems list itself, so callers see removals made by removeTaskUntilSync.
     * A new empty list is returned only when no items are loaded.
     */
    public static ArrayList<TodoistItem> getAllItems() {
        ArrayList<TodoistItem> items = new ArrayList<>();

        onInitTodoistData();

        if (sItems == null) {
            return items;
        }

        return sItems;
    }

    /**
     * Compares every item with every id, so results follow the cached item order and a repeated id
     * adds the item again; for example, ids {"5","5"} with item 5 present gives two entries.
     * Long.parseLong throws NumberFormatException for a non-numeric id.
     */
    public static ArrayList<TodoistItem> getItems(String[] ids) {
        ArrayList<TodoistItem> items = new ArrayList<>();

        ArrayList<TodoistItem> allItems = getAllItems();

        for (int i = 0; i < allItems.size(); i++) {
            for (int j = 0; j < ids.length; j++) {
                if (allItems.get(i).getId() == Long.parseLong(ids[j])) {
                    items.add(allItems.get(i));
                }
            }

        }

        return items;
    }

    public static TodoistProject getProject(long projectId) {
        onInitTodoistData();
        // Returns null when no project has this id.
        return sProjectMap.get(projectId);
    }

    public static ArrayList<TodoistProject> getProjects() {

        onInitTodoistData();

        if (sProjects == null) {
            return new ArrayList<>();
        }
        return sProjects;

    }

    public static User getUser() {
        // Does not load the cache, so this stays null until a sync or one of the loading getters
        // has filled sUser.
        return sUser;
    }

    private static void initProjectsHashMap() {
        // The id map is rebuilt on every call. The show flags are rebuilt only when the array is
        // missing or empty, so a changed toggle is seen only after onResetProjects.
        if (sProjects != null) {
            sProjectMap = new HashMap<>();
            for (int i = 0; i < sProjects.size(); i++) {
                TodoistProject project = sProjects.get(i);
                sProjectMap.put(project.getId(), project);
            }
        }


        if (sEnabledProjectsMap == null || sEnabledProjectsMap.size() == 0) {
            sEnabledProjectsMap = new LongSparseArray<>();
            if (sProjects != null) {
                for (TodoistProject project : sProjects) {
                    long id = project.getId();
                    sEnabledProjectsMap.put(id, TodoistTogglePref.isProjectEnabled(id));
                }
            }
        }
    }

    public static Boolean isProjectEnabled(long projectId) {

        onInitTodoistData();

        // The result is a Boolean and is null for an id missing from the array, such as a project
        // that arrived after the flags were built.
        return sEnabledProjectsMap.get(projectId);
    }

    /**
     * Does nothing when no token is stored; in that case no listener is called.
     */
    public static void onCompleteTask(Context context, final long taskId, @Nullable final OnSuccessListener listener) {

        String token = TodoistPref.getToken();

        if (token != null) {
            TodoistService service = TodoistAPI.createService(TodoistService.class);

            JSONObject mainJson = new JSONObject();

            JSONObject subjson = new JSONObject();
            try {
                subjson.put("id", taskId);
                mainJson.put("type", "item_close");
                mainJson.put("uuid", UUID.randomUUID().toString());
                mainJson.put("args", subjson);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // Wraps the single command object in brackets to form a one-element array, e.g.
            // [{"type":"item_close","uuid":"…","args":{"id":42}}] for task 42.
            service.onCommand(token, "[" + mainJson.toString() + "]").
                    enqueue(new Callback<TodoistSyncResponse>() {
                        @Override
                        public void onResponse(Call<TodoistSyncResponse> call, Response<TodoistSyncResponse> response) {

                            // A non-successful status reaches the listener as an HttpException
                            // that wraps the response. The cached items are not changed on either
                            // path.
                            if (response.isSuccessful()) {
                                if (listener != null) {
                                    listener.onSuccess(taskId);
                                }

                            } else if (listener != null) {
                                listener.onFailure(call, new HttpException(response));
                            }

                        }

                        @Override
                        public void onFailure(Call<TodoistSyncResponse> call, Throwable t) {
                            if (listener != null) {
                                listener.onFailure(call, t);
                            }
                        }
                    });
        }
    }

    private static void onInitTodoistData() {
        // Reloads all cached data when any one of the five fields is null. With nothing cached,
        // the default "{}" is parsed.
        if (sItems == null || sProjects == null || sProjectMap == null || sEnabledProjectsMap == null || sUser == null) {

            String todoistJson = Prefs.getString("todoist_json", "{}");
            try {
                TodoistSyncResponse todoistSyncResponse = gson.fromJson(todoistJson, TodoistSyncResponse.class);
                sItems = todoistSyncResponse.getItems();
                sProjects = todoistSyncResponse.getProjects();
                sUser = todoistSyncResponse.getUser();
                initProjectsHashMap();
            } catch (Exception e){
                ExceptionHandler.report(e);
                Prefs.putString("todoist_json", "{}");
                onInitTodoistData();
            }

        }
    }

    /**
     * onSync also calls this when the server answers 403.
     */
    public static void onLogoutTodoist() {
        TodoistPref.clearToken();
        // The items and the user are dropped from memory; the next read reloads everything from
        // the now-missing cache as empty.
        Prefs.remove("todoist_json");
        sItems = null;
        sUser = null;
    }

    public static void onResetProjects() {
        sEnabledProjectsMap = null;
    }


    private static void onSaveData(TodoistSyncResponse response) {
        // Stores the whole response, which onInitTodoistData later parses back with the same Gson.
        String todoistJson = gson.toJson(response);
        Prefs.putString("todoist_json", todoistJson);
    }


    /**
     * synchronized keeps two callers from both passing the sIsSyncing check. A blocked call's
     * listener is not called; the follow-up sync reports to the listener of the call that was
     * running.
     */
    public static synchronized void onSync(@NonNull final OnSyncDoneListener listener) {

        // A sync does not start while TaskChecker.sIsCompletingTasks is set; the follow-up flag is
        // raised instead.
        if (sIsSyncing || TaskChecker.sIsCompletingTasks) {
            sShouldSyncAgain = true;
            Timber.d("Todoist Sync Blocked");
            return;
        } else {

            String token = TodoistPref.getToken();

            if (token != null) {
                Timber.d("Todoist Sync Starting");

                sIsSyncing = true;

                TodoistService service = TodoistAPI.createService(TodoistService.class);

                JSONArray subJson = new JSONArray();

                // Builds ["items","projects","user"], the three kinds of data that the response
                // handler below reads back.
                subJson.put("items");
                subJson.put("projects");
                subJson.put("user");

                service.onSync(token, "*", subJson.toString()).enqueue(new Callback<TodoistSyncResponse>() {
                    @Override
                    public void onResponse(Call<TodoistSyncResponse> call, Response<TodoistSyncResponse> response) {
                        if (response.isSuccessful()) {
                            final TodoistSyncResponse body = response.body();

                            // A body without items is neither applied nor saved, but the follow-up
                            // check below still runs.
                            if (body.getItems() != null) {
                                // A copy, so that removing a task does not change the list being saved.
                                sItems = new ArrayList<>(body.getItems());
                                sProjects = body.getProjects();
                                sUser = body.getUser();

                                initProjectsHashMap();

                                // Saving is skipped when a follow-up sync is pending, because the
                                // follow-up's response is saved instead when it succeeds. The
                                // write runs through RoundsExecutor rather than inside this
                                // callback.
                                if (!sShouldSyncAgain) {
                                    RoundsExecutor.execute(new Runnable() {
                                        @Override
                                        public void run() {
                                            onSaveData(body);
                                        }
                                    });
                                }


                            }

                            // The follow-up sync runs now and reports to the listener when it ends.
                            if (sShouldSyncAgain) {
                                // Both flags are cleared first, so the recursive onSync is not
                                // blocked by this sync's own state.
                                sShouldSyncAgain = false;
                                sIsSyncing = false;
                                onSync(listener);
                                return;
                            }

                        } else {
                            // A 403 signs the user out, clearing the token and the cache; other
                            // error codes only end the sync. In both cases the listener receives
                            // onSyncDone, not onFailure.
                            switch (response.code()) {
                                case 403:
                                    onLogoutTodoist();
                                    break;

                            }
                        }

                        sIsSyncing = false;
                        listener.onSyncDone();
                    }

                    @Override
                    public void onFailure(Call<TodoistSyncResponse> call, Throwable t) {
                        listener.onFailure(t);
                        sIsSyncing = false;
                    }
                });
            }
        }
    }

    /**
     * Sends item_uncomplete with the id inside an ids array, e.g. {"ids":[42]}, whereas item_close
     * takes a single id.
     */
    public static void onUncompleteTask(Context context, final long taskId,
                                        @Nullable final OnSuccessListener listener) {
        String token = TodoistPref.getToken();

        if (token != null) {
            TodoistService service = TodoistAPI.createService(TodoistService.class);

            JSONObject mainJson = new JSONObject();

            JSONObject subjson = new JSONObject();

            JSONArray idsJson = new JSONArray();
            idsJson.put(taskId);

            try {
                subjson.put("ids", idsJson);
                mainJson.put("type", "item_uncomplete");
                mainJson.put("uuid", UUID.randomUUID().toString());
                mainJson.put("args", subjson);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            service.onCommand(token, "[" + mainJson.toString() + "]").
                    enqueue(new Callback<TodoistSyncResponse>() {
                        @Override
                        public void onResponse(Call<TodoistSyncResponse> call, Response<TodoistSyncResponse> response) {

                            if (response.isSuccessful()) {

                                if (listener != null) {
                                    listener.onSuccess(taskId);
                                }

                            } else if (listener != null) {
                                listener.onFailure(call, new HttpException(response));
                            }

                        }

                        @Override
                        public void onFailure(Call<TodoistSyncResponse> call, Throwable t) {
                            if (listener != null) {
                                listener.onFailure(call, t);
                            }
                        }
                    });
        }
    }

    /**
     * Removes every cached item with this id until the next sync replaces sItems. The i--
     * re-checks the same index after each removal, so adjacent duplicates go too; for example,
     * [7,7,3] with id "7" removes index 0 twice and leaves [3].
     */
    public static void removeTaskUntilSync(String id) {
        if (sItems != null) {
            for (int i = 0; i < sItems.size(); i++) {
                if (sItems.get(i).getId() == Long.parseLong(id)) {
                    sItems.remove(i);
                    i--;
                }
            }
        }
    }

    public interface OnSyncDoneListener {
        void onSyncDone();

        void onFailure(Throwable t);
    }
}
