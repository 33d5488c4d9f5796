package com.quanobex.dailydo.features.wallpaper;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.Intent;
import android.os.IBinder;
import android.os.Looper;

import com.quanobex.dailydo.launcher.MainActivity;
import com.quanobex.dailydo.settings.LauncherSettings;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowChoreographer;

/**
 * Scrolling wallpaper: with the setting on, the launcher's first start already slides the
 * wallpaper behind its window.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ScrollingWallpaperHelperTest.OffsetRecordingWallpaperManager.class)
public class ScrollingWallpaperHelperTest {

    /** Keeps the offsets that reach the WallpaperManager, with the window they are for. */
    @Implements(WallpaperManager.class)
    public static class OffsetRecordingWallpaperManager {
        /**
         * Static so the test can read what reached the shadow without holding its instance;
         * nothing here clears them between tests.
         */
        static final List<IBinder> tokens = new ArrayList<>();
        static final List<Float> offsets = new ArrayList<>();

        /**
         * Replaces the framework call, so every offset the launcher sends lands in these lists and
         * none is applied.
         */
        @Implementation
        protected void setWallpaperOffsets(IBinder windowToken, float xOffset, float yOffset) {
            tokens.add(windowToken);
            offsets.add(xOffset);
        }
    }

    @Test
    public void firstStartWithTheSettingOnMovesTheWallpaper() {
        LauncherSettings.Setup.setCompleted(true);
        LauncherSettings.Wallpaper.setLiveEarthEnabled(true);
        // The sweep never ends: frames come only as the clock is moved on.
        ShadowChoreographer.setPaused(true);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)).setup().get();
        // Five seconds of frames, each idle long enough for the next frame.
        for (int frame = 0; frame < 100; frame++) {
            // Each call moves the paused clock on by 50 ms and runs the frames that fall due; 100
            // × 50 ms = 5 s.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }

        List<Float> offsets = OffsetRecordingWallpaperManager.offsets;
        assertFalse(offsets.isEmpty());
        // The first offset must be sent for the activity's own window, so the sweep starts from
        // the first start.
        assertSame(activity.getWindow().getDecorView().getWindowToken(), OffsetRecordingWallpaperManager.tokens.get(0));
        // 0.5 is the centred offset, so a last value away from it shows the wallpaper has moved.
        assertNotEquals(0.5f, offsets.get(offsets.size() - 1), 0.001f);
    }
}
