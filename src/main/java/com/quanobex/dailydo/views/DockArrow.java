/*
 * Image view for the dock arrow. It rotates to 0 or 180 degrees over 150 ms, moves up in
 * proportion to a drag offset, and shows or hides itself according to the app drawer setting.
 */
package com.quanobex.dailydo.views;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.quanobex.dailydo.launcher.MainActivity;
import com.quanobex.dailydo.settings.LauncherSettings;

public class DockArrow extends AppCompatImageView {

    public DockArrow(Context context) {
        super(context);
        setup();
    }

    public DockArrow(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup();
    }

    public DockArrow(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setup();
    }

    private void setup(){

    }

    public void animateToDefault(){
        ViewCompat.animate(this)
                .rotation(0f)
                .setDuration(150)
                .start();
    }

    public void setOffset(float offset, int maxOffset){
        // Moves up by offset times a quarter of maxOffset. For example, offset 0.5 with maxOffset
        // 200 gives a translation of -25.
        setTranslationY(-offset * 0.25f * maxOffset);
    }

    public void hideIfDisabled(MainActivity activity) {
        if (!LauncherSettings.AppDrawer.isEnabled())
            setVisibility(GONE);
    }

    public void animateCollapse() {
        ViewCompat.animate(this)
                .rotation(180f)
                .setDuration(150)
                .start();
        setVisibility(GONE);
    }

    /**
     * Switches to VISIBLE only when the arrow is not already visible and the drawer setting is
     * enabled. This method never hides the arrow.
     */
    public void showIfEnabled() {
        if (getVisibility() != VISIBLE && LauncherSettings.AppDrawer.isEnabled())
            setVisibility(VISIBLE);
    }
}
