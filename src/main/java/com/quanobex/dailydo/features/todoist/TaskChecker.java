package com.quanobex.dailydo.features.todoist;

import android.content.Context;

import com.quanobex.dailydo.exceptions.ExceptionHandler;
import com.quanobex.dailydo.features.todoist.api.TodoistSyncResponse;

import retrofit2.Call;

public class TaskChecker {
    /**
     * Ids are numeric strings, parsed with Long.valueOf, which throws NumberFormatException on
     * non-numeric text.
     */
    private final String[] mTaskIds;
    private int mTaskDoneSuccessCounter;
    private int mTaskDoneFailureCounter;

    public static boolean sIsCompletingTasks = false;

    public interface Listener {
        void onTaskCompleted(long id);
        void onTaskStarted(Long id);
        void onAllTasksDone(String[] ids);
    }

    public TaskChecker(String[] ids) {
        mTaskIds = ids;
        sIsCompletingTasks = false;
    }

    public static TaskChecker newInstance(String[] ids) {
        return new TaskChecker(ids);
    }

    private void onDoneMaybe(Listener listener) {
        // Example: with three ids, two successes and one failure, the third callback makes 2 + 1
        // == 3 and fires onAllTasksDone. An empty array starts no request, so this line is never
        // reached and the flag raised by onCheckTasks stays raised.
        if (mTaskDoneSuccessCounter + mTaskDoneFailureCounter == mTaskIds.length) {
            sIsCompletingTasks = false;
            listener.onAllTasksDone(mTaskIds);
        }
    }

    public int getFailedTasksCount() {
        return mTaskDoneFailureCounter;
    }

    public boolean isAnyTaskFailed() {
        return getFailedTasksCount() > 0;
    }

    public void onCheckTasks(Context context, final Listener listener) {
        sIsCompletingTasks = true;
        mTaskDoneSuccessCounter = 0;
        mTaskDoneFailureCounter = 0;
        for (final String id : mTaskIds) {
            TodoistSyncer.removeTaskUntilSync(id);
            listener.onTaskStarted(Long.valueOf(id));

            TodoistSyncer.onCompleteTask(context, Long.valueOf(id), new OnSuccessListener() {
                @Override
                public void onSuccess(long id) {
                    ++mTaskDoneSuccessCounter;
                    listener.onTaskCompleted(id);
                    onDoneMaybe(listener);
                }

                @Override
                public void onFailure(Call<TodoistSyncResponse> call, Throwable e) {
                    ++mTaskDoneFailureCounter;
                    ExceptionHandler.report(e);
                    // Failures also call onTaskCompleted, with the id parsed in this loop, so each
                    // id gets one onTaskCompleted whichever way its request ends.
                    listener.onTaskCompleted(Long.valueOf(id));
                    onDoneMaybe(listener);
                }
            });
        }
    }

    /**
     * Unlike onCheckTasks, this neither raises sIsCompletingTasks nor calls removeTaskUntilSync,
     * though onDoneMaybe still lowers the flag at the end.
     */
    public void onUndoCheckTasks(Context context, final Listener listener) {
        mTaskDoneSuccessCounter = 0;
        mTaskDoneFailureCounter = 0;
        for (final String id : mTaskIds) {
            listener.onTaskStarted(Long.valueOf(id));

            TodoistSyncer.onUncompleteTask(context, Long.valueOf(id), new OnSuccessListener() {
                @Override
                public void onSuccess(long id) {
                    ++mTaskDoneSuccessCounter;
                    listener.onTaskCompleted(id);
                    onDoneMaybe(listener);
                }

                @Override
                public void onFailure(Call<TodoistSyncResponse> call, Throwable e) {
                    ++mTaskDoneFailureCounter;
                    ExceptionHandler.report(e);
                    listener.onTaskCompleted(Long.valueOf(id));
                    onDoneMaybe(listener);
                }
            });
        }
    }
}
