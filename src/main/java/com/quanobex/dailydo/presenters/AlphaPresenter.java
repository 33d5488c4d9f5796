/*
 * Fades a view between two alpha levels, 0 and 1 by default, with ValueAnimator. A show waits 50
 * ms and then fades in over 400 ms; a hide fades out over 200 ms and then makes the view
 * INVISIBLE. Two flags shared by both paths keep the order right. mIsHidden records the latest
 * request, so a delayed show is dropped when a hide follows it. mHidingView marks a fade-out in
 * progress, so a second hide is skipped and a show can take over from it.
 */
package com.quanobex.dailydo.presenters;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.View;

public class AlphaPresenter {

    private final float min;
    private final float max;

    public AlphaPresenter() {
        min = 0.0F;
        max = 1.0F;
    }

    public AlphaPresenter(float min, float max) {
        this.min = min;
        this.max = max;
    }

    /**
     * mIsHidden holds the most recent request; mHidingView is true from the start of a fade-out
     * until it ends or a fade-in starts.
     */
    private boolean mIsHidden, mHidingView;

    /**
     * Takes effect only if no onHideView call arrives during the 50 ms delay.
     */
    public void onShowView(final View footer) {
        mIsHidden = false;

        footer.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!mIsHidden) {
                    // A view that is already visible is not faded in again, unless it is fading
                    // out.
                    if (footer.getVisibility() != View.VISIBLE || mHidingView) {
                        // Starts from min whatever the view's current alpha is.
                        ValueAnimator _animator = ValueAnimator.ofFloat(min, max);
                        _animator.setDuration(400);
                        _animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                            @Override
                            public void onAnimationUpdate(ValueAnimator animation) {
                                float _value = (float) animation.getAnimatedValue();
                                footer.setAlpha(_value);
                            }
                        });

                        _animator.addListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationStart(Animator animation) {
                                super.onAnimationStart(animation);
                                // Visibility is set when the fade starts so the view is drawn from
                                // alpha min upward; a running fade-out then leaves it visible.
                                footer.setVisibility(View.VISIBLE);
                                // Clearing the flag here makes a fade-out that is still running
                                // leave the view VISIBLE when it ends.
                                mHidingView = false;
                            }
                        });

                        _animator.start();
                    }
                }
            }
        }, 50);
    }

    /**
     * Sets mIsHidden even when no fade starts, which cancels a show still waiting for its delay.
     */
    public void onHideView(final View footer) {
        mIsHidden = true;
        // A view that is not VISIBLE, or is already fading out, gets no new animation.
        if (footer.getVisibility() == View.VISIBLE && !mHidingView) {
            ValueAnimator _animator = ValueAnimator.ofFloat(max, min);
            _animator.setDuration(200);
            _animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float _value = (float) animation.getAnimatedValue();
                    footer.setAlpha(_value);
                }
            });

            _animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    mHidingView = true;
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // The view becomes INVISIBLE only after the fade ends, keeping its layout
                    // space, unless a fade-in started meanwhile; a show still waiting then
                    // fades it in.
                    if (mIsHidden || mHidingView) {
                        footer.setVisibility(View.INVISIBLE);
                    }
                    mHidingView = false;
                }
            });
            _animator.start();
        }
    }

}
