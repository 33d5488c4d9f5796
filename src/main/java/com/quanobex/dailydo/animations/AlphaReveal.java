/*
 * Fades a view in or out with a 200 ms alpha animation and queues requests that arrive while one
 * is running. reveal and unreveal only record pendingState, and they start work at once only when
 * nothing is animating. Otherwise each animation's end listener clears animating and calls
 * reapplyIfPending, so only the latest request survives and runs next. revealState is updated when
 * an animation starts, not when it ends, so a repeated request for the state already animating is
 * dropped.
 */
package com.quanobex.dailydo.animations;

import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPropertyAnimatorListenerAdapter;
import android.view.View;

public class AlphaReveal {
    public enum RevealType {
        Reveal,
        Unreveal,
    }

    /**
     * Visibility applied after fading out; INVISIBLE keeps the view's layout space while it is
     * hidden.
     */
    private int hiddenVisibility = View.INVISIBLE;
    public RevealType revealState = RevealType.Unreveal;
    public RevealType pendingState = null;
    public boolean animating = false;

    /**
     * Starts the animation named by pendingState unless revealState already matches it; in that
     * case pendingState stays set, but reapplyIfPending ignores it because it equals revealState.
     */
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
        // Clearing pendingState first marks this request as consumed, so the end listener only
        // reacts to requests made after this point.
        pendingState = null;
        revealState = RevealType.Unreveal;
        animating = true;

        ViewCompat.animate(vRoot)
                .alpha(0.0F)
                .setDuration(200L)

                .setListener(new ViewPropertyAnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(View view) {
                        super.onAnimationEnd(view);
                        view.setVisibility(hiddenVisibility);
                        animating = false;
                        reapplyIfPending(view);
                    }
                })
                .start();
    }

    private void animateReveal(final View vRoot) {
        pendingState = null;
        revealState = RevealType.Reveal;
        animating = true;

        ViewCompat.animate(vRoot)
                .alpha(1.0F)

                .setDuration(200L).setListener(new ViewPropertyAnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(View view) {
                super.onAnimationEnd(view);
                animating = false;
                reapplyIfPending(view);

            }
        }).start();

        // Made visible right after start, so a view hidden by an earlier unreveal can be seen
        // fading up from its current alpha.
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
