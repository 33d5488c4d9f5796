package com.quanobex.dailydo.features.todoist;

import android.net.Uri;

import com.quanobex.dailydo.BaseActivity;
import com.quanobex.dailydo.features.todoist.api.TodoistAPI;
import com.quanobex.dailydo.features.todoist.api.TodoistAccessToken;
import com.quanobex.dailydo.features.todoist.api.TodoistService;
import com.quanobex.dailydo.utils.IntentHelper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TodoistAuthorizer {
    public static void authorizeFromUri(Uri uri, TodoistAuthListener listener) {
        // A null URI, or one not starting with the redirect prefix, is rejected before its query
        // is read.
        if (uri != null && uri.toString().startsWith("dailydo://todoist/")) {
            TodoistAuthorizer.exchangeCode(uri, listener);
        } else {
            listener.onUriInvalid();
        }
    }

    public static void startAuthorization(BaseActivity activity) {
        IntentHelper.Todoist.authorizeTodoist(activity);
    }

    private static void exchangeCode(Uri uri, final TodoistAuthListener listener) {
        String code = uri.getQueryParameter("code");
        String state = uri.getQueryParameter("state");

        if (code != null && (state == null || !state.equals(TodoistPref.getState()))) {
            // The state must be the one this app sent with its authorization request.
            listener.onUriInvalid();
        } else if (code != null) {
            TodoistService service = TodoistAPI.createService(
                    TodoistService.class,
                    "YOUR_TODOIST_CLIENT_ID",
                    "YOUR_TODOIST_CLIENT_SECRET");

            // The redirect URI sent with the exchange is the same prefix that authorizeFromUri
            // accepts.
            service.getAccessToken("YOUR_TODOIST_CLIENT_ID",
                    "YOUR_TODOIST_CLIENT_SECRET",
                    code, "dailydo://todoist/")
                    .enqueue(new Callback<TodoistAccessToken>() {
                        @Override
                        public void onFailure(Call<TodoistAccessToken> call, Throwable t) {
                            listener.onFailure(t);
                        }

                        @Override
                        public void onResponse(Call<TodoistAccessToken> call, Response<TodoistAccessToken> response) {
                            // A success status alone is not enough: a missing body, or a body
                            // without a token, goes to onAccessTokenNull. Non-2xx responses go to
                            // onUnsuccessful, and transport failures go to onFailure above.
                            if (response.isSuccessful()) {
                                TodoistAccessToken accessToken = response.body();
                                String token = accessToken != null ? accessToken.getAccessToken() : null;
                                if (token != null) {
                                    listener.onAuthorized(accessToken);
                                } else {
                                    listener.onAccessTokenNull(response);
                                }
                            } else {
                                listener.onUnsuccessful(response);
                            }
                        }
                    });
        } else if (uri.getQueryParameter("error") != null) {
            // Reached only when there is no code. For example, a redirect ending in
            // ?error=access_denied delivers "access_denied".
            listener.onTodoistError(uri.getQueryParameter("error"));
        }
    }
}
