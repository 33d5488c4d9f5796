package com.quanobex.dailydo.features.todoist;

import com.quanobex.dailydo.features.todoist.api.TodoistSyncResponse;

import retrofit2.Call;

/**
 * Result callback for one task sync request. onSuccess receives the task id.
 */
public interface OnSuccessListener {
    void onSuccess(long id);
    void onFailure(Call<TodoistSyncResponse> call, Throwable e);
}
