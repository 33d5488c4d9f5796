/*
 * Shows or hides a view with a circular clip animation centred at fractional positions of its
 * size. Requests set pendingState and run at once only when nothing is animating; otherwise the
 * animation's end listener picks them up through reapplyIfPending. revealState starts as null, so
 * the first request of either kind animates. Hiding shrinks the circle from full size to zero and
 * then makes the view INVISIBLE, while showing makes the view visible and grows the circle.
 */
package com.quanobex.dailydo.animations;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewAnimationUtils;

public class CircularReveal {
    public enum RevealType {
        Reveal,
        Unreveal,
    }

    /**
     * Centre of the circle as a fraction of width and height; 0.5 for both puts it in the middle.
     */
    private float centerXFraction = 0.5f;
    private float centerYFraction = 0.5f;
    public RevealType revealState = null;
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

        float x = vRoot.getWidth() * centerXFraction;
        float y = vRoot.getHeight() * centerYFraction;
        // The radius is the distance from the origin corner to the centre, which with both
        // fractions at 0.5 equals the centre-to-corner distance, so the circle just covers the
        // view; a 400 by 300 view gives x 200, y 150 and radius 250.
        float radius = (float) Math.hypot(x, y);


        Animator anim =
                ViewAnimationUtils.createCircularReveal(vRoot, (int) x, (int) y, radius, 0);

        anim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                vRoot.setVisibility(View.INVISIBLE);
                animating = false;
                reapplyIfPending(vRoot);
            }
        });

        anim.start();
    }

    private void animateReveal(final View vRoot) {
        pendingState = null;
        revealState = RevealType.Reveal;
        animating = true;
        float x = vRoot.getWidth() * centerXFraction;
        float y = vRoot.getHeight() * centerYFraction;
        float radius = (float) Math.hypot(x, y);

        Animator anim =
                ViewAnimationUtils.createCircularReveal(vRoot, (int)x, (int)y, 0, radius);

        anim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                animating = false;
                reapplyIfPending(vRoot);
            }
        });

        // Visibility is set before start, otherwise a view left INVISIBLE by unreveal would not
        // show the growing circle.
        vRoot.setVisibility(View.VISIBLE);
        anim.start();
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
