/*
 * Animates a view in and out with the slide_in_clock and slide_out_clock animation resources. A
 * show waits 200 ms, then animates only if the view is not VISIBLE, and sets it VISIBLE as the
 * animation starts. A hide animates only a VISIBLE view and sets it INVISIBLE, keeping its layout
 * space, when the animation ends.
 */
package com.quanobex.dailydo.presenters;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.quanobex.dailydo.R;

public class ClockPresenter {

    /**
     * True from the start to the end of a slide-out, so a second hide during that time does
     * nothing.
     */
    private boolean mHidingView;

    public void onShowDock(final View footer) {
        footer.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Visibility is checked when the delayed task runs. If a slide-out has not ended
                // by then, the view is still VISIBLE, no show runs, and the slide-out then leaves
                // it INVISIBLE.
                if (footer.getVisibility() != View.VISIBLE) {
                    Animation _animation = AnimationUtils.loadAnimation(footer.getContext(), R.anim.slide_in_clock);
                    _animation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                            footer.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                    footer.startAnimation(_animation);
                }
            }
        }, 200);

    }

    public void onHideDock(final View footer) {
        if (footer.getVisibility() == View.VISIBLE && !mHidingView) {
            Animation _animation = AnimationUtils.loadAnimation(footer.getContext(), R.anim.slide_out_clock);
            _animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    mHidingView = true;
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // INVISIBLE is set only after the animation finishes, so the exit is drawn in
                    // full.
                    footer.setVisibility(View.INVISIBLE);
                    mHidingView = false;
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            footer.startAnimation(_animation);
        }
    }

}
