/*
 * Touch strip that turns vertical drags into a new peek height. While drag is enabled, each MOVE
 * event adds the finger's upward travel to the stored LauncherSettings peek height. Accepted
 * values are saved and announced by a local broadcast so that listeners can apply them. While
 * disabled, the view is GONE and passes touches through.
 */
package com.quanobex.dailydo;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.quanobex.dailydo.settings.LauncherSettings;
import com.quanobex.dailydo.utils.android.PixelCalc;

public class PeekHeightView extends View implements View.OnTouchListener {

    public PeekHeightView(Context context) {
        super(context);
        initView();
    }

    public PeekHeightView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public PeekHeightView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        setOnTouchListener(this);
    }

    private float mPreviousX;
    private float mPreviousY;
    private long mClickStartTime;
    private boolean mEnabled;

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {

        // Returning false leaves the event unconsumed, so nothing below gets blocked while
        // dragging is off.
        if (!mEnabled) {
            return false;
        }

        float currentX = motionEvent.getX();
        float currentY = motionEvent.getY();

        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            mClickStartTime = System.currentTimeMillis();
        } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            long clickDuration = System.currentTimeMillis() - mClickStartTime;

            if (clickDuration < ViewConfiguration.getTapTimeout()) {
            }
        } else if (motionEvent.getAction() == MotionEvent.ACTION_MOVE) {

            // Upward motion makes Y smaller, so the sign is flipped to make it grow the height.
            // For example, previous Y 100 and current Y 80 give -(80 - 100) = +20 px.
            int deltaHeight = (int) (-1 * (currentY - mPreviousY));

            int newPeekHeight = LauncherSettings.PeekHeight.getPeekHeight() + deltaHeight;

            // The height must stay strictly above 96dp in pixels and below this view's own height.
            // An out-of-range step is dropped without being clamped, and no broadcast is sent for
            // it.
            if (newPeekHeight > PixelCalc.convertDpToPixel(96, getContext()) && newPeekHeight < getHeight()) {
                LauncherSettings.PeekHeight.setPeekHeight(newPeekHeight);

                // Only a receiver registered for this exact action string on the local manager
                // hears about the change.
                LocalBroadcastManager.getInstance(getContext()).sendBroadcast(new Intent("com.quanobex.update_peek_height"));
            }
        }

        // These are updated on every event, including DOWN, so the first MOVE measures from the
        // touch-down point rather than from the end of an earlier gesture.
        mPreviousX = currentX;
        mPreviousY = currentY;

        return true;
    }

    public boolean isDragEnabled() {
        return mEnabled;
    }

    /**
     * Hiding with GONE as well as ignoring touches means a disabled strip takes no layout space.
     */
    public void setDragEnabled(boolean enabled) {
        mEnabled = enabled;

        setVisibility(mEnabled ? View.VISIBLE : View.GONE);
    }

}
