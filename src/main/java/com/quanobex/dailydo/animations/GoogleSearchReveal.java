/*
 * Hides a view by fading it out while moving it by the translation PixelCalc gives for -128, and
 * shows it by fading back to full alpha at translation 0, each over 200 ms. Requests queue the
 * same way as in the other reveal helpers. reveal and unreveal set pendingState and start
 * immediately only when animating is false; otherwise they wait for the running animation's end
 * listener to call reapplyIfPending, so only the newest request is carried out.
 */
package com.quanobex.dailydo.animations;

import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPropertyAnimatorListenerAdapter;
import android.view.View;

import com.quanobex.dailydo.utils.android.PixelCalc;

public class GoogleSearchReveal {
    public enum RevealType {
        Reveal,
        Unreveal,
    }

    /**
     * Starts as Unreveal, so a first unreveal call does nothing and a first reveal call animates.
     */
    public RevealType revealState = RevealType.Unreveal;
    public RevealType pendingState = null;
    public boolean animating = false;

    private void applyPendingState(final View vRoot) {
        switch (pendingState) {
            case Reveal:
                if (revealState == RevealType.Reveal) {
                    return;
                }
                animateReveal(vRoot);
                break;
            case Unreveal:
                if (revealState == RevealType.Unreveal) {
                    return;
                }
                animateUnreveal(vRoot);
                break;
            default:
                break;
        }
    }

    private void animateUnreveal(final View vRoot) {
        pendingState = null;
        revealState = RevealType.Unreveal;
        animating = true;

        ViewCompat.animate(vRoot)
                .alpha(0f)
                .translationY(PixelCalc.dpToPx(-128, vRoot.getContext()))
                .setDuration(200L)

                .setListener(new ViewPropertyAnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(View view) {
                        super.onAnimationEnd(view);
                        view.setVisibility(View.INVISIBLE);
                        animating = false;
                        reapplyIfPending(view);
                    }
                })
                .start();
    }

    private void animateReveal(final View vRoot) {
        pendingState = null;
        // revealState changes now rather than at the end, so another reveal during this animation
        // is ignored.
        revealState = RevealType.Reveal;
        animating = true;

        ViewCompat.animate(vRoot)
                .alpha(1.0F)
                .translationY(0.0F)

                .setDuration(200L).setListener(new ViewPropertyAnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(View view) {
                super.onAnimationEnd(view);
                animating = false;
                reapplyIfPending(view);

            }
        }).start();

        // Makes a view left INVISIBLE by unreveal visible again so the fade and slide can be seen.
        vRoot.setVisibility(View.VISIBLE);
    }

    private void reapplyIfPending(View vRoot) {
        if (pendingState != null && pendingState != revealState) {
            applyPendingState(vRoot);
        }
    }

    public void reveal(View vRoot) {
        if (vRoot == null) {
            return;
        }
        pendingState = RevealType.Reveal;
        if (!animating) {
            applyPendingState(vRoot);
        }
    }

    public void unreveal(View vRoot) {
        if (vRoot == null) {
            return;
        }
        pendingState = RevealType.Unreveal;
        if (!animating) {
            applyPendingState(vRoot);
        }
    }
}
