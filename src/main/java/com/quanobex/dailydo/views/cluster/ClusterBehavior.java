package com.quanobex.dailydo.views.cluster;

import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.util.AttributeSet;
import android.view.View;

/**
 * Coordinator behaviour of the fab cluster: the cluster moves up while a snackbar shows at the
 * bottom of the launcher, so the snackbar does not cover the buttons.
 */
public class ClusterBehavior extends CoordinatorLayout.Behavior<BottomFabClusterView> {

    public ClusterBehavior() {
        super();
    }

    public ClusterBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, BottomFabClusterView child, View dependency) {
        // Only snackbar layouts are dependencies; the coordinator calls the methods below when one
        // moves or leaves.
        return dependency instanceof Snackbar.SnackbarLayout;
    }

    /**
     * Follows the snackbar as it slides in and out: the visible part of it is the cluster's offset.
     */
    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, BottomFabClusterView child, View dependency) {
        // A 48 px snackbar at translation 0 lifts the cluster by 48; sliding out at 24, by 24. The
        // min keeps it from ever moving down.
        child.setTranslationY(Math.min(0, dependency.getTranslationY() - dependency.getHeight()));
        return true;
    }

    @Override
    public void onDependentViewRemoved(CoordinatorLayout parent, BottomFabClusterView child, View dependency) {
        // Back to rest once the snackbar is gone.
        child.setTranslationY(0);
    }
}
