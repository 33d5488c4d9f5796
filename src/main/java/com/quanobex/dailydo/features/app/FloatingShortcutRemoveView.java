/*
 * A floating drop bar that appears while an icon is dragged and shows what a drop on it will do.
 * setInputDragState maps each drag phase to a ResolvedShortcutState, slides the bar in or out,
 * swaps the primary and secondary hint text, and reveals or hides the colored background through
 * CircularReveal. getState lets the drop handler read the outcome. listenForLayout hides the bar
 * after its first layout, when its height is known and can serve as the offscreen offset.
 */
package com.quanobex.dailydo.features.app;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPropertyAnimatorListenerAdapter;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quanobex.dailydo.R;
import com.quanobex.dailydo.animations.CircularReveal;

public class FloatingShortcutRemoveView extends FrameLayout implements ViewTreeObserver.OnGlobalLayoutListener {

    /**
     * Filled by ButterKnife.bind in init, after the layout is inflated into this view.
     */
    @BindView(R.id.background) View mColoredBackground;
    @BindView(R.id.bubble_drag_shortcut_target_icon) ImageView mIcon;
    @BindView(R.id.textview_shortcut_delete_primary) TextView mPrimaryTextView;
    @BindView(R.id.textview_shortcut_delete_secondary) TextView mSecondaryTextView;

    /**
     * Created on the first setInputDragState call.
     */
    CircularReveal reveal;

    /**
     * Starts as None and returns to None on each drag start, hover exit and drag end.
     */
    private ResolvedShortcutState state = ResolvedShortcutState.None;

    public FloatingShortcutRemoveView(Context context) {
        super(context);
        init();
    }

    public FloatingShortcutRemoveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FloatingShortcutRemoveView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.floating_view_shortcut_delete, this);
        ButterKnife.bind(this);
    }

    /**
     * VISIBLE is set when the animation starts, so the 200 ms fade and slide into place are seen.
     */
    private void animateIn() {
        ViewCompat.animate(this)
                .setDuration(200L)
                .alpha(1f)
                .translationY(0f)
                .setListener(new ViewPropertyAnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(View view) {
                        super.onAnimationStart(view);
                        setVisibility(VISIBLE);
                    }
                })
                .setInterpolator(new DecelerateInterpolator())
                .start();
    }

    /**
     * GONE is set only when the slide-up ends, so the bar stays drawn while it leaves.
     */
    private void animateOut() {
        ViewCompat.animate(this)
                .setDuration(200L)
                .alpha(0f)
                .translationY(getHideTranslationY())
                .setListener(new ViewPropertyAnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(View view) {
                        super.onAnimationEnd(view);
                        setVisibility(GONE);
                    }
                })
                .setInterpolator(new AccelerateInterpolator())
                .start();
    }

    /**
     * Minus the bar's own height, so the hidden bar sits just above its laid-out position; a 120
     * px tall bar moves to -120.
     */
    private int getHideTranslationY() {
        return getHeight() * -1;
    }

    /**
     * The listener removes itself in onGlobalLayout, so each call hides the bar once.
     */
    public void listenForLayout() {
        getViewTreeObserver().addOnGlobalLayoutListener(FloatingShortcutRemoveView.this);
    }

    public void setInputDragState(InputDragState dragState, boolean fromDock) {

        if (reveal == null) {
            reveal = new CircularReveal();
        }

        switch (dragState) {

            // Starting a drag and leaving the target both reset the state to None and show the
            // primary hint. The hint text depends on fromDock.
            case DragStarted:
            case HoverExit:
                state = ResolvedShortcutState.None;
                animateIn();

                mPrimaryTextView.setText(fromDock
                        ? R.string.item_move_to_unsorted_hint
                        : R.string.item_move_to_editor_hint);
                mPrimaryTextView.setVisibility(VISIBLE);
                mSecondaryTextView.setVisibility(GONE);

                reveal.unreveal(mColoredBackground);
                break;

            case DragEnded:
                state = ResolvedShortcutState.None;
                animateOut();
                reveal.unreveal(mColoredBackground);
                break;

            // Sets only the state and the secondary text; visibility and the background stay as
            // the previous state left them.
            case HoverLongUninstall:
                state = ResolvedShortcutState.Uninstall;
                mSecondaryTextView.setText(R.string.item_release_to_uninstall);
                break;

            // Hovering means a drop removes a dock shortcut and uninstalls any other app. The
            // colored background is revealed and the secondary text replaces the primary.
            case Hover:
                state = fromDock ? ResolvedShortcutState.Remove : ResolvedShortcutState.Uninstall;

                mSecondaryTextView.setText(fromDock
                        ? R.string.item_remove_to_unsorted
                        : R.string.item_release_to_uninstall);

                mSecondaryTextView.setVisibility(VISIBLE);
                mPrimaryTextView.setVisibility(GONE);

                reveal.reveal(mColoredBackground);
                break;
        }
    }

    public enum InputDragState {DragStarted, DragEnded, Hover, HoverExit, HoverLongUninstall}

    public enum ResolvedShortcutState {None, Remove, Uninstall}

    public ResolvedShortcutState getState() {
        return state;
    }

    /**
     * getHeight is valid only after layout, which is why the hidden offset is applied here and not
     * in init.
     */
    @Override
    public void onGlobalLayout() {
        setVisibility(GONE);
        ViewCompat.setTranslationY(this, getHideTranslationY());
        ViewCompat.setAlpha(this, 0f);
        getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }
}
