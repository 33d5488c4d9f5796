/*
 * Drag handle that resizes the stored peek height as the user drags vertically. It is shown only
 * while drag mode is on. Each move changes the peek height setting by the vertical distance since
 * the previous event, clamps it, saves it, and broadcasts update_peek_height for other views to
 * apply.
 */
package com.quanobex.dailydo.views;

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

    private boolean dragEnabled;

    private float lastX, lastY;
    private long lastTapTime;

    public PeekHeightView(Context context) {
        super(context);
        setupTouch();
    }

    public PeekHeightView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupTouch();
    }

    public PeekHeightView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupTouch();
    }

    private void setupTouch(){
        setOnTouchListener(this);
    }

    public boolean isDragEnabled(){
        return dragEnabled;
    }

    @Override
    public boolean onTouch(View v, MotionEvent ev){

        // With drag off, the event is left unconsumed and lastY keeps its old value.
        if (!dragEnabled)
            return false;

        float currX = ev.getX();
        float currY = ev.getY();

        // lastY is refreshed at the end of every consumed event, including the down, so each move
        // is measured from the event before it.
        if(ev.getAction() == MotionEvent.ACTION_DOWN){
            lastTapTime = System.currentTimeMillis();
        }else if(ev.getAction() == MotionEvent.ACTION_UP){
            if(System.currentTimeMillis() - lastTapTime < ViewConfiguration.getTapTimeout()){
            }
        }else if(ev.getAction() == MotionEvent.ACTION_MOVE){
            // Screen y grows downward, so the sign is flipped. Moving the finger up 30 px gives
            // currY - lastY = -30 and diff = 30, which raises the peek height by 30.
            int diff = (int) (-1f * (currY - lastY));

            int newPeek = diff + LauncherSettings.PeekHeight.getPeekHeight();

            float min = PixelCalc.dpToPx(120, getContext());
            // Clamped between 120dp and the view height minus 256dp. If the view is shorter than
            // 376dp the max is raised to the min.
            float max = Math.max(min, this.getHeight() - PixelCalc.dpToPx(256, getContext()));

            if(newPeek < min){
                LauncherSettings.PeekHeight.setPeekHeight((int)min);
            }else if(newPeek > max){
                LauncherSettings.PeekHeight.setPeekHeight((int)max);
            }else{
                LauncherSettings.PeekHeight.setPeekHeight(newPeek);
            }

            LocalBroadcastManager.getInstance(getContext()).sendBroadcast(new Intent("com.quanobex.update_peek_height"));

        }



        lastX = currX;
        lastY = currY;

        // Every event is consumed while drag is on, so the gesture stays with this view.
        return true;
    }

    /**
     * Visibility follows the flag, so the handle takes no space and gets no touches while drag is
     * off.
     */
    public void setDragEnabled(boolean enabled){
        dragEnabled = enabled;
        setVisibility(dragEnabled ? VISIBLE : GONE);
    }
}
