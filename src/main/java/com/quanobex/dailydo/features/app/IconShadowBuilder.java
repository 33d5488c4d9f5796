package com.quanobex.dailydo.features.app;

import android.view.View;

/**
 * Drag shadow of an app icon: the icon view as it is drawn.
 */
public class IconShadowBuilder extends View.DragShadowBuilder {

    public IconShadowBuilder(View view) {
        // Default shadow: the view's size, with the touch point at its centre.
        super(view);
    }
}
