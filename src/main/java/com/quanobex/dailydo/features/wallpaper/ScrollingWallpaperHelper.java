/*
 * Sweeps the wallpaper offset back and forth between 0 and 1 with a ValueAnimator, passing each
 * value to WallpaperUpdater with the window token. attachTo posts mResume on the container;
 * onResume loads the saved offset, picks a random direction and starts the animator. pause cancels
 * it and stores the last offset under wall_offset, so the next resume continues from there.
 * mPaused stops updates that arrive after pause.
 */
package com.quanobex.dailydo.features.wallpaper;

import android.animation.ValueAnimator;
import android.content.Context;
import android.os.IBinder;
import android.view.ViewGroup;

import com.pixplicity.easyprefs.library.Prefs;
import com.quanobex.dailydo.exception.ExceptionHandler;
import com.quanobex.dailydo.settings.LauncherSettings;
import com.quanobex.dailydo.utils.WallpaperUpdater;

import java.util.Random;
import java.util.concurrent.TimeUnit;

public class ScrollingWallpaperHelper {

    private Context mContext;
    private IBinder mToken;
    private float mCurrentOffset;
    private boolean mPaused;
    private ValueAnimator mAnimator;
    private ViewGroup mContainer;
    /**
     * Reads context and token from the container when it runs, because the token exists only once
     * the container is attached.
     */
    private final Runnable mResume = new Runnable() {
        @Override
        public void run() {
            onResume(mContainer.getContext(), mContainer.getWindowToken());
        }
    };

    public static ScrollingWallpaperHelper create() {
        return new ScrollingWallpaperHelper();
    }

    /**
     * Resumes the sweep behind container when the scrolling wallpaper is on. It starts once the
     * container is attached to its window, whose token the offsets need: on the first start that
     * comes after onResume.
     */
    public void attachTo(ViewGroup container) {
        if (LauncherSettings.Wallpaper.isLiveEarthEnabled()) {
            mContainer = container;
            container.post(mResume);
        }
    }

    public void onResume(Context context, IBinder token) {
        mPaused = false;
        mContext = context;
        mToken = token;
        float _offset = Prefs.getFloat("wall_offset", 0.5F);
        // 1 heads toward offset 1, -1 toward offset 0.
        int _direction = new Random().nextBoolean() ? 1 : -1;
        startNewAnimator(_offset, _direction);
    }

    private void startNewAnimator(float offset, final int direction) {
        float end = direction > 0 ? 1 : 0;

        try
        {

            mAnimator = ValueAnimator.ofFloat(offset, end);
            mAnimator.addUpdateListener(
                    new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator valueAnimator) {
                            // A frame delivered after pause neither moves the wallpaper nor starts
                            // a new animator.
                            if (!mPaused) {
                                mCurrentOffset = (float) valueAnimator.getAnimatedValue();
                                WallpaperUpdater.onStepWallpaper(mContext, mToken, mCurrentOffset);

                                float _animationFraction = valueAnimator.getAnimatedFraction();
                                // On reaching the end the animator restarts toward the opposite
                                // end, so the motion ping-pongs until pause.
                                if (_animationFraction == 1.0F) {
                                    int _reversedDirection = -1 * direction;
                                    startNewAnimator(mCurrentOffset, _reversedDirection);
                                }
                            }
                        }
                    });

            float offsetDiff = Math.abs(end - offset);
            // Duration scales with the distance left, so the speed is the same from any start:
            // from 0.5 to 1 it is 0.5 × 120000 ms = 60000 ms. A saved offset already at the end
            // gives zero distance and zero duration.
            long duration = (long) (TimeUnit.MINUTES.toMillis(2) * offsetDiff);
            mAnimator.setDuration(duration);
            mAnimator.start();
        }
        catch (Exception ex)
        {
            ExceptionHandler.onCatch(ex);
        }
    }

    public void pause() {
        if (mContainer == null) {
            return;
        }
        // Drops a resume still queued on the container, so it cannot start the sweep after this
        // pause.
        mContainer.removeCallbacks(mResume);
        try
        {
            mPaused = true;
            if (mAnimator != null) {
                mAnimator.cancel();
                mAnimator = null;
            }

            // Read back by onResume as the starting offset.
            Prefs.putFloat("wall_offset", mCurrentOffset);
        }
        catch (Exception ex)
        {
            ExceptionHandler.onCatch(ex);
        }
    }
}
