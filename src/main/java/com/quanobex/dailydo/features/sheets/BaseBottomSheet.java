/*
 * Base FrameLayout for bottom sheets whose BottomSheetBehavior and policies come from subclasses.
 * setUp binds views and sets the initial state. show then reveals the sheet, after a delay for a
 * start-hidden sheet on first creation, and turns on forwarding of slide and state events. setUp
 * must come before show, and both need the same saved-state bundle because both branch on it.
 * Events arriving before show turns forwarding on are dropped.
 */
package com.quanobex.dailydo.features.sheets;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.BottomSheetBehavior;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;
import butterknife.Unbinder;

public abstract class BaseBottomSheet extends FrameLayout {
    private Unbinder unbinder;
    /**
     * The caller's callback. The wrapper reads this field at each event, so a later
     * setBottomSheetCallback call swaps the target.
     */
    private BottomSheetBehavior.BottomSheetCallback bottomSheetCallback;
    /**
     * False until show runs, and gates forwarding to bottomSheetCallback.
     */
    private boolean callbackEnabled;
    // Constructors

    public BaseBottomSheet(Context context) {
        super(context);
    }

    public BaseBottomSheet(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseBottomSheet(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    // Abstract Methods

    protected abstract boolean isHideable();
    /**
     * Milliseconds that show waits, through postDelayed, before revealing a sheet that starts
     * hidden.
     */
    protected abstract long getOnCreateShowDelay();
    protected abstract boolean startsHidden();
    public abstract void setDraggable(boolean draggable);
    public abstract BottomSheetBehavior getBehaviour();

    // Setup

    public void setUp(Bundle savedInstanceState){
        bindViews();
        BottomSheetBehavior behaviour = getBehaviour();

        // On first creation a sheet that starts hidden is hidden right away, otherwise only its hideability is applied
        if(savedInstanceState == null && startsHidden()) {
            // Made hideable first so the hidden state can be applied. show later restores the
            // subclass's own hideability.
            behaviour.setHideable(true);
            behaviour.setState(BottomSheetBehavior.STATE_HIDDEN);
        }else{
            // On a restored instance, or for a sheet that starts visible, only hideability is
            // applied and the restored state stays.
            behaviour.setHideable(isHideable());
        }

    }

    public void show(Bundle savedInstanceState){
        // Same test as in setUp. A sheet hidden there is revealed here after getOnCreateShowDelay
        // milliseconds.
        if(savedInstanceState == null && startsHidden()) {
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Bring a still hidden sheet up to its collapsed state
                    if(getBehaviour().getState() == BottomSheetBehavior.STATE_HIDDEN) collapse();
                    // Forwarding starts after the collapse request, and hideability returns to the
                    // subclass's value only then.
                    callbackEnabled = true;
                    getBehaviour().setHideable(isHideable());
                }
            }, getOnCreateShowDelay());
        }else{
            // With no delay, forwarding is enabled and the sheet collapses at once, including on a
            // restored instance.
            callbackEnabled = true;
            collapse();
        }
    }

    // Binding

    protected void bindViews() {
        unbinder = ButterKnife.bind(this, this);
    }

    // Behaviour

    public DynamicBottomSheetBehavior getDynamicBehaviour(){
        // Throws ClassCastException if the subclass's behaviour is not a
        // DynamicBottomSheetBehavior.
        return (DynamicBottomSheetBehavior) getBehaviour();
    }

    // States

    public void collapse(){
        getBehaviour().setState(BottomSheetBehavior.STATE_COLLAPSED);
    }

    public void expand(){
        getBehaviour().setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    public boolean isExpanded(){
        return getBehaviour().getState() == BottomSheetBehavior.STATE_EXPANDED;
    }

    public boolean isCollapsed(){
        return getBehaviour().getState() == BottomSheetBehavior.STATE_COLLAPSED;
    }

    // Back press

    public boolean handleBackPress(){
        // An expanded sheet consumes the back press by disabling drag and collapsing, and returns
        // true. Otherwise it returns false so the caller handles the press.
        if(isExpanded()){
            setDraggable(false);
            collapse();
            return true;
        }else{
            return false;
        }
    }

    // Callback

    public void setBottomSheetCallback(BottomSheetBehavior.BottomSheetCallback callback) {
        this.bottomSheetCallback = callback;
        // Replaces any callback already on the behaviour with a wrapper that checks the flag and
        // the field at each event.
        getBehaviour().setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onSlide(View bottomSheet, float slideOffset) {
                // Drops events until show has enabled forwarding, or while no callback is set.
                if (callbackEnabled && bottomSheetCallback != null)
                    bottomSheetCallback.onSlide(bottomSheet, slideOffset);
            }

            @Override
            public void onStateChanged(View bottomSheet, int newState) {
                if (callbackEnabled && bottomSheetCallback != null)
                    bottomSheetCallback.onStateChanged(bottomSheet, newState);
            }
        });
    }
}
