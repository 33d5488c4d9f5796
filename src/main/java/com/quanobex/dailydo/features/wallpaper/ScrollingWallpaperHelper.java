package com.quanobex.dailydo.features.wallpaper;

import android.animation.ValueAnimator;
import android.app.WallpaperManager;
import android.os.IBinder;
import android.view.ViewGroup;

import com.pixplicity.easyprefs.library.Prefs;
import com.quanobex.dailydo.settings.LauncherSettings;

import java.util.concurrent.TimeUnit;

/**
 * Scrolling wallpaper: while the launcher is in front and the setting is on, the system
 * wallpaper behind the container slides slowly from one side to the other and back; the offset
 * reached is kept across pauses in Prefs wall_offset.
 */
public class ScrollingWallpaperHelper {

    private WallpaperManager wallpaperManager;
    private IBinder windowToken;
    private ValueAnimator animator;
    private float currentOffset;

    public static ScrollingWallpaperHelper create() {
        return new ScrollingWallpaperHelper();
    }

    /**
     * Starts from the stored offset (0.5, the middle, when none is saved) towards the right side.
     */
    public void attachTo(ViewGroup container) {
        pause();
        if (!LauncherSettings.Wallpaper.isLiveEarthEnabled()) {
            return;
        }
        wallpaperManager = WallpaperManager.getInstance(container.getContext());
        windowToken = container.getWindowToken();
        currentOffset = Prefs.getFloat("wall_offset", 0.5f);
        animateTo(currentOffset, 1f);
    }

    /**
     * A full sweep from one side to the other takes two minutes; at the end the direction turns.
     */
    private void animateTo(float start, final float end) {
        animator = ValueAnimator.ofFloat(start, end);
        animator.setDuration((long) (TimeUnit.MINUTES.toMillis(2) * Math.abs(end - start)));
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                if (animator != valueAnimator) {
                    return;
                }
                currentOffset = (float) valueAnimator.getAnimatedValue();
                if (windowToken != null) {
                    wallpaperManager.setWallpaperOffsets(windowToken, currentOffset, 0.5f);
                }
                if (valueAnimator.getAnimatedFraction() == 1f) {
                    animateTo(currentOffset, 1f - end);
                }
            }
        });
        animator.start();
    }

    public void pause() {
        if (animator != null) {
            animator.cancel();
            animator = null;
            Prefs.putFloat("wall_offset", currentOffset);
        }
    }
}
