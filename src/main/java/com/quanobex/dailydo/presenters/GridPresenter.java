/*
 * Animates a view in and out with the slide_in_bottom and slide_out_bottom animation resources. A
 * show is posted with a 200 ms delay and runs only on a view that is not VISIBLE, which it sets
 * VISIBLE when the slide begins. A hide runs only on a VISIBLE view with no slide-out in progress,
 * and sets it INVISIBLE, which keeps its layout space, once the slide ends.
 */
package com.quanobex.dailydo.presenters;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.quanobex.dailydo.R;

public class GridPresenter {

    /**
     * True while a slide-out plays; a hide call in that window is ignored.
     */
    private boolean mHidingView;

    public void onShowFooter(final View footer) {
        footer.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Read when the delayed task runs. A slide-out that has not finished by then keeps
                // the view VISIBLE, so this show is skipped and the view ends INVISIBLE.
                if (footer.getVisibility() != View.VISIBLE) {
                    Animation _slideIn = AnimationUtils.loadAnimation(footer.getContext(), R.anim.slide_in_bottom);
                    _slideIn.setAnimationListener(new Animation.AnimationListener() {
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
                    footer.startAnimation(_slideIn);
                }
            }
        }, 200);

    }

    public void onHideFooter(final View footer) {
        if (footer.getVisibility() == View.VISIBLE && !mHidingView) {
            Animation _slideOut = AnimationUtils.loadAnimation(footer.getContext(), R.anim.slide_out_bottom);
            _slideOut.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    mHidingView = true;
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Hiding only after the slide completes lets the whole exit animation show.
                    footer.setVisibility(View.INVISIBLE);
                    mHidingView = false;
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            footer.startAnimation(_slideOut);
        }
    }

}
