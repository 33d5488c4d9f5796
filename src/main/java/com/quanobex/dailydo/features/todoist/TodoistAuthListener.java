package com.quanobex.dailydo.features.todoist;

import com.quanobex.dailydo.features.todoist.api.TodoistAccessToken;

import retrofit2.Response;

/**
 * At most one of these is called per attempt. None is called if the redirect has neither a code
 * nor an error.
 */
public interface TodoistAuthListener {
    void onUriInvalid();
    void onFailure(Throwable t);
    void onTodoistError(String message);
    void onUnsuccessful(Response<TodoistAccessToken> response);
    void onAccessTokenNull(Response<TodoistAccessToken> response);
    void onAuthorized(TodoistAccessToken todoistAccessToken);
}
