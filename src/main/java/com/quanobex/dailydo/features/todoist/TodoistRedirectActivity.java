package com.quanobex.dailydo.features.todoist;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.quanobex.dailydo.BaseActivity;
import com.quanobex.dailydo.R;
import com.quanobex.dailydo.exceptions.ExceptionHandler;
import com.quanobex.dailydo.exceptions.TodoistException;
import com.quanobex.dailydo.features.todoist.api.TodoistAccessToken;

import retrofit2.Response;

public class TodoistRedirectActivity extends BaseActivity {

    @BindView(R.id.title)
    TextView mTitle;

    @BindView(R.id.please_wait)
    TextView mPleaseWait;

    @BindView(R.id.loading)
    ProgressBar mLoading;

    @BindView(R.id.try_again)
    Button mTryAgain;

    @Override
    protected boolean isFullscreen() {
        return true;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_todoist_redirect;
    }

    /**
     * The single-use code is exchanged once, when the screen is first created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the activity is recreated, the bundle is non-null, so the code from the intent is
        // not sent a second time.
        if (savedInstanceState == null) {
            getTokenAndSync();
        }
    }

    private void getTokenAndSync() {

        // The data URI is passed to authorizeFromUri unchanged, even when it is null.
        Uri todoistUri = getIntent().getData();

        TodoistAuthorizer.authorizeFromUri(todoistUri, new TodoistAuthListener() {


            @Override
            public void onUriInvalid() {

                ExceptionHandler.report(new TodoistException("Todoist uri is invalid"));

                // The binding's unbind sets all four view fields to null together, so checking
                // mLoading alone tells whether any view may still be touched; the same check
                // recurs in every callback below.
                if (mLoading == null) {
                    return;
                }

                mLoading.setVisibility(View.INVISIBLE);
                mTitle.setText(R.string.todoist_failed_uri_title);
                mPleaseWait.setVisibility(View.VISIBLE);
                mPleaseWait.setText(R.string.todoist_failed_uri);
            }

            @Override
            public void onTodoistError(String error) {

                ExceptionHandler.report(new TodoistException("Todoist Error: " + error));

                if (mLoading == null) {
                    return;
                }

                mLoading.setVisibility(View.INVISIBLE);
                mTitle.setText(R.string.todoist_error_title);
                mPleaseWait.setVisibility(View.VISIBLE);
                // Shows the error text exactly as the listener delivers it, not a string resource.
                mPleaseWait.setText(error);
            }

            @Override
            public void onUnsuccessful(Response<TodoistAccessToken> response) {

                ExceptionHandler.report(new TodoistException("Http Error " + response.code()));

                if (mLoading == null) {
                    return;
                }

                mLoading.setVisibility(View.INVISIBLE);
                mTitle.setText(R.string.todoist_http_error_title);
                mPleaseWait.setVisibility(View.VISIBLE);
                mPleaseWait.setText(String.format(getString(R.string.todoist_failed_token), response.code()));
            }

            @Override
            public void onAccessTokenNull(Response<TodoistAccessToken> response) {

                ExceptionHandler.report(new TodoistException("Todoist token is null"));


                if (mLoading == null) {
                    return;
                }

                mLoading.setVisibility(View.INVISIBLE);
                mTitle.setText(R.string.todoist_failed_title);
                mPleaseWait.setVisibility(View.VISIBLE);
                mPleaseWait.setText(R.string.todoist_failed_token_refused);
            }

            @Override
            public void onFailure(Throwable t) {

                ExceptionHandler.report(new TodoistException(t));


                if (mLoading == null) {
                    return;
                }

                mLoading.setVisibility(View.INVISIBLE);
                mTitle.setText(R.string.todoist_failed);
                mPleaseWait.setVisibility(View.VISIBLE);
                // getMessage can be null; TextView.setText then shows empty text.
                mPleaseWait.setText(t.getMessage());
            }

            @Override
            public void onAuthorized(TodoistAccessToken token) {
                // This screen stays open while the token is stored and the sync runs.
                onTryToSync(token);
            }
        });

    }

    /**
     * Runs after authorization and again on each Try again tap, each time with the same token
     * object.
     */
    private void onTryToSync(final TodoistAccessToken todoistAccessToken) {
        TodoistPref.setToken(todoistAccessToken.getAccessToken());

        if (mLoading != null) {
            mLoading.setVisibility(View.VISIBLE);
            // Shows the spinner again, which matters on a retry after onFailure has hidden it.
            mTitle.setText(R.string.todoist_syncing);
        }

        // Like the auth callbacks, these sync callbacks skip the UI update once the views are
        // unbound.
        TodoistSyncer.onSync(new TodoistSyncer.OnSyncDoneListener() {
            @Override
            public void onSyncDone() {
                if (mLoading == null) {
                    return;
                }

                mLoading.setVisibility(View.INVISIBLE);
                mTitle.setText(R.string.todoist_success_title);

                // Posting on the title view runs finish() on the main thread 1000 ms later,
                // leaving the success title visible for a second.
                mTitle.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                }, 1000);
            }

            @Override
            public void onFailure(Throwable t) {

                if (mLoading == null) {
                    return;
                }

                mLoading.setVisibility(View.INVISIBLE);
                mTitle.setText(R.string.todoist_failed_title);
                // The message is hidden and the button shown in its place.
                mPleaseWait.setVisibility(View.INVISIBLE);

                mTryAgain.setVisibility(View.VISIBLE);
                // Setting the listener on each failure replaces the earlier one, so a tap starts
                // only one retry.
                mTryAgain.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onTryToSync(todoistAccessToken);
                    }
                });
            }
        });
    }
}
