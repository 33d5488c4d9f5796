package com.quanobex.dailydo.presenters;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;

@RunWith(RobolectricTestRunner.class)
public class AlphaPresenterTest {

    /** Idles the main looper frame by frame for the given milliseconds. */
    private static void run(int millis) {
        // Steps of 10 ms, so each step gets its own frame. For example, run(1000) makes 100 steps.
        for (int time = 0; time < millis; time += 10) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
    }

    @Test
    public void showDuringAFadeOutEndsShown() {
        // Frames come only as the clock is moved on, so the fade-out is still running.
        ShadowChoreographer.setPaused(true);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The show's delayed fade-in starts while the fade-out runs (100 ms), or just after it
        // ended (190 ms).
        for (int delay : new int[] {100, 190}) {
            // A fresh view and presenter for each delay, so the two runs share no animation state.
            View view = new View(activity);
            activity.setContentView(view);
            AlphaPresenter presenter = new AlphaPresenter();

            presenter.onHideView(view);
            run(delay);
            presenter.onShowView(view);
            // 1000 ms leaves the delayed fade-in time to end.
            run(1000);

            assertEquals(View.VISIBLE, view.getVisibility());
            // Alpha must be within 0.01 of 1, so a fade-in left unfinished fails.
            assertEquals(1f, view.getAlpha(), 0.01f);
        }
    }
}
