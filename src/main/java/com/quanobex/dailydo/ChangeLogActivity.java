/*
 * Non-fullscreen "what's new" screen with up navigation. Opening it stores build 98 in Prefs as
 * the last reviewed changelog.
 */
package com.quanobex.dailydo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.pixplicity.easyprefs.library.Prefs;

public class ChangeLogActivity extends BaseActivity {

    /**
     * Starts the activity from any context without extra intent data.
     */
    public static void start(Context ctx) {
        ctx.startActivity(new Intent(ctx, ChangeLogActivity.class));
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_in_app_message;
    }

    @Override
    protected boolean isFullscreen() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.whats_new);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        //if they're in this Activity, they've reviewed
        //the changelog
        Prefs.putInt("lastBuildReviewed", 98);
    }
}
